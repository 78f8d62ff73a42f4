/*
 * Action card for an album offer: once terms are accepted, the button opens the tracks of the only
 * album or a picker dialog for several albums. The constructor takes the album list and the
 * voucher from the experience's module, and the voucher supplies the terms text.
 */
package com.velnenor.xhs.activities.detail.action;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.detail.DetailIntentFactory;
import com.velnenor.xhs.activities.detail.cards.DetailHost;
import com.velnenor.xhs.albumpicker.AlbumPickerCarouselFragment;
import com.velnenor.xhs.albumpicker.AlbumPickerListFragment;
import com.velnenor.xhs.experiencemodel.model.modules.Modules;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencemodel.model.modules.core.CoreVoucher;
import com.velnenor.xhs.experiencemodel.model.modules.offer.album.Album;
import com.velnenor.xhs.experiencemodel.model.modules.offer.album.AlbumList;

import java.util.Iterator;

public final class AlbumActionComponent extends ActionButtonComponent {
    private AlbumList albumList;
    private CoreVoucher voucher;

    public AlbumActionComponent(View v, DetailHost host) {
        super(v, host);
        // Keeps the first ALBUM_LIST module found; if there is none, albumList stays null.
        Iterator<Modules> it = host.getExperience().module.getModulesList().iterator();
        AlbumList albumList = null;
        while (it.hasNext()) {
            Modules modules = it.next();
            if (modules.getModulesType() == ModulesType.ALBUM_LIST) {
                albumList = (AlbumList) modules;
                break;
            }
        }
        this.albumList = albumList;
        // The experience's top-level module is cast to CoreVoucher, so it has to be one.
        this.voucher = (CoreVoucher) host.getExperience().module;
    }

    @Override
    public final void bind() {
        super.bind();
        hideStatusBar();
    }

    @Override
    public final String getButtonLabel() {
        return this.host.getContext().getString(R.string.dialog_button_continue);
    }

    @Override
    public final boolean hasTerms() {
        return true;
    }

    @Override
    public final String getTermsText() {
        return this.voucher.getTermsAndConditions();
    }

    @Override
    public final void performAction() {
        DialogFragment f = null;
        int albumCount = this.albumList.getAlbums().size();
        // A single album opens directly; otherwise a picker is shown, as a list for larger counts.
        if (albumCount == 1) {
            DetailIntentFactory.openAlbumTracks(this.host.getContext(), this.host
                    .getExperience(), this.albumList.getAlbums().get(0));
        } else if (albumCount <= 5) {
            f = AlbumPickerCarouselFragment.newInstance(this.host.getExperience().id);
        } else {
            f = AlbumPickerListFragment.newInstance(this.host.getExperience().id);
        }
        // Re-enabled here because the base class disabled the button before calling performAction.
        enableActionButton();
        if (f != null) {
            this.host.showDialog(f);
        }
    }
}
