/*
 * Presents the albums of an experience's album-list offer as a scrolling list and opens the detail
 * screen for a chosen album. Setup matches the carousel picker. onCreate looks up the experience
 * from the experienceId argument and takes the first entry of an ALBUM_LIST offer as the album
 * list. onCreateView builds the view only when that list has albums. Row taps are handled by
 * AlbumItemSelectedListener, which is given this dialog. openSelectedAlbum opens a given position
 * and, unlike the carousel, also finishes the host activity after dismissing.
 */
package com.velnenor.xhs.dialogs.albumpicker;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.newmodel.detail.DetailLauncher;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.model.modules.Modules;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencenewmodel.model.modules.offer.Offer;
import com.velnenor.xhs.experiencenewmodel.model.modules.offer.album.Album;
import com.velnenor.xhs.experiencenewmodel.model.modules.offer.album.AlbumList;

import java.util.List;

public class AlbumPickerListDialog extends DialogFragment  implements View.OnClickListener {
    /**
     * Package-visible so the static openSelectedAlbum and listeners in this package can read them;
     * both stay null when the argument or the album-list offer is missing.
     */
    Experience experience;
    AlbumList albumList;

    // Opens the detail view for the album at the given position and closes the picker.
    static void openSelectedAlbum(AlbumPickerListDialog dialog, int position) {
        // "size() > 0" needs at least one album. The position must lie in 0..size()-1.
        // Otherwise nothing happens.
        if (dialog.albumList != null && dialog.albumList.getAlbums() != null
                && dialog.albumList.getAlbums().size() > 0
                && position >= 0 && position <= dialog.albumList.getAlbums().size() - 1) {
            Album album = dialog.albumList.getAlbums().get(position);
            // Besides dismissing the picker, this also finishes the host activity, which the
            // carousel picker does not do.
            DetailLauncher.open(dialog.getActivity(), dialog.experience, album);
            dialog.dismiss();
            dialog.getActivity().finish();
        }
    }

    public static AlbumPickerListDialog newInstance(String experienceId) {
        AlbumPickerListDialog fragment = new AlbumPickerListDialog();
        Bundle extras = new Bundle();

        // A null or empty id leaves the key out, so no experience is found and onCreateView
        // returns null.
        if (experienceId != null && !experienceId.isEmpty()) {
            extras.putString("experienceId", experienceId);
        }

        fragment.setArguments(extras);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Theme_AppCompat_Light);

        if (getArguments() != null && getArguments().getString("experienceId") != null) {
            experience = ExperienceRepository.getInstance().getExperience(getArguments().getString("experienceId"));
        }

        if (experience != null) {
            Modules modules = experience.getModule(ModulesType.OFFER);
            // The entry list must hold at least one item before get(0); only an offer whose type
            // is ALBUM_LIST supplies the album list.
            if (modules != null && modules.getModulesList() != null && modules.getModulesList().size() > 0) {
                Offer offer = (Offer) modules;
                if (offer.getOfferType() == ModulesType.ALBUM_LIST) {
                    albumList = (AlbumList)offer.getModulesList().get(0);
                }
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Remains null when there are no albums, leaving the dialog without content.
        View rootView = null;

        if (albumList != null  && albumList.getAlbums() != null && albumList.getAlbums().size() > 0) {
            List<Album> albums = albumList.getAlbums();

            rootView = inflater.inflate(R.layout.dialog_album_picker_list, container, false);

            TextView textView = (TextView) rootView.findViewById(R.id.dialog_album_picker_list_choose_text);
            textView.setText(albumList.getTitleDescription());

            TextView selectOneText = (TextView) rootView.findViewById(R.id.dialog_album_picker_list_select_one_text);
            // Builds a label from the uppercased select string followed by " 1", asking for a
            // single album; the uppercasing uses the default locale.
            selectOneText.setText(getString(R.string.advanced_survey_text_select).toUpperCase() + " 1");

            ListView albumPickerListView = (ListView) rootView.findViewById(R.id.dialog_album_picker_list_view);
            AlbumListAdapter adapter = new AlbumListAdapter(getActivity(), albums);
            albumPickerListView.setAdapter(adapter);
            // Choosing a row opens that album.
            albumPickerListView.setOnItemClickListener(new AlbumItemSelectedListener(AlbumPickerListDialog.this));


            Button cancelButton = (Button) rootView.findViewById(R.id.dialog_album_picker_list_cancel_button);
            cancelButton.setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_album_picker_list_cancel_button:
                dismiss();
                break;
            // Other views are ignored; Cancel is the only button registered with this listener,
            // and it closes the dialog without opening anything.
            default:
                break;
        }
    }
}
