/*
 * Lists the sign-in kinds and maps onto them both the provider names from the server and device
 * account types. getFromProviderName accepts an additional spelling for XPERIA and
 * XPERIA_SERVICES_XPERIA and returns INVALID_SIGN_IN_TYPE for anything unknown. The account-type
 * lookups compare against string resources, so their results depend on the running app's
 * resources.
 */
package com.velnenor.xhs.sso;

import android.content.Context;

import com.sonyericsson.xhs.R;

public enum SignInType {
    /**
     * Has a null provider name, so getProviderName returns null for it.
     */
    INVALID_SIGN_IN_TYPE(null),
    GOOGLE("google"),
    /**
     * Shares the name "google" with GOOGLE, but getFromProviderName checks GOOGLE first, so a
     * provider name never yields SILENT_GOOGLE. It is reached only through
     * getSSOSignInTypeFromAccountType.
     */
    SILENT_GOOGLE("google"),
    FACEBOOK("facebook"),
    XPERIA("sonyxperia"),
    SNEI("NPAM"),
    XPERIA_SERVICES_GOOGLE("xs_google"),
    XPERIA_SERVICES_FB("xs_facebook"),
    XPERIA_SERVICES_XPERIA("xs_sonyxperia");

    private static final String XPERIA_LEGACY_PROVIDER_NAME = "sonyericsson";

    private static final String XPERIA_SERVICES_XPERIA_LEGACY_PROVIDER_NAME = "xs_sonyericsson";

    private final String mProviderName;

    SignInType(String providerName) {
        mProviderName = providerName;
    }

    public final String getProviderName() {
        return mProviderName;
    }

    public static SignInType getFromProviderName(String providerName) {
        // Each comparison calls equals on the constant side, so a null providerName falls through
        // to INVALID_SIGN_IN_TYPE instead of throwing; "sonyericsson", for example, resolves to
        // XPERIA.
        if (GOOGLE.mProviderName.equals(providerName)) {
            return GOOGLE;
        } else if (FACEBOOK.mProviderName.equals(providerName)) {
            return FACEBOOK;
        } else if (XPERIA.mProviderName.equals(providerName) || XPERIA_LEGACY_PROVIDER_NAME.equals(providerName)) {
            return XPERIA;
        } else if (XPERIA_SERVICES_GOOGLE.mProviderName.equals(providerName)) {
            return XPERIA_SERVICES_GOOGLE;
        } else if (XPERIA_SERVICES_FB.mProviderName.equals(providerName)) {
            return XPERIA_SERVICES_FB;
        } else if (XPERIA_SERVICES_XPERIA.mProviderName.equals(providerName) || XPERIA_SERVICES_XPERIA_LEGACY_PROVIDER_NAME.equals(providerName)) {
            return XPERIA_SERVICES_XPERIA;
        }
        return INVALID_SIGN_IN_TYPE;
    }

    /**
     * Without the services flag only the Google account type is recognised, giving SILENT_GOOGLE.
     * Every other type, including null, gives INVALID_SIGN_IN_TYPE.
     */
    public static SignInType getSSOSignInTypeFromAccountType(Context context, String accountType, boolean xperiaServices) {
        if (xperiaServices) {
            return getXperiaServicesTypeFromAccountType(context, accountType);
        } else {
            if (context.getString(R.string.account_type_google).equals(accountType)) {
                return SILENT_GOOGLE;
            }
        }

        return INVALID_SIGN_IN_TYPE;
    }

    private static SignInType getXperiaServicesTypeFromAccountType(Context context, String accountType) {
        if (context.getString(R.string.account_type_google).equals(accountType)) {
            return XPERIA_SERVICES_GOOGLE;
        } else if (context.getString(R.string.account_type_fb).equals(accountType)) {
            return XPERIA_SERVICES_FB;
        } else if (context.getString(R.string.account_type_xs).equals(accountType)) {
            return XPERIA_SERVICES_XPERIA;
        } else {
            return INVALID_SIGN_IN_TYPE;
        }
    }
}
