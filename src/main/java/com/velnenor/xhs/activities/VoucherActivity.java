/*
 * Drives the voucher offer flow started by the detail screen's next button. The flow requires
 * login unless the offer makes it optional, requires the voucher service, shows the terms dialog
 * and, once the terms are accepted, reserves a voucher and shows the outcome. pendingNextClick
 * resumes the flow after a login, while showTerms and termsChecked let the terms dialog be rebuilt
 * after a pause, a rotation or a state restore. fetchInProgress blocks a second reservation until
 * one of handleFetchResult, onPrivateKeyFailed or onVoucherRetrieved clears it.
 */
package com.velnenor.xhs.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.fragments.DownloadXperiaLoungeServicesDialog;
import com.velnenor.xhs.fragments.OfferTermsDialogFragment;
import com.velnenor.xhs.fragments.OfferTermsListener;
import com.velnenor.xhs.fragments.VoucherReservedDialog;
import com.velnenor.xhs.model.AccountManager;
import com.velnenor.xhs.model.ConnectionTask;
import com.velnenor.xhs.tasks.RetryTask;
import com.velnenor.xhs.tasks.TaskQueue;
import com.velnenor.xhs.util.Analytics;
import com.velnenor.xhs.util.DeviceInfo;
import com.velnenor.xhs.util.Dialogs;
import com.velnenor.xhs.util.ServiceConnector;
import com.velnenor.xhs.voucher.VoucherService;
import com.velnenor.xhs.voucher.VoucherType;

/**
 * Voucher activity.
 *
 */
public class VoucherActivity extends DetailActivity implements OfferTermsListener {

    public static final String logTag = VoucherActivity.class.getName();


