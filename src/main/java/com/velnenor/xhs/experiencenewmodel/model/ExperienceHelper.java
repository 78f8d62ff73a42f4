/*
 * Offers static helpers around the experience repository. They make sure the repository holds
 * experiences before a task runs, resolve a group's child ids to the experiences actually present,
 * and check whether any module is still an unresolved reference. They also build small id/version
 * JSON records for logging. cacheIsFresh is static state shared by every call of
 * ensureNonEmptyModelAndThenPostRunnable and is written from inside the loader's callback.
 */
package com.velnenor.xhs.experiencenewmodel.model;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.ExperienceLoadListener;
import com.velnenor.xhs.experiencenewmodel.ExperienceLoader;
import com.velnenor.xhs.experiencenewmodel.ExperienceParseListener;
import com.velnenor.xhs.experiencenewmodel.ExperienceParser;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;
import com.velnenor.xhs.experiencenewmodel.ExperienceStore;
import com.velnenor.xhs.experiencenewmodel.model.modules.Modules;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.util.errors.ErrorDialogType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExperienceHelper {

  /**
   * A package-visible flag, reset at the start of each ensure call and set to true only by the
   * full-list success callback, so its value depends on when that callback runs.
   */
  static boolean cacheIsFresh;

  /**
   * If the repository is empty, experiences are loaded and then the runnable runs. A
   * stored start experience id loads just that experience; with no id, the full list is loaded.
   * If the repository already holds experiences, nothing is loaded and the runnable is posted at
   * once. The method
   * returns true only if the loader's success callback ran before it returned; otherwise it
   * returns false.
   */
  public static boolean ensureNonEmptyModelAndThenPostRunnable(final Runnable runnable, final Context context) {
    // Reset first, so a true left over from an earlier call cannot carry into this call's result.
    cacheIsFresh = false;
    ExperienceRepository experienceRepository = ExperienceRepository.getInstance();
    if (!experienceRepository.hasExperiences()) {
      String startExperienceId = ExperienceStore.getInstance().experienceId;
      if (startExperienceId != null) {
        // The single-experience path never sets cacheIsFresh, so it contributes false to the
        // return value.
        ExperienceParser.load(context, startExperienceId,
            new ExperienceParseListener() {
              @Override
              public void onExperiencesParsed(final List<Experience> experiences) {
                ExperienceRepository.getInstance().setExperiences(experiences);
                // The repository is filled on the callback's thread, while the runnable is posted
                // to the main looper and so runs after this callback returns.
                Handler handler = new Handler(context.getMainLooper());
                handler.post(runnable);
              }
            });
      } else {
        new ExperienceLoader(context).load(new ExperienceLoadListener() {
              @Override
              public void onExperiencesLoaded(final List<Experience> experiences, final String responseString) {
                cacheIsFresh = true;
                ExperienceRepository.getInstance().setExperiences(experiences);
                Handler handler = new Handler(context.getMainLooper());
                handler.post(runnable);
              }

              // An obsolete version is treated as a load failure, so the runnable still runs.
              @Override
              public void onVersionObsolete() {
                onFailedToLoadExperiences(null);
              }

              // The failure and network-error paths run the runnable directly on the callback's
              // thread without posting. They ignore the experiences passed in and leave the
              // repository unchanged.
              @Override
              public void onFailedToLoadExperiences(final List<Experience> experiences) {
                runnable.run();
              }

              @Override
              public void onNetworkError(final ErrorDialogType error, final List<Experience> experiences) {
                runnable.run();
              }
            }
            , SyncMode.ACTIVE);
      }
    } else {
      // The repository is already populated: nothing is loaded, cacheIsFresh stays false, and the
      // runnable is queued on the main thread.
      Handler handler = new Handler(context.getMainLooper());
      handler.post(runnable);
    }
    return cacheIsFresh;
  }

  /**
   * Applies the same filter as getVisibleChildren, reduced to ids in the group's child order.
   */
  public static List<String> getVisibleChildrenIds(final Experience groupExperience, final ExperienceRepository experienceRepository) {
    List<String> visibleChildren = new ArrayList<String>();
    for (Experience experience : getVisibleChildren(groupExperience, experienceRepository)) {
      visibleChildren.add(experience.id);
    }
    return visibleChildren;
  }

  /**
   * Get all non-missing children from a group experience.
   *
   * @param groupExperience a group experience.
   * @param experienceRepository with a "full" model.
   * @return List<Experience> visible children.
   */
  public static List<Experience> getVisibleChildren(final Experience groupExperience, final ExperienceRepository experienceRepository) {
    List<Experience> visibleChildren = new ArrayList<Experience>();
    // A non-group experience yields an empty list. For a group, ids the repository cannot resolve
    // are skipped, e.g. children [a, b, c] with b missing give [a, c].
    if (groupExperience.isGroup()) {
      for (String experienceId : groupExperience.core.getChildren()) {
        Experience experience = experienceRepository.getExperience(experienceId);
        if (experience != null) {
          visibleChildren.add(experience);
        }
      }
    }
    return visibleChildren;
  }

  /**
   * True only for a group that has no children or whose children are all missing from the
   * repository; a non-group is never reported as empty.
   */
  public static boolean isGroupAndEmpty(final Experience experience, final ExperienceRepository experienceRepository) {
    return experience.isGroup() && getVisibleChildren(experience, experienceRepository).isEmpty();
  }

  /**
   * A depth-first search that is true if this module is REFERENCE or any descendant is. It calls
   * isEmpty on getModulesList directly, so that list must not be null at any level.
   */
  private static boolean isReferenceModule(final Modules module) {
    if (module.getModulesType() == ModulesType.REFERENCE) {
      return true;
    }
    if (!module.getModulesList().isEmpty()) {
      for (Modules child : module.getModulesList()) {
        if (isReferenceModule(child)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Checks that no module of the experience is, or contains, a reference module.
   *
   * @param experience to check
   * @return boolean
   */
  public static boolean isFullyPopulated(final Experience experience) {
    // A null experience, core or module list counts as fully populated, since there is nothing to
    // check.
    if (experience != null && experience.core != null && experience.core.getModulesList() != null) {
      for (Modules module : experience.core.getModulesList()) {
        if (isReferenceModule(module)) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Builds a named JSON array holding one {id, version} object per experience, in list order.
   */
  public static Pair<String, JSONArray> createExperienceLogInfoSet(final String name, final List<Experience> experiences) {
    JSONArray experienceLogInfoList = new JSONArray();
    for (Experience experience : experiences) {
      experienceLogInfoList.put(logInfo(experience));
    }
    return new Pair<String, JSONArray>(name, experienceLogInfoList);
  }

  public static Pair<String, JSONObject> logInfo(final String name, final Experience experience) {
    return new Pair<String, JSONObject>(name, logInfo(experience));
  }

  /**
   * A JSONException from put is printed and swallowed, so the object may lack keys but is never
   * null.
   */
  public static JSONObject logInfo(final Experience experience) {
    JSONObject info = new JSONObject();
    try {
      info.put("id", experience.id);
      info.put("version", experience.version);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return info;
  }

  /**
   * Builds the same {id, version} record as logInfo(Experience) from a raw id and version.
   */
  public static JSONObject logInfo(final String id, final int version) {
    JSONObject info = new JSONObject();
    try {
      info.put("id", id);
      info.put("version", version);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return info;
  }
}
