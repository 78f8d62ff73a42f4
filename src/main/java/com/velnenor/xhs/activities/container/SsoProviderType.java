package com.velnenor.xhs.activities.container;

/**
 * Which set of sign-in providers the container asks for.
 */
public enum SsoProviderType {
    DEFAULT
}
