package com.velnenor.xhs.experiencenewmodel;

import java.util.List;

/**
 * Receives the experiences parsed from a reply, on the main thread.
 */
public interface ExperienceParseListener {
    void onExperiencesParsed(List<Experience> experiences);
}
