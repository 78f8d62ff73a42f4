/*
 * Experience filter that hides an experience whose Android link cannot be resolved on this device.
 * include looks first for an add-on Android link module, then for an embedded one, and asks
 * AppIntentLauncher.canResolveIntent about the link it finds. An experience with neither module is
 * kept.
 */
package com.velnenor.xhs.util.date;

import android.content.Context;

import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceFilter;
import com.velnenor.xhs.experiencemodel.model.modules.AndroidIntentLink;
import com.velnenor.xhs.experiencemodel.model.modules.EmbeddedAndroidLink;
import com.velnenor.xhs.experiencemodel.model.modules.Modules;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencemodel.model.modules.addon.AddonAndroidLink;

final class AndroidLinkFilter implements ExperienceFilter {

    final Context context;

    AndroidLinkFilter(Context context) {
        this.context = context;
    }

    @Override
    public final boolean include(Experience experience) {
        boolean visible = true;
        // The embedded module is consulted only when this lookup returns null, so an experience
        // carrying both kinds is judged by its add-on link alone.
        Modules androidLinkModule = experience.getModuleOfType(ModulesType.ADDON_ANDROID_LINK, 1);

        if (androidLinkModule != null) {
            AddonAndroidLink addonAndroidLink = (AddonAndroidLink) androidLinkModule;
            AndroidIntentLink intentLink = addonAndroidLink.getAndroidIntentLink();

            visible = AppIntentLauncher.canResolveIntent(context, intentLink);
        }
        else {
            Modules embeddedAndroidLinkModule = experience.getModuleOfType(ModulesType.EMBEDDED_ANDROID_LINK, 1);
            if (embeddedAndroidLinkModule != null) {
                EmbeddedAndroidLink embeddedAndroidLink = (EmbeddedAndroidLink) embeddedAndroidLinkModule;
                AndroidIntentLink intentLink = embeddedAndroidLink.getAndroidIntentLink();

                visible = AppIntentLauncher.canResolveIntent(context, intentLink);
            }
        }
        return visible;
    }
}
