/*
 * Shows one permission-explanation screen of the welcome flow, with next and later buttons on a
 * shared setup layout. newInstance stores the requested permission in the arguments and its name
 * in a static field. onCreate reads the permission back, and onCreateView picks the background,
 * title and message for it. A tap disables both buttons and reports to the hosting activity either
 * acceptance, with the permission, or postponement. That activity must implement
 * PermissionScreenListener, or onAttach throws.
 */
package com.velnenor.xhs.activities.welcome;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.util.permission.PermissionRequest;
import com.velnenor.xhs.util.font.TypefaceUtil;

public class PermissionScreenFragment extends Fragment implements View.OnClickListener {

    private PermissionScreenListener listener;
    /**
     * Null when the fragment was created without a permission; the screen then shows only the
     * plain background and the buttons.
     */
    private PermissionRequest permissionRequest;
    /**
     * Being static, this is shared by every instance and holds the name from the latest
     * newInstance call that got a non-null permission. A null permission leaves the previous name
     * in place. It is set only in newInstance and never from the arguments.
     */
    private static String permissionName;

    /**
     * Use this factory method to create a new instance.
     * If no permission selected, the background color will be used.
     *
     * @param permission PermissionRequest
     * @return A new instance of fragment PermissionScreenFragment.
     */
    public static PermissionScreenFragment newInstance(PermissionRequest permission) {
        PermissionScreenFragment fragment = new PermissionScreenFragment();
        Bundle args = new Bundle();

        // With a null permission the arguments stay empty, which onCreate turns into a null
        // permissionRequest.
        if (permission != null) {
            args.putParcelable("permission", permission);
            permissionName = permission.name();
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Parcelable parcelable = getArguments().getParcelable("permission");

            // The instanceof check also rejects a null parcelable, so only a real
            // PermissionRequest is kept.
            if (parcelable != null && parcelable instanceof PermissionRequest) {
                permissionRequest = (PermissionRequest) parcelable;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_setup_app_screen, container, false);

        Button ok = (Button) view.findViewById(R.id.setup_app_screen_ok_button);
        ok.setText(R.string.offer_next);
        ok.setOnClickListener(this);

        Button cancel = (Button) view.findViewById(R.id.setup_app_screen_cancel_button);
        cancel.setText(R.string.offer_later);
        cancel.setOnClickListener(this);

        RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.setup_app_screen_layout);
        TextView title = (TextView) view.findViewById(R.id.setup_app_screen_title_text);
        TypefaceUtil.setThinTypeface(title, view.getContext());
        TextView msg = (TextView) view.findViewById(R.id.setup_app_screen_info_text);

        // if permission is null the background color will be used
        if (permissionRequest == null) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.category_apps_games_primary_dark));
            title.setVisibility(View.GONE);
            msg.setVisibility(View.GONE);
        } else {
            // Both location permissions share one screen. The account and storage screens use the
            // plain color, an upper-cased title and a message formatted with the app name. Any
            // other permission falls to default and keeps the layout's own title, message and
            // background.
            switch (permissionRequest) {
                case READ_PHONE_STATE: {
                    Drawable imgBackground = getResources().getDrawable(R.drawable.welcome_screen_permvouchers);
                    mainLayout.setBackground(imgBackground);
                    title.setText(R.string.phone_permission_screen_header);
                    msg.setText(R.string.phone_permission_screen_info);
                    break;
                }
                case ACCESS_FINE_LOCATION:
                case ACCESS_COARSE_LOCATION: {
                    Drawable imgBackground = getResources().getDrawable(R.drawable.welcome_screen_permoffers);
                    mainLayout.setBackground(imgBackground);
                    title.setText(R.string.location_permission_screen_header);
                    msg.setText(R.string.location_permission_screen_info);
                    break;
                }
                case GET_ACCOUNTS: {
                    mainLayout.setBackgroundColor(getResources().getColor(R.color.category_apps_games_primary_dark));
                    // toUpperCase() here uses the device's default locale.
                    title.setText(getString(R.string.permission_type_account).toUpperCase());
                    msg.setText(getString(R.string.dialog_informative_account_permission_text, getString(R.string.app_name)));
                    break;
                }
                case WRITE_EXTERNAL_STORAGE: {
                    mainLayout.setBackgroundColor(getResources().getColor(R.color.category_apps_games_primary_dark));
                    title.setText(getString(R.string.permission_type_storage).toUpperCase());
                    msg.setText(getString(R.string.dialog_informative_storage_permission_text, getString(R.string.app_name)));
                    break;
                }
                default:
                    break;
            }
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        // getView() is null once the view has been destroyed; the disable step is then skipped,
        // while the listener call below still runs.
        if (getView() != null) {
            getView().findViewById(R.id.setup_app_screen_ok_button).setEnabled(false);
            getView().findViewById(R.id.setup_app_screen_cancel_button).setEnabled(false);
        }

        switch (view.getId()) {
            case R.id.setup_app_screen_ok_button:
                if (listener != null) {
                    // permissionRequest may be null here if the fragment was made without one.
                    listener.onPermissionAccepted(permissionRequest);
                }
                break;
            case R.id.setup_app_screen_cancel_button:
                if (listener != null) {
                    listener.onPermissionPostponed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PermissionScreenListener) {
            listener = (PermissionScreenListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnPermissionScreenListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * @return A string of the permission type.
     */
    public static String getPermissionName(){
        // Returns null until newInstance has run with a non-null permission in this process.
        return permissionName;
    }

}
