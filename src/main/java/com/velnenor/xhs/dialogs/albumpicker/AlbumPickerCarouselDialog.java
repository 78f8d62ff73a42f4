/*
 * Presents the albums of an experience's album-list offer as a swipeable carousel and opens the
 * detail screen for the chosen album. onCreate looks up the experience from the experienceId
 * argument. When its OFFER module is of type ALBUM_LIST, it takes the first module entry as the
 * album list. onCreateView builds the pager, the dot indicator and the buttons only if that list
 * has albums, and starts on the middle album. Continue opens the album at centerIndex through
 * DetailLauncher and dismisses; Cancel only dismisses.
 */
package com.velnenor.xhs.dialogs.albumpicker;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.velnenor.xhs.widget.ViewIndicator;

import java.util.List;

public class AlbumPickerCarouselDialog extends DialogFragment implements View.OnClickListener {
    private Experience experience;
    private AlbumList albumList;
    /**
     * Index of the album that Continue opens; it starts at the middle and is package-visible, and
     * this dialog is handed to the page-change listener together with the indicator and albums.
     */
    int centerIndex;

    public static AlbumPickerCarouselDialog newInstance(String experienceId) {
        AlbumPickerCarouselDialog fragment = new AlbumPickerCarouselDialog();
        Bundle extras = new Bundle();

        // A null or empty id leaves the key out, so onCreate finds no experience and the dialog
        // has nothing to show.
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
            // The entry list must hold at least one item before get(0); the OFFER module is cast
            // to Offer, and only an ALBUM_LIST offer has its first entry cast to AlbumList.
            if (modules != null && modules.getModulesList() != null && modules.getModulesList().size() > 0) {
                Offer offer = (Offer) modules;
                if (offer.getOfferType() == ModulesType.ALBUM_LIST) {
                    albumList = (AlbumList) offer.getModulesList().get(0);
                }
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stays null when there are no albums, so the dialog then has no content view.
        View rootView = null;

        if (albumList != null && albumList.getAlbums() != null && albumList.getAlbums().size() > 0) {
            List<Album> albums = albumList.getAlbums();
            // Integer halving picks the middle: 5 albums give index 2, the third album; 4 albums
            // also give 2, the right-hand one of the two middle pages.
            centerIndex = albums.size() / 2;

            rootView = inflater.inflate(R.layout.dialog_album_picker_carousel, container, false);

            TextView textView = (TextView) rootView.findViewById(R.id.dialog_album_picker_choose_text);
            textView.setText(albumList.getTitleDescription());

            ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.dialog_album_picker_view_pager);
            viewPager.setAdapter(new AlbumPickerCarouselAdapter(getActivity(), albums));
            viewPager.setCurrentItem(centerIndex);
            // Keeps up to three pages on each side of the current one attached; the negative
            // margin of 200 pixels makes neighbouring pages overlap the current page.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setPageMargin(-200);

            Button okButton = (Button) rootView.findViewById(R.id.dialog_album_picker_continue_button);
            okButton.setOnClickListener(this);

            Button cancelButton = (Button) rootView.findViewById(R.id.dialog_album_picker_cancel_button);
            cancelButton.setOnClickListener(this);

            ViewIndicator indicator = (ViewIndicator) rootView.findViewById(R.id.view_indicator_dots);

            viewPager.setOnPageChangeListener(new AlbumPageChangeListener(AlbumPickerCarouselDialog.this, indicator, albums));
            indicator.setState(albums.size(), centerIndex);
            // The dots appear only for more than one album; INVISIBLE keeps their space, so the
            // layout stays the same either way.
            indicator.setVisibility(albums.size() > 1 ? View.VISIBLE : View.INVISIBLE);

        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_album_picker_continue_button :
                List<Album> albums = null;
                if (albumList != null) {
                    albums = albumList.getAlbums();
                }
                // centerIndex is checked against the current album count; if it is out of range,
                // nothing is launched and the dialog stays open.
                if (albums != null && centerIndex < albums.size()) {
                    Album album = albumList.getAlbums().get(centerIndex);
                    DetailLauncher.open(getActivity(), experience, album);
                    dismiss();
                }
                break;
            case R.id.dialog_album_picker_cancel_button :
                dismiss();
                break;
        }
    }
}
