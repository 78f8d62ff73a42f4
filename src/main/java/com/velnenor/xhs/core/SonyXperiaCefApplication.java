package com.velnenor.xhs.core;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.velnenor.xhs.images.ImageLoader;
import com.velnenor.xhs.images.ImageSize;
import com.velnenor.xhs.images.loader.ImageLoaderFactory;
import com.velnenor.xhs.model.PreferenceStore;
import com.velnenor.xhs.model.StreamSettings;
import com.velnenor.xhs.util.Analytics;
import com.velnenor.xhs.util.DeviceInfo;
import com.velnenor.xhs.util.LocationUtil;

public class SonyXperiaCefApplication extends Application {
    private static Context appContext;
    private static Typeface typeface;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before initialize so getAppContext works for any code run during setup.
        appContext = getApplicationContext();

        initialize(this);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager, no image sizes are set here.
        if (wm != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);

            // The shorter side keeps image sizes the same in both orientations; e.g. 1080x1920
            // gives LARGE 1080, SMALL 540, quad 270.
            int smallestScreenSize = Math.min(metrics.widthPixels, metrics.heightPixels);

            ImageLoader imageLoader = ImageLoaderFactory.getImageLoader(getApplicationContext());
            imageLoader.getSizes().setSize(ImageSize.LARGE, smallestScreenSize);
            imageLoader.getSizes().setSize(ImageSize.SMALL, smallestScreenSize / 2);
            imageLoader.getSizes().setSize("operator-image-type-large", smallestScreenSize);
            imageLoader.getSizes().setSize("operator-image-type-small", smallestScreenSize / 2);
            imageLoader.getSizes().setSize("quad", smallestScreenSize / 4);
        }
    }

    public static void initialize(Context context) {
        DeviceInfo.init(context);

        PreferenceStore store = new PreferenceStore();
        StreamSettings.getInstance().setStreamValue(store.getString("ActStreamValue"));

        LocationUtil.loadPhoneLocation(context);
        LocationUtil.loadCarrier(context);
        Analytics.init(context);
        LocationUtil.setPhoneLocation(LocationUtil.getPhoneLocation());
    }

    /**
     * Synchronized so the font is created once; the static field shares it across instances and
     * needs onCreate to have set appContext.
     */
    public final synchronized Typeface getTypeface() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/lounge.ttf");
        }
        return typeface;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
