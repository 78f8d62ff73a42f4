/*
 * Reports whether a country code lies outside a fixed exclusion list, matched case-insensitively;
 * for example "cn" gives false, while "US" and null give true.
 */
package com.velnenor.xhs.sso;

public final class ChinaRegionCheck {
    private static final String[] excludedCountryCodes = new String[]{"CN"};

    public static boolean isNotChina(String countryCode) {
        boolean isExcluded = false;
        String[] codes = excludedCountryCodes;
        for (String excludedCountryCode : codes) {
            if (countryCode != null && countryCode.equalsIgnoreCase(excludedCountryCode)) {
                isExcluded = true;
                break;
            }
        }

        return !isExcluded;
    }
}
