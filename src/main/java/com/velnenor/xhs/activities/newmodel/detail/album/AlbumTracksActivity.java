/*
 * Shows one album from an experience. The intent's experienceId and albumName extras pick an
 * Experience from ExperienceRepository, and onCreate searches its offer modules for an album-list
 * offer holding an album whose title matches the name, ignoring case. The matched Offer and Album
 * go into a TrackListController. onCreate builds the controller's track views and places them in
 * the track list container, next to the cover, title, artist and optional logo. The login and
 * logout callbacks pass the current signed-in state to the controller created in onCreate. The
 * remaining methods answer the controller's TrackListListener callbacks with dialogs and storage
 * or phone permission requests.
 */
package com.velnenor.xhs.activities.newmodel.detail.album;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.newmodel.BaseLoyaltyLevelActivity;
import com.velnenor.xhs.cache.ImageLoader;
import com.velnenor.xhs.dialogs.alert.PermissionRationaleDialog;
import com.velnenor.xhs.device.permission.PermissionRequest;
import com.velnenor.xhs.device.permission.PermissionUtils;
import com.velnenor.xhs.state.AppState;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;
import com.velnenor.xhs.experiencenewmodel.model.modules.Modules;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencenewmodel.model.modules.offer.Offer;
import com.velnenor.xhs.experiencenewmodel.model.modules.offer.album.Album;
import com.velnenor.xhs.experiencenewmodel.model.modules.offer.album.AlbumList;
import com.velnenor.xhs.experiencenewmodel.model.modules.offer.album.Track;
import com.velnenor.xhs.music.components.tracklist.TrackItemView;
import com.velnenor.xhs.music.components.tracklist.TrackListController;
import com.velnenor.xhs.music.components.tracklist.TrackListListener;
import com.velnenor.xhs.util.ui.ImageScaleType;
import com.velnenor.xhs.util.ui.ImageViewTarget;

/**
 * Activity to handle album detail page
 */
public class AlbumTracksActivity extends BaseLoyaltyLevelActivity implements TrackListListener {

    /**
     * Created in onCreate only after a matching album is found; onLoggedIn and onLoggedOut
     * dereference it.
     */
    private TrackListController mTrackListController;

