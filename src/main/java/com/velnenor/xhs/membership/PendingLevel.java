package com.velnenor.xhs.membership;

import com.velnenor.xhs.theme.ExperienceTheme;

/**
 * A membership level the user may register for: the level, the name of its campaign and the URL
 * that completes the registration ("{code}" stands for the registration code).
 */
public final class PendingLevel {
    public final ExperienceTheme level;
    public final String levelName;
    public final String urlTemplate;

    public PendingLevel(ExperienceTheme level, String levelName, String urlTemplate) {
        this.level = level;
        this.levelName = levelName;
        this.urlTemplate = urlTemplate;
    }
}
