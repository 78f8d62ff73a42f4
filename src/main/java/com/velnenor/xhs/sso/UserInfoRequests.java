package com.velnenor.xhs.sso;

import android.content.Context;

import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.telephony.DeviceIdentity;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the device-info body posted to the devices endpoint after the user data arrives.
 */
class UserInfoRequests {

    static final String TAG = UserInfoRequests.class.getName();

    /**
     * Creates a json request body with the device information.
     *
     * @param context the context used to read the operator
     * @return a http entity containing the device information
     * @throws UnsupportedEncodingException if the entity fails to be encoded
     */
    static HttpEntity buildUserInfoRequest(Context context) throws UnsupportedEncodingException {
        JSONObject j = new JSONObject();
        try {
            // Values come from the settings manager's device info. JSONObject.put removes the key
            // when a value is null.
            j.put("imei", SettingsManager.getInstance().deviceInfo.imei);

            SettingsManager.getInstance();
            String mcc = DeviceIdentity.getMcc(context);
            SettingsManager.getInstance();
            // MCC and MNC joined by a slash; for example 310 and 260 give "310/260".
            String operator = mcc + "/" + DeviceIdentity.getMnc(context);
            j.put("operator", operator);
            // Two different ids are sent: settingsAndroidId as android_id, and androidId as
            // xsAndroidId.
            j.put("android_id", SettingsManager.getInstance().deviceInfo.settingsAndroidId);
            j.put("xsAndroidId", SettingsManager.getInstance().deviceInfo.androidId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringEntity requestBody = new StringEntity(j.toString());
        requestBody.setContentType(new BasicHeader("Content-Type", "application/json"));
        return requestBody;
    }

}
