/*
 * Holds one parsed experience: its id, settings, version and core module. fromJson builds it from
 * a JSON object with id, module and settings entries. The other methods answer questions by
 * reading the core module, such as whether it is a message, has a video or has children. Equality
 * and hashing use only the id, so two parses of the same id are equal and the repository's list
 * and set lookups match by id.
 */
package com.velnenor.xhs.experiencemodel;

import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.experiencemodel.model.Settings;
import com.velnenor.xhs.experiencemodel.model.SupportedFeatures.FeatureNotSupportedException;
import com.velnenor.xhs.experiencemodel.model.modules.ExperienceWrapper;
import com.velnenor.xhs.experiencemodel.model.modules.Modules;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencemodel.model.modules.core.AbstractCoreModule;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public final class Experience {
    public final String id;
    public final Settings settings;
    public final int version;
    public final AbstractCoreModule module;

    private Experience(final String id, final Settings settings, final int version,
                       final AbstractCoreModule module) {
        this.id = id;
        this.settings = settings;
        this.version = version;
        this.module = module;
    }

    /**
     * getString and getJSONObject throw JSONException when id, module or settings is missing;
     * FeatureNotSupportedException from the parsing steps is passed on to the caller.
     */
    static Experience fromJson(final JSONObject json) throws JSONException, FeatureNotSupportedException {
        final ExperienceListParser parser = new ExperienceListParser(json);
        final String id = parser.json.getString("id");
        if (id.equals("593fe1a4721ae363ab18f23e")) {
        }
        // The module JSON must describe a core module, or this cast fails with ClassCastException.
        final AbstractCoreModule abstractCoreModule = (AbstractCoreModule) Modules.createModulesFromJson(parser.json.getJSONObject("module"));
        new StringBuilder("Parsing experience with title: ").append(abstractCoreModule.getTitle());
        final Settings settings = Settings.createSettingsFromJson(parser.json.getJSONObject("settings"), id);
        // optInt yields 0 when version is absent or not a number.
        final Experience experience = new Experience(id, settings, parser.json.optInt("version"), abstractCoreModule);
        // Message experiences get MESSAGES added to their parsed categories even when the settings
        // did not list it.
        if (experience.module.getModulesType() == ModulesType.CORE_MESSAGE) {
            experience.settings.getCategories().add(Category.MESSAGES);
        }
        return experience;
    }

    public final boolean isMessage() {
        return this.module.getModulesType() == ModulesType.CORE_MESSAGE;
    }

    /**
     * True when the module title is one of the repository's knownHashes entries.
     */
    final boolean isBlacklisted() {
        return ExperienceRepository.knownHashes.contains(this.module.getTitle());
    }

    public final boolean hasVideo() {
        return this.module.getVideoUrl() != null && !this.module.getVideoUrl().isEmpty();
    }

    /**
     * Returns the reference id of the first ExperienceWrapper among a message's modules; a
     * non-message, or a message without a wrapper, gives an empty string.
     */
    public final String getExperienceRefId() {
        if (isMessage()) {
            final Iterator iterator = this.module.getModulesList().iterator();
            while (iterator.hasNext()) {
                final Modules modules = (Modules) iterator.next();
                if (modules instanceof ExperienceWrapper) {
                    return ((ExperienceWrapper) modules).getExperienceRefId();
                }
            }
        }
        return "";
    }

    /**
     * A module without a children list counts as having none.
     */
    public final boolean hasChildren() {
        return this.module.getChildren() != null && this.module.getChildren().size() > 0;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final Experience other = (Experience) o;
        // Two experiences whose ids are both null are equal.
        if (this.id != null) {
            return this.id.equals(other.id);
        }
        return other.id == null;
    }

    @Override
    public final int hashCode() {
        if (this.id != null) {
            return this.id.hashCode();
        }
        return 0;
    }

    /**
     * index is 1-based: 1 returns the first module of the given type, 2 the second, and so on,
     * with null when fewer exist. A negative index never matches, so it also gives null.
     */
    public final Modules getModuleOfType(final ModulesType type, final int index) {
        if (index == 0) {
            throw new IllegalArgumentException("The second argument can not be 0!");
        }
        int count = 0;
        for (final Modules modules : this.module.getModulesList()) {
            if (modules.getModulesType() == type) {
                if (++count == index) {
                    return modules;
                }
            }
        }
        return null;
    }
}
