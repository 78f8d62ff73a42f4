/*
 * Represents an interaction item whose child modules may include an offer, and finds that offer by
 * scanning the module list inherited from InteractionItem. Instances are built only through the
 * static factory, which passes the module type, module list and JSON unchanged to the superclass
 * constructor.
 */
package com.velnenor.xhs.experiencemodel.model.modules.core;

import com.velnenor.xhs.experiencemodel.model.modules.Modules;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencemodel.model.modules.offer.GenericVoucher;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreOffer extends InteractionItem {

    public static CoreOffer createCoreFromJson(ModulesType moduleType, List<Modules> modulesList, JSONObject json) throws JSONException {
        return new CoreOffer(moduleType, modulesList, json);
    }

    private CoreOffer(ModulesType moduleType, List<Modules> modulesList, JSONObject json) throws JSONException {
        super(moduleType, modulesList, json);
    }

    /**
     * @return The containing offer if any, otherwise null
     */
    @Override
    public GenericVoucher getVoucher() {
        GenericVoucher voucher = null;
        for (Modules modules : getModulesList()) {
            // The first GENERIC_VOUCHER module wins; later vouchers are ignored, and an empty list
            // returns null.
            if (modules.getModulesType() == ModulesType.GENERIC_VOUCHER) {
                // The cast assumes any module reporting GENERIC_VOUCHER is a GenericVoucher
                // instance, or it throws ClassCastException.
                voucher = (GenericVoucher) modules;
                break;
            }
        }
        return voucher;
    }


    public ModulesType getOfferType() {
        ModulesType type = ModulesType.UNKNOWN;
        for (Modules modules : getModulesList()) {
            // There is no break, so the last voucher or album-list module wins: for
            // [GENERIC_VOUCHER, ALBUM_LIST] this returns ALBUM_LIST, and with neither present it
            // stays UNKNOWN.
            type = (modules.getModulesType() == ModulesType.GENERIC_VOUCHER || modules.getModulesType() == ModulesType.ALBUM_LIST) ? modules.getModulesType() : type;
        }
        return type;
    }

}
