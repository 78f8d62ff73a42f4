/*
 * Called with the experiences parsed from a reply string.
 */
package com.velnenor.xhs.experiencemodel;

import java.util.List;

public interface ExperiencesParsedListener {
    void onExperiencesParsed(List<Experience> experiences);
}
