/*
 * Shows the tracks of one album taken from an experience's voucher offer. onCreate needs the
 * experienceId and albumName extras, looks the experience up in ExperienceRepository and finds the
 * album by its title; if any step fails, the activity finishes. It then builds a
 * TrackItemsController, fills in the cover, title, artist and optional logo, and adds one
 * TrackItemView per track to the controller's container. Login changes are passed on to the
 * controller, and permission requests from track views show a setup dialog and later report the
 * result to the stored callback.
 */
package com.velnenor.xhs.activities.detail.album;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.BaseActivity;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.dialog2.DialogUtils;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencemodel.model.modules.core.CoreVoucher;
import com.velnenor.xhs.experiencemodel.model.modules.offer.album.Album;
import com.velnenor.xhs.experiencemodel.model.modules.offer.album.AlbumList;
import com.velnenor.xhs.experiencemodel.model.modules.offer.album.Track;
import com.velnenor.xhs.music.PermissionCallback;
import com.velnenor.xhs.music.TrackItemView;
import com.velnenor.xhs.music.TrackItemsController;
import com.velnenor.xhs.music.TrackUiCallback;
import com.velnenor.xhs.util.permission.PermissionRequest;
import com.velnenor.xhs.util.permission.PermissionUtils;

import java.util.List;

public class AlbumTracksActivity extends BaseActivity implements TrackUiCallback {

    /**
     * Set together with voucher only when an album title matches; it stays null otherwise, and
     * onCreate then finishes.
     */
    private Album album;
    private CoreVoucher voucher;
    private TrackItemsController trackList;

    /**
     * Callback from the latest requestPermission call; a newer request replaces it, and
     * onRequestPermissionsResult calls it once and then clears it.
     */
    private PermissionCallback pendingPermissionCallback;

