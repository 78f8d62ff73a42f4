/*
 * Base for detail cards whose one action button is gated by terms and, for some subclasses, a
 * sign-in. bind styles the button, picks its label and shows or hides the terms link. onClick runs
 * a two-tap confirmation, may send the user to sign-in, and otherwise calls the subclass's
 * performAction. The confirmPending and submitPending fields carry that state between clicks and
 * the next bind, which finishes an action that was waiting for sign-in. Subclasses supply the
 * label, the terms text and performAction, and must re-enable the button themselves, because it is
 * disabled just before performAction runs.
 */
package com.velnenor.xhs.activities.detail.action;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.detail.cards.DetailComponent;
import com.velnenor.xhs.activities.detail.cards.DetailHost;
import com.velnenor.xhs.dialog.TermsConditionsDialog;
import com.velnenor.xhs.experiencemodel.model.TermsAndConditionsAcceptedStorage;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceInfo;

public abstract class ActionButtonComponent extends DetailComponent implements View.OnClickListener {
    /**
     * Fixed values that subclasses pass as the action and result of logEvent; failure_status_code_
     * is a prefix that gets a status code appended.
     */
    static String actionCancel;
    static String actionStart;
    static String actionSubmit;
    static String resultNoNetwork;
    static String resultStatusPrefix;
    static String resultSuccess;
    static String resultVersionObsolete;
    /**
     * True until the first click on a button whose terms are not yet accepted; that click only
     * relabels the button to the accept-terms text, and the next click goes ahead.
     */
    private boolean confirmPending = true;
    /**
     * Set when a click needed a sign-in first; the next bind while logged in clears it and
     * completes the action.
     */
    private boolean submitPending = false;

    abstract void performAction();

    abstract String getButtonLabel();

    abstract String getTermsText();

    abstract boolean hasTerms();

    static {
        actionStart = "start";
        actionCancel = "cancel";
        actionSubmit = "submit";
        resultSuccess = "success";
        resultNoNetwork = "failure_no_network";
        resultStatusPrefix = "failure_status_code_";
        resultVersionObsolete = "failure_version_obsolete";
    }

    ActionButtonComponent(View v, DetailHost host) {
        super(v, host);
    }