    /**
     * Holds the checkbox state reported by the terms dialog through setTermsChecked; it is passed
     * back in whenever the dialog is rebuilt.
     */
    private boolean termsChecked;
    /**
     * Set when a next click was interrupted for login, so that onLoginResult resumes the flow
     * instead of using the default handling.
     */
    private boolean pendingNextClick;
    private OfferTermsDialogFragment termsDialog;
    /**
     * Guards getDescriptionMaxLines against starting a second reservation; each of the three
     * result callbacks resets it.
     */
    boolean fetchInProgress;
    /**
     * True while the terms dialog should be on screen: onResume recreates the dialog and
     * onTermsResult clears the flag.
     */
    private boolean showTerms;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The open dialog is dismissed and recreated so that it is laid out for the new
        // configuration, and the termsChecked state is kept.
        if (termsDialog!=null && showTerms){
                playVideo();
                hasVideoUrl();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            this.termsChecked = false;
            this.pendingNextClick = false;
            this.showTerms = false;
        }else{
            // These keys must match the ones written in onSaveInstanceState, or the flags silently
            // fall back to false.
            this.termsChecked = savedInstanceState.getBoolean("termsIsChecked");
            this.pendingNextClick = savedInstanceState.getBoolean("pendingNextButtonClick");
            this.showTerms = savedInstanceState.getBoolean("showTermsAndCondition");
        }
        setupData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only dismisses the dialog; showTerms stays true, so onResume shows a fresh dialog.
        if(termsDialog != null){
            playVideo();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if(showTerms){
            hasVideoUrl();
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("termsIsChecked", termsChecked);
        outState.putBoolean("pendingNextButtonClick", pendingNextClick);
        outState.putBoolean("showTermsAndCondition", showTerms);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        playVideo();
    }
        
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The next button starts the offer flow; every other click goes to the parent class.
            case (R.id.ui_action_button_text):{
                initViews();
                break;
            }
            default:
                super.onClick(v);
            
        }
    }
    
    @Override
    protected final void refreshViews() {
        super.refreshViews();
        TextView nextButton = (TextView) findViewById(R.id.ui_action_button_text);
        // Hidden here and made visible by updateViews only for a custom view.
        nextButton.setVisibility(View.GONE);
        nextButton.setOnClickListener(this);
        nextButton.setText(R.string.offer_next);
        TextView linkText = (TextView) findViewById(R.id.card_detail_footer_more_info);
        linkText.setOnClickListener(this);
        ImageView imageView = (ImageView) findViewById(R.id.card_image_full_icon);
        imageView.setOnClickListener(this);
        
        View socialWrapper = findViewById(R.id.ui_activity_competition_social);
        socialWrapper.setVisibility(View.GONE);
	}
	
    @Override
    protected final void updateViews(final boolean success) {
        super.updateViews(success);
        View customButton = findViewById(R.id.ui_action_button_text);
        if (customView && customButton != null) {
            customButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected final void onLoginResult(boolean loginSuccessful) {
        // Only a successful login that followed a next click resumes the flow; any other result
        // gets the default handling.
        if (loginSuccessful && pendingNextClick){
            initViews();
        } else{
            super.onLoginResult(loginSuccessful);
        }
    }

	
	/**
	 * Handles a click on the next button.
	 */
	private void initViews() {
	    AccountManager.getInstance();
        // There are three outcomes: log in first, show the terms when the service is built in or
        // installed, or otherwise offer the service download dialog.
        if (!AccountManager.isLoggedIn() && !mExperience.isLoginOptional()){
            pendingNextClick = true;
            ServiceConnector.connect(this,new ConnectionTask(this, new VoucherLoginCallback(this)));
        }
        else if (DeviceInfo.isServicesBuiltIn() || VoucherService.isServiceInstalled(this)){
            pendingNextClick = false;
            hasVideoUrl();
            showTerms = true;
        }
        else{
            FragmentTransaction ft  = getSupportFragmentManager().beginTransaction();
            DownloadXperiaLoungeServicesDialog dialog = new DownloadXperiaLoungeServicesDialog();
            dialog.show(ft, "dialog");
        }
        
	}
    
    
    private synchronized void getDescriptionMaxLines(){
        // The synchronized method and this flag together mean a repeated acceptance while a
        // request is pending starts no second reservation. The progress dialog stays up until a
        // callback dismisses it.
        if (!fetchInProgress){
            String title = getResources().getString(R.string.home_grabbing_data_title);
            String message = getResources().getString(R.string.home_grabbing_data_body);
            Dialogs.showProgress(this, message);
            fetchInProgress = true;
            VoucherFetchListener listener = new VoucherFetchListener(this);
            VoucherService.reserveVoucher(this, mExperience.getOfferId(), DeviceInfo.getDeviceId(this), listener);
        }
        
    }

    // Shows the result dialog for a fetch status; status 5 shows none.
    void handleFetchResult(final int status) {
        
        // Status 4 shows the redeemed message. Status 5 queues a RetryTask and shows nothing,
        // using -1 as a sentinel. Any other status, such as the 1 sent by onVoucherRetrieved,
        // shows the failure message.
        int msgId = R.string.voucher_fetch_failed;
        if (status == 4) {
            msgId = R.string.offer_redeemed;
        } else if (status == 5) {
            Dialogs.dismissProgress();
            // Resets the retry state and re-initialises the queue before a new RetryTask for this
            // activity is added and started.
            RetryTask.reset();
            TaskQueue.init();
            TaskQueue.getInstance().add(new RetryTask(this)).start();
            msgId = -1;
        }
        Dialogs.dismissProgress();
        
        if (msgId != -1) {
            AlertDialog dialog = this.createResultDialog(this, getString(msgId));
            // createResultDialog returns null when inflation gives no view, so the call to show is
            // guarded.
            if (dialog != null) {
                dialog.show();
            }
        }
        fetchInProgress = false;    
    }

    void onPrivateKeyFailed() {
        Dialogs.dismissProgress();
        AlertDialog dialog = createResultDialog(this, getString(R.string.voucher_fetch_failed));
        if (dialog != null) {
            dialog.show();
        }
        fetchInProgress = false;
        Analytics.getInstance().trackEvent("Xperialounge_global_201206", "reserve_voucher", "get_private_key_failed", 0L);
    }

    void onVoucherRetrieved(VoucherType voucherType) {
        Dialogs.dismissProgress();
        // A type of NONE counts as a failure and is routed through handleFetchResult(1), which
        // shows the generic failure dialog and clears fetchInProgress.
        if (voucherType != VoucherType.NONE) {
            new VoucherReservedDialog(voucherType).showDialog(getSupportFragmentManager());
            Analytics.getInstance().trackEvent("Xperialounge_global_201206", "reserve_voucher", "reserve_succeeded", 0L);
        } else {
            Analytics.getInstance().trackEvent("Xperialounge_global_201206", "reserve_voucher", "reserve_failed_unknown_voucher_type", 0L);
            handleFetchResult(1);
        }
        fetchInProgress = false;
    }
    
    private AlertDialog createResultDialog(Context con, String message) {
        AlertDialog result = null;
        View root = getLayoutInflater().inflate(R.layout.ui_offer_result_dialog, null);
        if (root != null){
            AlertDialog.Builder builder = new AlertDialog.Builder(con);
            builder.setView(root);
            builder.setTitle(getResources().getString(R.string.redeem_dialog_header_title));
            result = builder.create();
            // The listener is given the built dialog, so it can only be attached after create has
            // run.
            root.findViewById(R.id.voucher_reserved_dialog_button).setOnClickListener(new ResultDialogButtonListener(this,result));
            TextView textMessage  = ((TextView) root.findViewById(R.id.offer_dialog_text));
            textMessage.setText(message);
            // Taps outside the dialog are ignored, so the dialog's own button is the way to close
            // it.
            result.setCanceledOnTouchOutside(false);
            
        }
        return result;
    }
    
    
    private void hasVideoUrl() {
        FragmentTransaction ft  = getSupportFragmentManager().beginTransaction();
        // A new instance is built each time with the saved termsChecked state and this activity as
        // listener, which routes its callbacks to onTermsResult and setTermsChecked.
        termsDialog = OfferTermsDialogFragment.newInstance(getResources().getString(R.string.contest_terms_header), mExperience.getTerms(), termsChecked, this);
        termsDialog.show(ft, "dialog");    
    }
    
    private void playVideo(){
        if (termsDialog != null){
            // The listener is cleared before dismissing and the reference is nulled, so the
            // repeated calls from onPause, onDestroy, onConfigurationChanged and onTermsResult do
            // nothing after the first.
            termsDialog.clearListener();
            termsDialog.dismiss();
            termsDialog = null;
        }
        
    }


    @Override
    public final void onTermsResult(boolean acceptedTerms) {
        playVideo();
        if (acceptedTerms) {
            Analytics.getInstance().trackEvent("Xperialounge_global_201206", "click", "user_accepted_offer_terms_and_condition", 1L);
            getDescriptionMaxLines();
        } else {
            Analytics.getInstance().trackEvent("Xperialounge_global_201206", "click", "user_canceled_offer_terms_and_condition_dialog", 1L);
        }
        // Cleared whatever the answer, so onResume does not show the terms again.
        showTerms =false;
    }

    @Override
    public final void setTermsChecked(final boolean isChecked) {
        this.termsChecked = isChecked;
    }

}
