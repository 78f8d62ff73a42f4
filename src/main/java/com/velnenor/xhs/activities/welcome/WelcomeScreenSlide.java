package com.velnenor.xhs.activities.welcome;

/**
 * One welcome slide: a background drawable, a title string and an info string (resource ids).
 */
final class WelcomeScreenSlide {

    final int backgroundRes;
    final int titleRes;
    final int infoRes;

    WelcomeScreenSlide(int backgroundRes, int titleRes, int infoRes) {
        this.backgroundRes = backgroundRes;
        this.titleRes = titleRes;
        this.infoRes = infoRes;
    }
}