    /**
     * The offer module that contains mAlbum; both fields stay null until the search in onCreate
     * matches a title.
     */
    private Offer mOffer;
    private Album mAlbum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_tracks_layout);

        // All four checks must pass; a missing intent, extras bundle, experienceId or albumName
        // goes to the else branch, which finishes the activity.
        if (getIntent() != null && getIntent().getExtras() != null &&
                getIntent().getExtras().getString("experienceId") != null &&
                getIntent().getExtras().getString("albumName") != null) {

            String experienceId = getIntent().getExtras().getString("experienceId");
            Experience experience = ExperienceRepository.getInstance().getExperience(experienceId);
            if (experience == null) {
                finish();
                return;
            }

            String albumName = getIntent().getExtras().getString("albumName");

            // Only OFFER modules whose offer type is ALBUM_LIST are searched, and only the first
            // entry of each such offer's module list is read, cast to AlbumList. The labelled
            // break leaves both loops at the first match, so if two albums share a title, ignoring
            // case (for example "Live" and "LIVE"), the earliest offer in module order and the
            // earliest album within it win.
            outerloop:
            for (Modules module : experience.moduleSet.getModulesList()) {
                if (module.getModulesType() == ModulesType.OFFER) {
                    Offer offer = (Offer) module;
                    if (offer.getOfferType() == ModulesType.ALBUM_LIST) {
                        AlbumList albumList = (AlbumList) offer.getModulesList().get(0);
                        for (Album album : albumList.getAlbums()) {
                            if (album.getAlbumTitle().equalsIgnoreCase(albumName)) {
                                mOffer = offer;
                                mAlbum = album;
                                break outerloop;
                            }
                        }
                    }
                }
            }

            // If no album-list offer has a matching album, the screen closes before any view is
            // bound.
            if (mAlbum == null) {
                finish();
                return;
            }

            // This activity is passed both as the context and as the TrackListListener, so the
            // controller's dialog and permission callbacks arrive in the overridden methods below.
            mTrackListController = new TrackListController(this, experience, mAlbum, mOffer, new TrackActionListener(this), this);
            // Seeds the sign-in state from AppState; later changes arrive through onLoggedIn and
            // onLoggedOut.
            mTrackListController.setSignedIn(AppState.getInstance().isSignedIn());

            View albumImage = findViewById(R.id.activity_album_tracks_album_image);
            ImageLoader.getInstance(this).load(mAlbum.getAlbumCover(), new ImageViewTarget(albumImage, ImageScaleType.CENTER_CROP));

            TextView albumName_Text = (TextView) findViewById(R.id.activity_album_tracks_album_name);
            albumName_Text.setText(mAlbum.getAlbumTitle());

            TextView artist = (TextView) findViewById(R.id.activity_album_tracks_artist_name);
            artist.setText(mAlbum.getArtist());

            View albumLogo = findViewById(R.id.activity_album_tracks_album_logo);
            // The logo is shown only for a non-null, non-empty URL; otherwise it is GONE and takes
            // no layout space.
            if (mAlbum.getLogoUrl() != null && !mAlbum.getLogoUrl().isEmpty()) {
                albumLogo.setVisibility(View.VISIBLE);
                ImageLoader.getInstance(this).load(mAlbum.getLogoUrl(), new ImageViewTarget(albumLogo, ImageScaleType.CENTER_CROP));
            } else {
                albumLogo.setVisibility(View.GONE);
            }

            final ViewGroup trackListContainer = (ViewGroup) findViewById(R.id.activity_album_tracks_tracks_list_container);
            // Clears the container so that it ends up holding only the layout added at the end of
            // this block.
            trackListContainer.removeAllViews();

            // Build the track list, adding a view only for tracks that have none yet
            TrackListController controller = mTrackListController;
            LayoutInflater inflater = (LayoutInflater) controller.context.getSystemService(LAYOUT_INFLATER_SERVICE);
            // The track list layout is inflated once and kept on the controller, so later builds
            // append to the same LinearLayout.
            if (controller.trackListLayout == null) {
                controller.trackListLayout = (LinearLayout) inflater.inflate(R.layout.music_track_list_layout, null);
            }
            // A track is skipped when any existing TrackItemView has the same track number. For
            // example, tracks numbered 1, 2, 2 give two views, because the second track 2 matches
            // the view just added for the first. Each new view is added both to the layout and to
            // trackItemViews, which is what lets this check see it.
            for (Track track : controller.tracks) {
                boolean alreadyAdded = false;
                for (TrackItemView existingView : controller.trackItemViews) {
                    if (existingView.trackNumber == track.getNumber()) {
                        alreadyAdded = true;
                        break;
                    }
                }
                if (!alreadyAdded) {
                    TrackItemView trackItemView = null;
                    // A view is made only when the controller has a context; otherwise the track
                    // is left out.
                    if (controller.context != null) {
                        trackItemView = new TrackItemView(controller.context, controller.experience, controller.album,
                                controller.offer, track, controller.trackActionListener, controller.trackPlayer,
                                controller.trackListListener);
                    }
                    if (trackItemView != null) {
                        // Each new view starts with the controller's current sign-in flag.
                        trackItemView.setIsSignedIn(controller.isSignedIn);
                        controller.trackListLayout.addView(trackItemView);
                        controller.trackItemViews.add(trackItemView);
                    }
                }
            }
            // The layout was inflated with a null parent, so it is attached to the screen only
            // here.
            trackListContainer.addView(controller.trackListLayout);
        } else {
            finish();
        }
    }

    @Override
    protected final void onLoggedIn(boolean wasAttemptedBefore) {
        // After the base class handles the login, the flag is read again from AppState rather than
        // assumed true, then passed to the controller.
        super.onLoggedIn(wasAttemptedBefore);
        mTrackListController.setSignedIn(AppState.getInstance().isSignedIn());
    }

    @Override
    protected final void onLoggedOut(boolean wasAttemptedBefore) {

        // Works like onLoggedIn: AppState is read after the base class has run.
        super.onLoggedOut(wasAttemptedBefore);
        mTrackListController.setSignedIn(AppState.getInstance().isSignedIn());
    }


    @Override
    public final void getAccountPermissionText() {
        // Shows the track-unavailable title and message in a PermissionRationaleDialog, with
        // TrackUnavailableDialogCallback receiving the response.
        PermissionRationaleDialog.show(this, R.string.track_unavailable_error_dialog_title, R.string.track_unavailable_error_dialog_message,new TrackUnavailableDialogCallback(this), false);
    }

    @Override
    public final void showErrorDialog(int title, int message) {
        // Title and message are string resource ids supplied by the caller.
        PermissionRationaleDialog.show(this, title, message, new ErrorDialogCallback(this), false);
    }

    @Override
    public final void handlePermissionRequest(PermissionRequest request) {
        // Only storage and phone-state requests are handled; any other request value falls through
        // and does nothing.
        switch (request) {
        case WRITE_EXTERNAL_STORAGE:
            // The rationale shown is the storage text built by isUpgradePending.
            requestPermission(isUpgradePending(), PermissionRequest.WRITE_EXTERNAL_STORAGE);
            break;
        case READ_PHONE_STATE:
            // The phone request uses the album-download phone text formatted with the app name,
            // without the uppercased heading that getPhonePermissionText adds.
            requestPermission(getString(R.string.dialog_informative_album_download_phone_permission_text, getString(R.string.app_name)), PermissionRequest.READ_PHONE_STATE);
            break;
        default:
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request code is handled here; every other code goes to the superclass.
        if (requestCode == (PermissionRequest.WRITE_EXTERNAL_STORAGE.requestCode)) {
            // Access counts as granted only when there is at least one result and the first is
            // PERMISSION_GRANTED; an empty results array takes the denied branch and shows the
            // denied dialog with the storage text.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                AlbumTracksActivity.class.getName();

            } else {
                PermissionUtils.showPermissionDeniedDialog(this, isUpgradePending());
                AlbumTracksActivity.class.getName();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Builds the storage rationale: the uppercased storage permission label, a newline, then the
     * storage explanation formatted with the app name.
     */
    private String isUpgradePending() {
        return getString(R.string.permission_type_storage).toUpperCase() +
                "\n" + getString(R.string.dialog_informative_storage_permission_text, getString(R.string.app_name));
    }

    @Override
    protected final String getPhonePermissionText() {
        // Same layout as the storage text: the uppercased phone label, a newline, then the
        // album-download phone explanation with the app name.
        return getString(R.string.permission_type_phone).toUpperCase() +
                "\n" + getString(R.string.dialog_informative_album_download_phone_permission_text, getString(R.string.app_name));
    }
}