    /**
     * Package-private because AlbumTracksCallbacks reads it when it opens the sign-in screen.
     */
    String experienceId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_tracks_layout);

        // Both extras are required; finish() does not stop onCreate, so each failure path also
        // returns before any views are filled.
        if (getIntent() == null || getIntent().getExtras() == null ||
                getIntent().getExtras().getString("experienceId") == null ||
                getIntent().getExtras().getString("albumName") == null) {
            finish();
            return;
        }

        experienceId = getIntent().getExtras().getString("experienceId");
        Experience experience =
                ExperienceRepository.getInstance().getExperienceById(experienceId);

        if (experience == null) {
            finish();
            return;
        }

        String albumName = getIntent().getExtras().getString("albumName");

        // Only a CoreVoucher with offer type ALBUM_LIST is searched, and its first module is cast
        // to AlbumList; titles compare without case, so albumName "live" matches "Live", and the
        // first match wins.
        if (experience.module instanceof CoreVoucher) {
            CoreVoucher cv = (CoreVoucher) experience.module;
            if (cv.getOfferType() == ModulesType.ALBUM_LIST) {
                AlbumList albumList = (AlbumList) cv.getModulesList().get(0);
                List<Album> albums = albumList.getAlbums();
                for (Album a : albums) {
                    if (a.getAlbumTitle().equalsIgnoreCase(albumName)) {
                        voucher = cv;
                        album = a;
                        break;
                    }
                }
            }
        }

        // This covers every miss: a module that is not a CoreVoucher, another offer type, or no
        // matching title.
        if (album == null) {
            finish();
            return;
        }

        trackList = new TrackItemsController(this, experience, album, voucher,
                new AlbumTracksCallbacks(this), this);
        // Set before any track views are built, because new views copy controller.signedIn when
        // they are created.
        trackList.setSignedIn(SettingsManager.getInstance().isLoggedIn());

        // The cover is the image_view nested inside the album image layout, and the logo uses the
        // same nested id inside its own layout.
        SimpleDraweeView imageView =
                (SimpleDraweeView) findViewById(R.id.activity_album_tracks_album_image).findViewById(R.id.image_view);
        imageView.setImageURI(album.getAlbumCover());
        TextView albumNameText = (TextView) findViewById(R.id.activity_album_tracks_album_name);
        albumNameText.setText(album.getAlbumTitle());
        TextView artistNameText = (TextView) findViewById(R.id.activity_album_tracks_artist_name);
        artistNameText.setText(album.getArtist());
        View logoLayout = findViewById(R.id.activity_album_tracks_album_logo);
        // A null or empty logo URL hides the whole logo layout instead of showing an empty image.
        if (album.getLogoUrl() == null || album.getLogoUrl().isEmpty()) {
            logoLayout.setVisibility(View.GONE);
        } else {
            logoLayout.setVisibility(View.VISIBLE);
            SimpleDraweeView logoImageView = (SimpleDraweeView)logoLayout.findViewById(R.id.image_view);
            logoImageView.setImageURI(album.getLogoUrl());
        }

        ViewGroup tracksListLayout = (ViewGroup)findViewById(R.id.activity_album_tracks_tracks_list_container);
        // Clears the list container so that only the controller's container ends up in it.
        tracksListLayout.removeAllViews();
        TrackItemsController controller = trackList;
        LayoutInflater inflater = (LayoutInflater) controller.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // An existing container is reused and keeps the views already created in it.
        if (controller.container == null) {
            controller.container = (LinearLayout) inflater.inflate(R.layout.music_track_list_layout, null);
        }
        // Add a view only for tracks that do not have one yet
        for (Track track : controller.tracks) {
            boolean alreadyAdded = false;
            for (TrackItemView existing : controller.items) {
                // Tracks are matched by number only, so if two tracks are both numbered 3, only
                // the first gets a view.
                if (existing.trackNumber == track.getNumber()) {
                    alreadyAdded = true;
                    break;
                }
            }
            if (!alreadyAdded) {
                TrackItemView trackView;
                // Without a context, no view is built and the track is skipped.
                if (controller.context == null) {
                    trackView = null;
                } else {
                    trackView = new TrackItemView(controller.context, controller.listener, controller.experience,
                            controller.album, track, controller.experienceUrl, controller.callback);
                }
                if (trackView != null) {
                    trackView.setIsSignedIn(controller.signedIn);
                    controller.container.addView(trackView);
                    // Recording the view in items lets the check above skip this track on a later
                    // pass.
                    controller.items.add(trackView);
                }
            }
        }
        // The container joins the screen only after all the track views are in it.
        tracksListLayout.addView(controller.container);
    }

    @Override
    public final void onLoggedIn() {
        super.onLoggedIn();
        // Passes the new login state to the controller so the track views can follow it.
        trackList.setSignedIn(true);
    }

    @Override
    public final void onLoggedOut() {
        super.onLoggedOut();
        trackList.setSignedIn(false);
    }

    @Override
    public final void onTrackUnavailable() {
        // The dialog's button only dismisses it, which keeps the album screen open.
        DialogUtils.showMessageDialog(this,
                getString(R.string.track_unavailable_error_dialog_title),
                getString(R.string.track_unavailable_error_dialog_message),
                new TrackUnavailableDismissListener(this),
                false);
    }

    @Override
    public final void showErrorDialog(int titleId, int messageId) {
        DialogUtils.showMessageDialog(this,
                getString(titleId),
                getString(messageId),
                new ErrorDismissListener(this),
                false);
    }

    @Override
    public final void requestPermission(PermissionRequest permissionRequest, PermissionCallback callback) {
        // The callback is stored before any dialog appears so the result handler can reach it;
        // request kinds other than the two below only store it.
        pendingPermissionCallback = callback;

        switch(permissionRequest) {
            case WRITE_EXTERNAL_STORAGE:
                showPermissionSetup(getStoragePermissionMessage(), PermissionRequest.WRITE_EXTERNAL_STORAGE);
                break;

            case READ_PHONE_STATE:
                showPermissionSetup(getString(R.string.dialog_informative_album_download_phone_permission_text,
                        getString(R.string.app_name)), PermissionRequest.READ_PHONE_STATE);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request code gets extra handling here: a grant clears stored data in
        // SettingsManager, and a denial shows the rationale dialog with the storage message; other
        // codes go to BaseActivity.
        if (requestCode == PermissionRequest.WRITE_EXTERNAL_STORAGE.getRequestId()) {
            if (isPermissionGranted(grantResults)) {
                SettingsManager.getInstance().clearStoredData();
                AlbumTracksActivity.class.getName();
            } else {
                PermissionUtils.showRationaleDialog(this,
                        getStoragePermissionMessage(),
                        null, null);
                AlbumTracksActivity.class.getName();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        // The callback receives the outcome for any request code and is then cleared, so it runs
        // at most once.
        if (pendingPermissionCallback != null) {
            if (isPermissionGranted(grantResults)) {
                pendingPermissionCallback.onPermissionGranted();
            } else {
                pendingPermissionCallback.onPermissionDenied();
            }
            pendingPermissionCallback = null;
        }
    }

    private String getStoragePermissionMessage() {
        // Builds the uppercased permission type, a newline, then the explanation text with the app
        // name filled into its placeholder.
        return      getString(R.string.permission_type_storage).toUpperCase()
                + "\n"
                + getString(R.string.dialog_informative_storage_permission_text,
                getString(R.string.app_name));
    }

    @Override
    public final String getPhonePermissionMessage() {
        // Uses the same layout as the storage message, with the phone permission type and the
        // album download text.
        return      getString(R.string.permission_type_phone).toUpperCase()
                + "\n"
                + getString(R.string.dialog_informative_album_download_phone_permission_text,
                getString(R.string.app_name));
    }
}
