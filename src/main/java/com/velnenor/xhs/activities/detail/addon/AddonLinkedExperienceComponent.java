/*
 * Shows an ADDON_EXPERIENCE_LINK module as a card with an image, a card title, a link title and a
 * description; tapping the image loads the linked experience by its id. While the load runs, the
 * image is disabled and a spinner is shown, so further taps start no more loads.
 * LinkedExperienceCallback then re-enables the image, hides the spinner and passes the result or
 * error to the host. setImageEnabled and setSpinnerVisible are package-visible so that callback
 * can call them.
 */
package com.velnenor.xhs.activities.detail.addon;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.detail.cards.DetailHost;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceLoader;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencemodel.model.modules.addon.AddonLinkedExperience;

public class AddonLinkedExperienceComponent extends AddonComponent implements View.OnClickListener {


    static final String TAG = "e";
    /**
     * Set by bind and read by onClick, so a click acts on the module from the latest bind.
     */
    private AddonLinkedExperience linkedExperience;

    public AddonLinkedExperienceComponent(View view, DetailHost host) {
        super(view, host);
    }

    public static View inflateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.addon_linked_experience_layout, parent,
                        false);
    }

    @Override
    public final void bind() {

        Experience experience = host.getExperience();

        linkedExperience = (AddonLinkedExperience) experience.getModuleOfType(
                ModulesType.ADDON_EXPERIENCE_LINK, addonIndex);

        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.linked_experience_image);
        // Only the image gets this listener, and onClick checks for its id.
        simpleDraweeView.setOnClickListener(this);
        simpleDraweeView.setImageURI(linkedExperience.getImageUrl());
        TextView cardTitle = (TextView) view.findViewById(R.id.addon_linked_experience_card_title);
        TextView title = (TextView) view.findViewById(R.id.linked_experience_title);
        TextView description = (TextView) view.findViewById(R.id.linked_experience_description);
        // A null title, link title or description leaves that view's existing text in place rather
        // than clearing it.
        if (linkedExperience.getTitle() != null) {
            cardTitle.setText(linkedExperience.getTitle());
        }
        if (linkedExperience.getLinkTitle() != null) {
            title.setText(linkedExperience.getLinkTitle());
        }
        if (linkedExperience.getDescription() != null) {
            description.setText(linkedExperience.getDescription());
        }


    }

    final void setSpinnerVisible(boolean isVisible) {
        // Both this method and setImageEnabled do nothing when view is null.
        if( view == null ) {
            return;
        }
        ProgressBar spinner = (ProgressBar) view.findViewById(R.id.linked_experience_spinner);

        if(isVisible){
            spinner.setVisibility(View.VISIBLE);
        }
        else{
            // INVISIBLE rather than GONE keeps the spinner's space in the layout, so hiding it
            // does not shift the views around it.
            spinner.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linked_experience_image) {
            // Without an id nothing happens: the image stays enabled and no spinner is shown.
            if (linkedExperience.getId() != null) {
                setImageEnabled(false);
                String experienceId = linkedExperience.getId();
                setSpinnerVisible(true);
                // The callback holds this component so it can undo the disabled image and the
                // spinner when the load ends, whatever the outcome.
                new ExperienceLoader(host.getContext()).loadExperienceById(experienceId, new LinkedExperienceCallback(this));
            }
        }
    }

    final void setImageEnabled(boolean isEnabled) {
        if( view != null ) {

            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.linked_experience_image);
            if (isEnabled) {
                simpleDraweeView.setEnabled(true);
            } else {
                simpleDraweeView.setEnabled(false);
            }
        }
    }

}