    /**
     * Inflated without attaching to parent, so the caller must add the returned view itself.
     */
    public static View inflateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_view_action_button_layout,
                parent, false);
    }

    @Override
    public void bind() {
        TextView actionButton = (TextView) this.view.findViewById(R.id.detail_component_action_button);
        actionButton.setBackground(this.host.getCategory().getActionButtonDrawable(this.host
                .getContext()));
        actionButton.setOnClickListener(this);
        // The normal label shows while the confirm tap is still pending, or when terms are absent
        // or already accepted; only a button tapped once with unaccepted terms shows the
        // accept-terms label.
        if (!hasTerms() || this.confirmPending || areTermsAccepted()) {
            actionButton.setText(getButtonLabel().toUpperCase());
        } else {
            actionButton.setText(this.host.getContext().getString(R.string
                    .accept_tc).toUpperCase());
        }
        TextView textWithLink = (TextView) this.view.findViewById(R.id.accept_terms_text_with_link);
        if (hasTerms()) {
            textWithLink.setVisibility(View.VISIBLE);
            textWithLink.setText(Html.fromHtml(this.host.getContext().getString(R.string
                    .view_tc)));
            textWithLink.setOnClickListener(this);
        } else {
            textWithLink.setVisibility(View.GONE);
        }
        // Finish an action that was waiting for the user to log in.
        if (SettingsManager.getInstance().isLoggedIn() && this.submitPending) {
            // Cleared before acting so a later bind does not run the action a second time.
            this.submitPending = false;
            // Same sequence as the click path below: disable the button, store acceptance, run the
            // action, then log it.
            disableActionButton();
            if (hasTerms()) {
                TermsAndConditionsAcceptedStorage.getInstance().setTermsAndConditionsAccepted(this.host.getExperience());
            }
            performAction();
            logAcceptance();
        }
    }

    final void hideStatusBar() {
        ((TextView) this.view.findViewById(R.id.detail_component_status_bar_text)).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_component_action_button:
                // Goes ahead when there are no terms, the confirm tap was already made, or the
                // terms were accepted earlier; a first tap with unaccepted terms fails all three
                // and falls to the relabel below.
                if (!hasTerms() || !this.confirmPending || areTermsAccepted()) {
                    // A sign-in is demanded only when requiresTerms() returns true and no user is
                    // logged in; requiresTerms() is true unless a subclass overrides it.
                    boolean mustLogIn = true;
                    if (!requiresTerms() || SettingsManager.getInstance().isLoggedIn()) {
                        mustLogIn = false;
                    }
                    if (mustLogIn) {
                        // Remembered so bind can finish the action once the user is logged in; the
                        // button stays enabled meanwhile.
                        this.submitPending = true;
                        this.host.showSignInRequired();
                        return;
                    }
                    // Disabled before performAction so repeated taps cannot start it twice;
                    // performAction's code has to re-enable it.
                    disableActionButton();
                    if (hasTerms()) {
                        TermsAndConditionsAcceptedStorage.getInstance().setTermsAndConditionsAccepted(this.host.getExperience());
                    }
                    performAction();
                    logAcceptance();
                    ((TextView) v).setText(getButtonLabel().toUpperCase());
                    return;
                }
                ((TextView) v).setText(this.host.getContext().getString(R.string.accept_tc).toUpperCase());
                this
                        .confirmPending = false;
                return;
            case R.id.accept_terms_text_with_link:
                if (this.host != null) {
                    String termsTitle = this.host.getContext().getResources().getString(R.string
                            .contest_terms_header);
                    this.host.showDialog(TermsConditionsDialog.newInstance(this.host.getExperience(), termsTitle,
                            getTermsText()));
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Sends an acceptance event with the experience id and version after every performAction
     * started from onClick or bind, also for components that have no terms.
     */
    private void logAcceptance() {
        InternalLogger.send("xl::experience::tc", new LogData.Builder().with("experience", new
                ExperienceInfo(this.host.getExperience().id, this.host.getExperience().version)).with
                ("experienceId", this.host.getExperience().id).with
                ("accepted", "true").build());
    }

    final void enableActionButton() {
        if (this.view != null) {
            this.view.findViewById(R.id.detail_component_action_button).setEnabled(true);
        }
    }

    /**
     * Decides whether onClick needs a logged-in user before the action; a subclass returns false
     * to skip that check.
     */
    boolean requiresTerms() {
        return true;
    }

    private void disableActionButton() {
        if (this.view != null) {
            this.view.findViewById(R.id.detail_component_action_button).setEnabled(false);
        }
    }

    private boolean areTermsAccepted() {
        return TermsAndConditionsAcceptedStorage.getInstance().areTermsAndConditionsAccepted(this
                .host.getExperience());
    }

    /**
     * Builds one analytics event from the experience id and version plus the given action; the
     * question, questionId and result fields are added only when their argument is not null.
     */
    protected final void logEvent(String internalEvent, String internalAction, String question,
            String internalQuestion, String responseMessage) {
        LogData.Builder builder = new LogData.Builder();
        builder.with("action", internalAction);
        builder.with("experienceId", this.host.getExperience().id);
        builder.with("experience", new ExperienceInfo(this.host.getExperience().id, this.host
                .getExperience().version));
        if (question != null) {
            builder.with("question", question);
        }
        if (internalQuestion != null) {
            builder.with("questionId", internalQuestion);
        }
        if (responseMessage != null) {
            builder.with("result", responseMessage);
        }
        InternalLogger.send(internalEvent, builder.build());
    }
}
