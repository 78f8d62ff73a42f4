package com.velnenor.xhs.activities.container;

import com.velnenor.xhs.experience.ExperienceRepository;
import com.velnenor.xhs.experience.model.Experience;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The child cards of a container, one ChildHolder per child experience, in the order added.
 */
final class ChildAdapter {

    private final ContainerExperienceActivity activity;
    private final ChildRefreshListener refreshListener;
    private final ChildViewFactory viewFactory;

    final Map<Experience, ChildHolder> holders = new LinkedHashMap<Experience, ChildHolder>();

    /**
     * Request codes a child started an activity for; the container consumes their results.
     */
    final Map<Integer, ChildHolder> requestCallbacks = new HashMap<Integer, ChildHolder>();

    ChildAdapter(ContainerExperienceActivity activity, ChildRefreshListener refreshListener,
                 ChildViewFactory viewFactory) {
        this.activity = activity;
        this.refreshListener = refreshListener;
        this.viewFactory = viewFactory;
    }

    void addChild(String experienceId) {
        Experience child = ExperienceRepository.getInstance().getExperience(experienceId);
        if (child != null && !holders.containsKey(child)) {
            holders.put(child, new ChildHolder(activity, viewFactory, child));
        }
    }

    void releaseChild(Experience child) {
        ChildHolder holder = holders.remove(child);
        if (holder != null) {
            requestCallbacks.values().remove(holder);
        }
    }

    /**
     * Called once the children are added: the container shows them.
     */
    void initialize() {
        refreshListener.onRefresh();
    }
}
