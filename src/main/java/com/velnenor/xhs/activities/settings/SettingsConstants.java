package com.velnenor.xhs.activities.settings;

/**
 * Constants of the settings screens. SettingsActivity holds an instance; none of its screens reads
 * a member of it.
 */
final class SettingsConstants {
}
