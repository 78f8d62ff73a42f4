/*
 * Builds a module that holds only the type, child modules and script kept by Modules, and the
 * factory does not read its JSON argument.
 */
package com.velnenor.xhs.experiencenewmodel.model.modules.participation;

import com.velnenor.xhs.experiencenewmodel.model.modules.Modules;
import com.velnenor.xhs.experiencenewmodel.model.modules.ModulesType;

import java.util.List;

import org.json.JSONObject;

public class StagedEvent extends Modules {

    private StagedEvent(ModulesType type, List<Modules> modules, String script) {
        super(type, modules, script);
    }

    /**
     * The constructor is private, so this factory is the only way to create an instance from
     * outside the class.
     */
    public static StagedEvent createStagedEventFromJson(ModulesType type, List<Modules> modules,
            String script, JSONObject jsonObject) {
        return new StagedEvent(type, modules, script);
    }

}
