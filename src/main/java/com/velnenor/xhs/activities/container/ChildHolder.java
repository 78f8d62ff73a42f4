package com.velnenor.xhs.activities.container;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.detail.ExperienceDetailIntents;
import com.velnenor.xhs.experience.model.Experience;

/**
 * The card of one child experience in a container: image, title and short description. A tap
 * opens the child's detail screen.
 */
final class ChildHolder implements View.OnClickListener {

    private final ContainerExperienceActivity activity;
    private final ChildViewFactory viewFactory;
    private Experience experience;
    private View view;
    private boolean signedIn;

    ChildHolder(ContainerExperienceActivity activity, ChildViewFactory viewFactory, Experience experience) {
        this.activity = activity;
        this.viewFactory = viewFactory;
        this.experience = experience;
    }

    /**
     * The card, built on first use; it is detached from an earlier parent so the container can add
     * it again.
     */
    View getView() {
        if (view == null) {
            view = viewFactory.createView(activity, activity.childContainer);
            view.setOnClickListener(this);
            bind();
        } else if (view.getParent() != null) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    void setExperience(Experience experience) {
        this.experience = experience;
        bind();
    }

    void setSignedIn(boolean signedIn) {
        this.signedIn = signedIn;
        bind();
    }

    /**
     * Shows the current data again when the container resumes.
     */
    void resume() {
        bind();
    }

    private void bind() {
        if (view == null) {
            return;
        }
        ((SimpleDraweeView) view.findViewById(R.id.image_view)).setImageURI(experience.getImgUrlHiRes());
        ((TextView) view.findViewById(R.id.experienceCardTitle)).setText(experience.getTitle());
        ((TextView) view.findViewById(R.id.experienceCardDescription)).setText(experience.getShortDescription());
        // VIP children can be opened only by a signed-in user.
        view.setEnabled(signedIn || !experience.isVip());
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(ExperienceDetailIntents.createIntent(experience, activity));
    }
}
