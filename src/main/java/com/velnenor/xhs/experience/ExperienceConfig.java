package com.velnenor.xhs.experience;

/**
 * Where experiences are read from when not from the content server: url, when set, is a JSON
 * document of experiences that ExperienceUpdater reads instead.
 */
public final class ExperienceConfig {

    private static ExperienceConfig instance;

    public String url;

    private ExperienceConfig() {
    }

    public static synchronized ExperienceConfig getInstance() {
        if (instance == null) {
            instance = new ExperienceConfig();
        }
        return instance;
    }
}
