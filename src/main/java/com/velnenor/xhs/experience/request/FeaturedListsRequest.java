/*
 * Requests the featured, latest and popular experience lists in one POST by extending the body and
 * headers that BaseRequest.execute sends.
 */
package com.velnenor.xhs.experience.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velnenor.xhs.api.RequestPayload;
import com.velnenor.xhs.experiencemodel.ExperienceListType;
import com.velnenor.xhs.service.clientconfig.ClientConfig;
import com.velnenor.xhs.settings.SettingsManager;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeaturedListsRequest extends BaseRequest {

    /**
     * FeaturedListsRequest constructor.
     * @param context the activity context
     */
    public FeaturedListsRequest(Context context) {
        super(context, ClientConfig.getInstance().getItems(), RequestPayload.create());
    }

    @Override
    protected final JSONObject buildBody()
            throws JSONException, UnsupportedEncodingException {

        // The base body already holds profilingParameters and featuresSupported; requestedLists is
        // added alongside them.
        JSONObject body = super.buildBody();

        List<String> lists = new ArrayList<>();
        lists.add(ExperienceListType.FEATURED.getName());
        lists.add(ExperienceListType.LATEST.getName());
        lists.add(ExperienceListType.POPULAR.getName());
        // Gson turns the names into a JSON array string, which JSONArray parses back, keeping the
        // order featured, latest, popular.
        body.put("requestedLists", new JSONArray(new Gson().toJson(lists)));
        return body;
    }

    @Override
    protected final Header[] buildHeaders() {
        Header[] retArray = super.buildHeaders();

        // The extra header is sent only for a logged-in user with experiences to resolve;
        // otherwise the three base headers go out unchanged.
        if (SettingsManager.getInstance().isLoggedIn()
                && !SettingsManager.getInstance().experiencesToResolve.isEmpty()) {
            // The copy grows the array by one slot, which is filled at once with the comma-joined
            // ids, so ["a", "b"] gives resolve-modules: a,b.
            retArray = Arrays.copyOf(retArray, retArray.length + 1);
            retArray[retArray.length - 1] = new BasicHeader("resolve-modules",
                    TextUtils.join(",",
                            SettingsManager.getInstance().experiencesToResolve.toArray()));
        }

        return retArray;
    }
}
