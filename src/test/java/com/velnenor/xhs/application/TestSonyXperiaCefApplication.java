package com.velnenor.xhs.application;

import android.provider.Settings;

import java.util.Random;

/**
 * The application as Robolectric creates it for every test and for AppHost (it picks up "Test" and
 * the manifest's application class name): the host's device has an Android ID before the app reads
 * it in onCreate, as every device has one.
 */
public class TestSonyXperiaCefApplication extends SonyXperiaCefApplication {

    /** One id for the whole run, as a device keeps its id. */
    private static final String ANDROID_ID = String.format("%016x", new Random().nextLong());

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        super.onCreate();
    }
}
