/*
 * A full-screen dialog that lets the user pick one album of an experience's album offer by swiping
 * a carousel, then opens that album's tracks. onCreate resolves the experience from the id
 * argument and extracts its album list. onCreateView builds the pager, dot indicator and buttons
 * from that list, starting on the middle album. The page-change listener writes each selected page
 * back into selectedIndex, which the continue button reads to choose the album. When no albums are
 * found, onCreateView returns no view.
 */
package com.velnenor.xhs.albumpicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.detail.DetailIntentFactory;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencemodel.model.modules.core.CoreVoucher;
import com.velnenor.xhs.experiencemodel.model.modules.offer.album.Album;
import com.velnenor.xhs.experiencemodel.model.modules.offer.album.AlbumList;
import com.velnenor.xhs.widget.ViewIndicator;

import java.util.List;

/**
 * Fragment for album carousel.
 */
public final class AlbumPickerCarouselFragment extends DialogFragment implements View.OnClickListener {

    private AlbumList albumList;
    private Experience experience;

    /**
     * Package-private so the page-change listener can update it. It starts at the middle page and
     * is overwritten on each page selection.
     */
    int selectedIndex;

    public static AlbumPickerCarouselFragment newInstance(String experienceId) {
        AlbumPickerCarouselFragment dialog = new AlbumPickerCarouselFragment();
        Bundle args = new Bundle();
        // A null or empty id is left out of the arguments, so onCreate leaves experience null and
        // no album list is loaded.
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
        if (getArguments() != null && getArguments().getString("experienceId") != null) {
            experience = ExperienceRepository.getInstance().getExperienceById(getArguments().getString("experienceId"));
        }
        if (experience != null && experience.module instanceof CoreVoucher) {
            CoreVoucher coreModule = (CoreVoucher) experience.module;
            if (coreModule.getOfferType() == ModulesType.ALBUM_LIST) {
                // The album list is taken as the first module of the core voucher whenever the
                // voucher's offer type is ALBUM_LIST.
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
        // Integer division picks the middle, or the upper middle for even counts. For example, 5
        // albums gives index 2, and 4 albums also gives index 2.
        selectedIndex = albums.size() / 2;

        View view = inflater.inflate(R.layout.dialog_album_picker_carousel, container, false);

        TextView chooseText = (TextView) view.findViewById(R.id.dialog_album_picker_choose_text);
        chooseText.setText(albumList.getTitleDescription());

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.dialog_album_picker_view_pager);
        viewPager.setAdapter(new AlbumCarouselAdapter(getActivity(), albums));
        viewPager.setCurrentItem(selectedIndex);
        // Keeps up to three pages on each side of the current one alive, so neighbouring covers
        // stay laid out beside it.
        viewPager.setOffscreenPageLimit(3);
        // A negative margin makes adjacent pages overlap the current one by 200 pixels, so parts
        // of the neighbouring covers show at its edges.
        viewPager.setPageMargin(-200);

        Button continueButton = (Button) view.findViewById(R.id.dialog_album_picker_continue_button);
        continueButton.setOnClickListener(this);
        Button cancelButton = (Button) view.findViewById(R.id.dialog_album_picker_cancel_button);
        cancelButton.setOnClickListener(this);

        final ViewIndicator indicator = (ViewIndicator) view.findViewById(R.id.view_indicator_dots);
        // The listener shares this fragment and the same albums list, so it can update
        // selectedIndex and the dots as pages change.
        viewPager.setOnPageChangeListener(new CarouselPageChangeListener(this, indicator, albums));
        indicator.setState(albums.size(), selectedIndex);
        // With one album the dots are hidden, and the listener then skips updating them.
        indicator.setVisibility(albums.size() <= 1 ? View.INVISIBLE : View.VISIBLE);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_album_picker_continue_button:
                List<Album> albums = albumList == null ? null : albumList.getAlbums();
                // The index is checked against the current album count before it is used to read
                // an album.
                if (albums != null && selectedIndex < albums.size()) {
                    Album selectedAlbum = albumList.getAlbums().get(selectedIndex);
                    DetailIntentFactory.openAlbumTracks(getActivity(), experience, selectedAlbum);
                    // Only the dialog is dismissed here. Unlike the list picker, this picker
                    // leaves the host activity open.
                    dismiss();
                }
                break;
            case R.id.dialog_album_picker_cancel_button:
                dismiss();
                break;
        }
    }

}
