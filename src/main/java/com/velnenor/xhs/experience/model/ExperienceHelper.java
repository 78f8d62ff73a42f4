/*
 * Works with the shared ExperienceRepository singleton. One method refreshes or loads the
 * experience list and then runs a runnable, while the others resolve a group's child ids against
 * the repository's current experiences. The static cacheIsFresh flag is state shared between the
 * load method and its fetch callback.
 */
package com.velnenor.xhs.experience.model;

import android.content.Context;
import android.os.Handler;

import com.velnenor.xhs.server.session.SessionHolder;
import com.velnenor.xhs.experience.ExperienceConfig;
import com.velnenor.xhs.experience.ExperienceFetcher;
import com.velnenor.xhs.experience.ExperienceRepository;
import com.velnenor.xhs.experience.ExperienceUpdater;
import com.velnenor.xhs.experience.LoadCallback;
import com.velnenor.xhs.experience.ParseCallback;
import com.velnenor.xhs.network.error.FetchError;

import java.util.ArrayList;
import java.util.List;

public class ExperienceHelper {
	/**
	 * Reset to false on each ensure call, and set true only inside the fetch success callback.
	 */
	static boolean cacheIsFresh = false;

	/**
	 * When the repository is loaded, the list is refreshed through ExperienceUpdater if a URL is
	 * configured, or else through ExperienceFetcher for the session's user id. When it is not
	 * loaded, the runnable is only posted. On success, the new list is stored before the runnable
	 * is posted to the main looper, so the runnable sees it. On failure, the runnable runs
	 * directly on the callback's thread. The return value is the flag at the moment this method
	 * returns.
	 */
	public static boolean ensureNonEmptyModelAndThenPostRunnable(final Runnable runnable,
			final Context context) {
		cacheIsFresh = false;
		if (ExperienceRepository.getInstance().isLoaded()) {
			String url = ExperienceConfig.getInstance().url;
			if(url != null) {
				ExperienceUpdater.update(context, url,
				new ParseCallback() {
					@Override
					public void onExperiencesParsed(List<Experience> experiences) {
						ExperienceRepository.getInstance().setExperiences(experiences);
						Handler handler = new Handler(context.getMainLooper());
						handler.post(runnable);
					}
				});
			} else {
				ExperienceFetcher fetcher = new ExperienceFetcher(context);
				fetcher.fetch(new LoadCallback() {

					@Override
					public void onFailedToLoadExperiences(List<Experience> experiences) {
						runnable.run();
					}

					@Override
					public void onExperiencesLoaded(List<Experience> experiences,
							String fetchedFrom) {
						cacheIsFresh = true;
						ExperienceRepository.getInstance().setExperiences(experiences);
						Handler handler = new Handler(context.getMainLooper());
						handler.post(runnable);
					}

					@Override
					public void onNetworkError(FetchError error, List<Experience> emptyList) {
						runnable.run();
					}
				}, SessionHolder.getInstance().session.userId);
			}

		} else {
			Handler handler = new Handler(context.getMainLooper());
			handler.post(runnable);
		}

		return cacheIsFresh;
	}

	public static List<String> getVisibleChildrenIds(Experience parent,
			ExperienceRepository repository) {
		List<String> childrenIds = new ArrayList<String>();
		for (Experience child : getVisibleChildren(parent, repository)) {
			childrenIds.add(child.getId());
		}
		return childrenIds;
	}

	/**
	 * Walks the repository rather than the parent's id list. So the result follows repository
	 * order, ids with no matching experience are skipped, and an id that appears twice in the
	 * repository gives two entries.
	 */
	public static List<Experience> getVisibleChildren(Experience parent,
			ExperienceRepository repository) {
		List<Experience> children = new ArrayList<Experience>();
		List<Experience> experiences = repository.experiences;
		for (Experience exp : experiences) {
			if (parent.hasChildren() && parent.getChildren().contains(exp.getId())) {
				children.add(exp);
			}
		}
		return children;
	}

	/**
	 * A group whose child ids match no experience in the repository is invalid. An experience
	 * without children is always valid.
	 */
	public static boolean isValidExperience(Experience exp, ExperienceRepository repository) {
		if (exp.hasChildren() && getVisibleChildrenIds(exp, repository).size() == 0) {
			return false;
		}
		return true;
	}
}
