/*
 * Shows one friend's name, points, profile picture and match predictions, all taken from the
 * launching intent. onCreate reads the extras and, when there is a friend id, requests that
 * friend's predictions; without an id it shows the network error at once. onTaskComplete hands a
 * 200 response body to FriendPredictionsResultRunnable on the UI thread and shows the network
 * error for any other status. The static helpers change the status views of a given instance, and
 * onDestroy cancels a pending request.
 */
package com.velnenor.external.app.kicker.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.widget.ProfilePictureView;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.model.KickerRequestObject;
import com.velnenor.external.app.kicker.util.HttpMethod;
import com.velnenor.external.app.kicker.util.KickerRequestTask;
import com.velnenor.external.app.kicker.util.TaskCompleteListener;

public class FriendsDetailsActivity extends KickerBaseActivity implements TaskCompleteListener
{

    ListView predictionsList;
    FriendPredictionsAdapter adapter;
    ProgressBar progressBar;
    TextView noResultsView;
    private KickerRequestTask request;

    /**
     * Hides the progress bar and the no-results text together.
     */
    static void hideStatusViews(FriendsDetailsActivity activity)
    {
        activity.progressBar.setVisibility(View.GONE);
        activity.noResultsView.setVisibility(View.GONE);
    }

    /**
     * Goes through showError, so the progress bar is hidden as well as the message shown.
     */
    static void showNoResults(FriendsDetailsActivity activity)
    {
        activity.showError(R.string.match_result_not_available_lbl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setupActionBar(R.layout.kicker_friends_details, 2);
        TextView friendName = (TextView) findViewById(R.id.friend_name_txt);
        progressBar = (ProgressBar) findViewById(R.id.pb_prediction_loading);
        noResultsView = (TextView) findViewById(R.id.tv_prediction_no_results);
        predictionsList = (ListView) findViewById(R.id.friend_predictions_list);
        ProfilePictureView friendPic = (ProfilePictureView) findViewById(R.id.friend_thumb);
        String friendNameValue = getIntent().getStringExtra("facebook_name_extra");
        String friendId = getIntent().getStringExtra("facebook_id_extra");
        // Points default to 0 when the extra is missing.
        int friendPoints = getIntent().getIntExtra("user_points_extra", 0);
        if (friendNameValue != null) {
            friendName.setText(friendNameValue);
        }
        TextView points = (TextView) findViewById(R.id.points_txt);
        points.setText(String.valueOf(friendPoints));
        // Without an id there is nothing to request, so the error is shown instead and request
        // stays null, which onDestroy checks for.
        if (friendId != null) {
            friendPic.setProfileId(friendId);
            KickerRequestObject fbFriendObject = new KickerRequestObject(HttpMethod.GET, KickerRequestTask.buildUrl("/protected/prediction/matches")
                    + "/" + friendId, null, 0);
            request = new KickerRequestTask(fbFriendObject, this);
            request.execute();
        }
        else {
            showError((R.string.network_error_msg));
        }
    }

    @Override
    protected void onDestroy()
    {
        if (request != null) {
            request.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onCommandFinished(boolean result)
    {
    }

    @Override
    public void onTaskComplete(final String result, int responseCode, int requestType)
    {
        // Only status 200 counts as success, and the body is passed on unparsed; runOnUiThread
        // runs the runnable at once when already on the UI thread and posts it otherwise.
        if (responseCode == 200) {
            runOnUiThread(new FriendPredictionsResultRunnable(this, result));
        }
        else {
            showError((R.string.network_error_msg));
        }
    }

    /**
     * Puts the given message into the no-results view, shows it and hides the progress bar; the
     * predictions list is left as it is.
     */
    private void showError(int errorMsgResId)
    {
        noResultsView.setText(errorMsgResId);
        noResultsView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
}
