/*
 * Static helpers for experiences: they make sure the shared ExperienceRepository holds data before
 * a callback runs, find and check modules inside an experience, launch the detail and video
 * screens, and sort by publish date. Filling the repository follows an order of preference: keep
 * the existing contents, otherwise parse the stored reply from ExperiencesReplyStore, otherwise
 * load from the network. The static flag cacheIsFresh is shared state that records whether the
 * last fill came from a successful network load. The module checks walk the tree exposed by
 * getModulesList. openExperience builds shared-element transitions from views found in the clicked
 * card and in the activity's window.
 */
package com.velnenor.xhs.experiencemodel.model;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.detail.ContentNotAvailableActivity;
import com.velnenor.xhs.activities.detail.DetailIntentFactory;
import com.velnenor.xhs.activities.detail.video.VideoIntentFactory;
import com.velnenor.xhs.activities.detail.video.VideoStartSource;
import com.velnenor.xhs.activities.main.RefreshableActivity;
import com.velnenor.xhs.activities.messages.MessagesActivity;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceLoader;
import com.velnenor.xhs.experiencemodel.ExperienceListParser;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.ExperiencesLoadObserver;
import com.velnenor.xhs.experiencemodel.ExperiencesParsedListener;
import com.velnenor.xhs.experiencemodel.ExperiencesReplyStore;
import com.velnenor.xhs.experiencemodel.model.modules.Modules;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencemodel.model.modules.Period;
import com.velnenor.xhs.experiencemodel.model.modules.core.AbstractCoreModule;
import com.velnenor.xhs.experiencemodel.model.modules.core.CoreCompetition;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceInfo;
import com.velnenor.xhs.util.errors.ErrorDialogType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ExperienceHelper {
    /**
     * Reset to false at the start of each ensureNonEmptyModelAndThenPostRunnable call and set to
     * true only in the successful network-load callback.
     */
    static boolean cacheIsFresh = false;

    /**
     * Runs the runnable once the repository has been filled, or once filling has failed. The
     * context must be non-null because its main looper is used. The return value is read right
     * after the load is started, so it is true only if the loader called onExperiencesLoaded
     * before loadAllExperiences returned.
     */
    public static boolean ensureNonEmptyModelAndThenPostRunnable(final Runnable runnable, final Context context) {
        ExperienceHelper.cacheIsFresh = false;

        if (ExperienceRepository.getInstance().isEmpty()) {
            // A stored server reply is parsed locally in preference to a network fetch, and
            // cacheIsFresh stays false on this path.
            String reply = ExperiencesReplyStore.getInstance().reply;
            if (reply != null) {
                ExperienceListParser.load(reply, new ExperiencesParsedListener() {
                    @Override
                    public void onExperiencesParsed(List<Experience> experiences) {
                        ExperienceRepository.getInstance().setExperiences(experiences);
                        // Posting to the main looper makes the runnable execute on the main
                        // thread, whichever thread delivered the parsed list.
                        new Handler(context.getMainLooper()).post(runnable);
                    }
                });
            } else {
                // With no stored reply, everything is fetched from the network in ACTIVE sync
                // mode.
                new ExperienceLoader(context).loadAllExperiences(
                        new ExperiencesLoadObserver() {
                            @Override
                            public void onExperiencesLoaded(List<Experience> experiences, String appVersion) {
                                ExperienceHelper.cacheIsFresh = true;
                                ExperienceRepository.getInstance().setExperiences(experiences);
                                new Handler(context.getMainLooper()).post(runnable);
                            }

                            @Override
                            public void onFailedToLoadExperiences(List<Experience> experiences) {
                                // The failure paths leave the repository unchanged and run the
                                // runnable directly on the thread that invoked the observer, so
                                // the runnable may find the repository still empty.
                                runnable.run();
                            }

                            @Override
                            public void onNetworkError(ErrorDialogType type, List<Experience> experiences) {
                                runnable.run();
                            }

                            @Override
                            public void onVersionObsolete() {
                                // An obsolete version is handled the same way as a failed load,
                                // with a null list.
                                onFailedToLoadExperiences(null);
                            }
                        },
                        SyncMode.ACTIVE
                );
            }
        } else {
            // The repository already has data, so only the runnable is posted and nothing is
            // reloaded.
            new Handler(context.getMainLooper()).post(runnable);
        }

        return ExperienceHelper.cacheIsFresh;
    }

    /**
     * Returns the top module when it is a Period, or the first Period among the direct sub-modules
     * of a CoreCompetition top module. Deeper nesting and other module kinds give null.
     */
    public static Period getPeriodModule(Experience experience) {
        Modules m = experience.module;
        if (m instanceof Period) {
            return (Period) m;
        }
        if (m instanceof CoreCompetition) {
            AbstractCoreModule compModule = (AbstractCoreModule) m;
            List<Modules> modules = compModule.getModulesList();
            for (Modules module : modules) {
                if (module instanceof Period) {
                    return (Period) module;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first check that is true if this module or any descendant has type REFERENCE.
     * getModulesList must not return null for any module visited, because isEmpty is called on it.
     */
    private static boolean isReferenceModule(Modules module){
        if (module.getModulesType() == ModulesType.REFERENCE) return true;
        else if (!module.getModulesList().isEmpty()){
            for(Modules m : module.getModulesList()){
                if (isReferenceModule(m)) return true;
            }
        }
        return false;
    }

    /**
     * Returns false as soon as one sub-module of the top module, or anything nested below it, is a
     * reference; the top module's own type is not checked. Example: a top module with children A
     * and B, where B has a REFERENCE child, gives false.
     */
    public static boolean isFullyPopulated(Experience experience){
        if(experience != null &&
                experience.module !=null &&
                experience.module.getModulesList() !=null){
            //We check each module in experience to see if populated or not.
            for (Modules module : experience.module.getModulesList()) {
                if (isReferenceModule(module)) return false;
            }
            return true;
        }
        //experience, its module or the module list is null - treated as populated.
        return true;
    }

    /**
     * Launches the detail screen for the experience. On API 21 and above, when the card contains
     * an image view, the activity must be a RefreshableActivity, because the launch goes through
     * its launchActivity with scene-transition options. Otherwise a plain startActivity is used.
     */
    public static void openExperience(Activity activity, Experience experience, Category category, View view, int tabIndex, String openedFrom) {
        Intent intent = DetailIntentFactory.createIntent(activity, false, experience, null, category, tabIndex, openedFrom);
        // When the factory routed to the content-not-available screen and the caller is the
        // messages screen, the parent class is passed along. The check uses exact class equality,
        // so subclasses of MessagesActivity do not match.
        if (ExperienceHelper.intentTargets(intent, ContentNotAvailableActivity.class)) {
            if (activity.getClass() == MessagesActivity.class) {
                intent.putExtra(ContentNotAvailableActivity.parentActivityKey, MessagesActivity.class);
            }
        }
        SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.image_view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && imageView != null) {
            List<Pair<View, String>> transitionPairs = new ArrayList<>();
            // The transition name set here must match the one on the destination view for the
            // shared-element animation to connect them. Group experiences use a separate name.
            if (experience.module.getModulesType() == ModulesType.CORE_GROUP) {
                imageView.setTransitionName(activity.getString(R.string.groupImageTransition));
            } else {
                imageView.setTransitionName(activity.getString(R.string.imageTransition));
            }
            View decoratorView = activity.getWindow().getDecorView();
            // The system bar backgrounds are added as shared elements under the framework's own
            // transition names, only when the window has them.
            View statusBarBackground = decoratorView.findViewById(android.R.id.statusBarBackground);
            if (statusBarBackground != null) {
                transitionPairs.add(Pair.create(statusBarBackground, "android:status:background"));
            }
            View navigationBarBackground = decoratorView.findViewById(android.R.id.navigationBarBackground);
            if (navigationBarBackground != null) {
                transitionPairs.add(Pair.create(navigationBarBackground, "android:navigation:background"));
            }
            transitionPairs.add(Pair.create((View) imageView, imageView.getTransitionName()));
            // The toolbar is shared under whatever transition name it already carries.
            View toolBar = decoratorView.findViewById(R.id.toolbar);
            if (toolBar != null) {
                transitionPairs.add(Pair.create(toolBar, toolBar.getTransitionName()));
            }
            View videoIcon = view.findViewById(R.id.experienceCardVideoIcon);
            View videoIconClickArea = view.findViewById(R.id.experienceCardVideoIconClickArea);
            // The video icon is shared only when its click area is visible. For groups its name is
            // replaced first; otherwise its existing transition name is used.
            if (videoIcon != null && videoIconClickArea != null && videoIconClickArea.getVisibility() == View.VISIBLE) {
                if (experience.module.getModulesType() == ModulesType.CORE_GROUP) {
                    videoIcon.setTransitionName(activity.getString(R.string.groupVideoIconTransition));
                }
                transitionPairs.add(Pair.create(videoIcon, videoIcon.getTransitionName()));
            }
            // Every collected pair becomes a shared element; the list is copied into an array
            // because makeSceneTransitionAnimation takes varargs.
            @SuppressWarnings("unchecked")
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, transitionPairs.toArray(new Pair[transitionPairs.size()]));
            ((RefreshableActivity) activity).launchActivity(intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * The analytics event is sent before the monkey check, so automated monkey runs still log a
     * video start but never open the player.
     */
    public static void openVideoFromExperience(Activity activity, Experience experience) {
        InternalLogger.send("xl::experience::video_started", new LogData.Builder()
                .with("experience", new ExperienceInfo(experience.id, experience.version))
                .with("experienceId", experience.id)
                .with("videoUrl", experience.module.getVideoUrl())
                .with("videoSource", VideoStartSource.EXPERIENCE_LIST.toString())
                .build());
        if (ActivityManager.isUserAMonkey()) {
            return;
        }

        activity.startActivity(VideoIntentFactory.createIntent(activity, experience.module.getVideoUrl(), experience, VideoStartSource.EXPERIENCE_LIST));
    }

    /**
     * Compares the fully qualified target class name with the intent's explicit component. An
     * intent without a component is compared against the placeholder "unknown", so it does not
     * match a normal class name.
     */
    private static boolean intentTargets(Intent intent, Class targetClass) {
        String className = targetClass.getName();
        String componentClassName = intent.getComponent() == null ? "unknown" : intent.getComponent().getClassName();
        return className.equals(componentClassName);
    }

    /**
     * Sorts the given list in place and returns that same list, with the newest publish start date
     * first.
     */
    public static List<Experience> sortExperiencesByPublishDate(List<Experience> exper){
        Collections.sort(exper, new PublishDateComparator());
        return exper;
    }

    /**
     * Gives descending order by publish start date. When lhs is later, rhsDate.compareTo(lhsDate)
     * is negative, so lhs sorts first. Each experience needs non-null settings and a non-null
     * start date.
     */
    static class PublishDateComparator implements Comparator<Experience>{
        @Override
        public int compare(Experience lhs, Experience rhs) {
            Date lhsDate = lhs.settings.getPublishStartDate();
            Date rhsDate = rhs.settings.getPublishStartDate();

            return rhsDate.compareTo(lhsDate);
        }
    }
}
