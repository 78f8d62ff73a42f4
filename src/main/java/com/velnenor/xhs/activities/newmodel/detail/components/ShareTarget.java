package com.velnenor.xhs.activities.newmodel.detail.components;

/**
 * Where a share goes: Facebook, Twitter or the system share sheet.
 */
public enum ShareTarget {
    FACEBOOK,
    TWITTER,
    GENERAL
}
