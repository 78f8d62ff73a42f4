/*
 * Shows a frameless full-screen list of friends with a search field in its header, and passes the
 * chosen friends to a callback when Invite is pressed. The starting friends and the callback are
 * static, so all instances share them, and they must be set before the view is created. The
 * adapter works on a copy of the selection and keeps two lists, originalFriends and
 * displayedFriends; on Invite the selection flags from the displayed list are copied back to the
 * original one. Both buttons clear the static friend set before dismissing.
 */
package com.velnenor.xhs.dialogs;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.friends.Friend;

import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Set;

public class InviteFriendsPickerDialog extends TaggedDialog implements View.OnClickListener {

    private static final String TAG = InviteFriendsPickerDialog.class.getName();

    /*package*/ InviteFriendsAdapter adapter;
    /**
     * Must be non-null when onCreateView runs, because it is copied into a LinkedList, which
     * rejects null; the list follows the set's iteration order.
     */
    private static Set<Friend> selectedFriends;

    private static InviteFriendsCallback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_AppCompat_Light);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_invite_friends_picker, container, false);
        ListView list = (ListView) rootView.findViewById(R.id.invite_friends_picker_list);

        adapter = new InviteFriendsAdapter(this, new LinkedList<Friend>(selectedFriends));
        list.setAdapter(adapter);

        LayoutInflater inflater2 = LayoutInflater.from(getActivity());
        View header = inflater2.inflate(R.layout.invite_friends_picker_list_header, list, false);

        EditText searchField = (EditText) header.findViewById(R.id.invite_friends_picker_search_field);
        searchField.setHint(R.string.search_friends);
        // Text typed in the search field goes to a SearchTextWatcher that holds this dialog.
        searchField.addTextChangedListener(new SearchTextWatcher(this));

        list.addHeaderView(header);

        Button button = (Button) rootView.findViewById(R.id.button_continue);
        button.setText(getString(R.string.invite).toUpperCase());
        button.setOnClickListener(this);
        button = (Button) rootView.findViewById(R.id.button_cancel);
        button.setText(getString(R.string.generic_cancel).toUpperCase());
        button.setOnClickListener(this);

        return rootView;
    }

    @Override
    protected final String getDialogTag() {
        return TAG;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.button_continue:
                if (callback != null) {
                    // Copy the selection state back to the original friends and collect the selected ones
                    LinkedHashSet<Friend> finalSelection = new LinkedHashSet<>();
                    // Entries are paired by index, so displayedFriends at i must be the same
                    // friend as originalFriends at i. Example: with originals A, B and C and only
                    // B's displayed copy selected, A and C become false, B becomes true, and {B}
                    // is passed on.
                    for (int i = 0; i < adapter.originalFriends.size(); i++) {
                        Friend displayed = adapter.displayedFriends.get(i);
                        Friend original = adapter.originalFriends.get(i);
                        original.selected = displayed.selected;
                        if (original.selected) {
                            // LinkedHashSet keeps the order of the original list.
                            finalSelection.add(original);
                        }
                    }
                    callback.onFriendsSelected(finalSelection);
                }
                selectedFriends = null;
                dismiss();
                break;
            case R.id.button_cancel:
                selectedFriends = null;
                dismiss();
                break;
        }
    }
}
