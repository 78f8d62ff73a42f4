/*
 * A full-screen dialog that shows an experience's album offer as a list the user can tap. onCreate
 * resolves the experience from the id argument; for an album-list voucher, it takes the voucher's
 * first module as the album list. onCreateView fills a header, a select prompt and the list, or
 * returns no view when no albums are found. The albumList and experience fields are
 * package-private because the item listener reads them to open the tapped album and close this
 * dialog and its activity.
 */
package com.velnenor.xhs.albumpicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencemodel.model.modules.core.CoreVoucher;
import com.velnenor.xhs.experiencemodel.model.modules.offer.album.Album;
import com.velnenor.xhs.experiencemodel.model.modules.offer.album.AlbumList;

import java.util.List;

/**
 * Album PickerListFragment.
 */
public final class AlbumPickerListFragment extends DialogFragment implements View.OnClickListener {

    AlbumList albumList;
    Experience experience;

    public static AlbumPickerListFragment newInstance(String experienceId) {
        AlbumPickerListFragment dialog = new AlbumPickerListFragment();
        Bundle args = new Bundle();
        // A null or empty id is left out of the arguments, so no experience is looked up later.
        if (experienceId != null && !experienceId.isEmpty()) {
            args.putString("experienceId", experienceId);
        }
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Xperia_FullScreenDialog);
        // The repository lookup runs only when an id was stored. Otherwise experience stays null
        // and onCreateView returns no view.
        if (getArguments() != null && getArguments().getString("experienceId") != null) {
            experience = ExperienceRepository.getInstance().getExperienceById(getArguments().getString("experienceId"));
        }
        if (experience != null && experience.module instanceof CoreVoucher) {
            CoreVoucher coreModule = (CoreVoucher) experience.module;
            if (coreModule.getOfferType() == ModulesType.ALBUM_LIST) {
                albumList = (AlbumList) coreModule.getModulesList().get(0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (albumList == null || albumList.getAlbums() == null || albumList.getAlbums().size() <= 0) {
            return null;
        }
        List<Album> albums = albumList.getAlbums();
        View view = inflater.inflate(R.layout.dialog_album_picker_list, container, false);
        TextView chooseText = (TextView) view.findViewById(R.id.dialog_album_picker_list_choose_text);
        chooseText.setText(albumList.getTitleDescription());

        TextView selectOne = (TextView) view.findViewById(R.id.dialog_album_picker_list_select_one_text);
        // toUpperCase without an argument uses the device's default locale for the label.
        String select = getString(R.string.advanced_survey_text_select).toUpperCase() + " ";
        selectOne.setText(select + "1");

        ListView listView = (ListView) view.findViewById(R.id.dialog_album_picker_list_view);
        listView.setAdapter(new AlbumListAdapter(albums));
        // Item taps are handled by the listener, which performs the selection itself. The list
        // picker has no continue button, only cancel.
        listView.setOnItemClickListener(new AlbumListItemSelectedListener(this));
        Button cancelButton = (Button) view.findViewById(R.id.dialog_album_picker_list_cancel_button);
        cancelButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is registered with this click listener.
        switch (v.getId()) {
            case R.id.dialog_album_picker_list_cancel_button:
                dismiss();
                break;
        }
    }
}
