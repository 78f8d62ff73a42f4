package com.velnenor.xhs.experiencenewmodel;

import com.velnenor.xhs.experiencenewmodel.model.Core;
import com.velnenor.xhs.experiencenewmodel.model.Settings;
import com.velnenor.xhs.experiencenewmodel.model.SupportedFeatures.FeatureNotSupportedException;
import com.velnenor.xhs.experiencenewmodel.model.modules.Modules;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;
import com.velnenor.xhs.theme.ExperienceTheme;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One parsed experience of the new model: its id, version, settings and core module. Equality and
 * hashing use only the id, so two parses of the same id compare equal.
 */
public final class Experience {
    public final String id;
    public final int version;
    public final Settings settings;
    public final Core core;

    private Experience(final String id, final int version, final Settings settings, final Core core) {
        this.id = id;
        this.version = version;
        this.settings = settings;
        this.core = core;
    }

    /**
     * Builds an experience from its JSON object. "id", "module" and "settings" are required;
     * "version" is optional and becomes 0 when absent. The top-level module must be a core module.
     */
    static Experience fromJson(final JSONObject json) throws JSONException, FeatureNotSupportedException {
        final String id = json.getString("id");
        final Core core = (Core) Modules.createModulesFromJson(json.getJSONObject("module"));
        final Settings settings = Settings.createSettingsFromJson(json.getJSONObject("settings"), id);
        return new Experience(id, json.optInt("version"), settings, core);
    }

    /**
     * The theme of the lowest membership level the experience is for; BLUE when it lists none.
     */
    public final ExperienceTheme getTheme() {
        if (settings == null || settings.getLoyaltyLevels() == null || settings.getLoyaltyLevels().isEmpty()) {
            return ExperienceTheme.BLUE;
        }
        return ExperienceTheme.valueOf(java.util.Collections.min(settings.getLoyaltyLevels()).name());
    }

    public final boolean isGroup() {
        return core.getExperienceType() == ModulesType.GROUP;
    }

    /**
     * True while now is inside the publish window; a missing start or end leaves that side open.
     */
    public final boolean isActive() {
        final Date now = new Date();
        final Date start = settings.getPublishStartDate();
        final Date end = settings.getPublishEndDate();
        return (start == null || !now.before(start)) && (end == null || !now.after(end));
    }

    /**
     * Returns the first top-level module of the given type, or null when there is none.
     */
    public final Modules getModule(final ModulesType type) {
        for (final Modules module : core.getModulesList()) {
            if (module.getModulesType() == type) {
                return module;
            }
        }
        return null;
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
        return id != null ? id.equals(other.id) : other.id == null;
    }

    @Override
    public final int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
