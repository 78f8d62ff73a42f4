/*
 * Position-based access to an adapter's experience list, replacement of that list, and each
 * position's grid span size.
 */
package com.velnenor.xhs.activities.main;

import com.velnenor.xhs.experiencemodel.Experience;

import java.util.List;

public interface ExperienceDataSource {

    Experience getExperience(int position);

    void setExperiences(List<Experience> experiences);

    int getSpanSize(int position);
}
