/*
 * Supplies the registration data a Sony host application reads for this extension: required and
 * target API levels per feature, back-button handling, the widget classes to offer, the
 * extension's own content values and one content-value set per notification source. Widget
 * selection reads static state from SonyKickerExtensionService and SonyKickerExtensionUtils, so
 * its result depends on which control is selected and what isBeforeWorldCup reports at the moment
 * of the call. The display and widget size checks decide which host screens the extension accepts.
 */
package com.velnenor.external.app.kicker.extension;

import android.content.ContentValues;
import android.content.Context;

import com.sonyericsson.extras.liveware.extension.util.ExtensionUtils;
import com.sonyericsson.extras.liveware.extension.util.registration.HostApplicationInfo;
import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;
import com.sonyericsson.extras.liveware.extension.util.registration.WidgetClassList;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.extension.widget.countdown.SonyKickerCountdownWidgetClock;
import com.velnenor.external.app.kicker.extension.widget.countdown.SonyKickerCountdownWidgetIcon;
import com.velnenor.external.app.kicker.extension.widget.matchdate.SonyKickerMatchDateWidgetIcon;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * The Class SonyKickerRegistrationInformation.
 * This class contains the registration information for the extension with version API if it is a
 * widget or a control. If it is notification or sensor. Context and display size is also
 * neccessary.
 */
public class SonyKickerRegistrationInformation extends RegistrationInformation {
    
    /** The context that will be used. */
    final Context mContext;
    
    /**
     * Sets the context and check that it is not null.
     * @param context Application context to use.
     */
    protected SonyKickerRegistrationInformation(final Context context) {
        // Rejecting null here lets every later use of mContext (resource URIs, strings, package
        // name, control sizes) skip its own null check.
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        mContext = context;
    }
    
    /**
     * {@inheritDoc}.
     */
    @Override
    public int getRequiredControlApiVersion() {
        return 2;
    }
    
    /**
     * {@inheritDoc}.
     */
    @Override
    public int getRequiredSensorApiVersion() {
        return 0;
    }
    
    /**
     * {@inheritDoc}.
     */
    @Override
    public int getRequiredNotificationApiVersion() {
        return 1;
    }
    
    /**
     * {@inheritDoc}.
     */
    @Override
    public int getRequiredWidgetApiVersion() {
        return 3;
    }
    
    /**
     * {@inheritDoc}.
     */
    @Override
    public int getTargetControlApiVersion() {
        return 2;
    }
    
    /**
     * Flag for Control intercept.
     *
     * @return the flag. If true, pressing the BACK button will not exit the
     *         extension and that WidgetDestroy message will not be sent when
     *         tapping the BACK button.
     */
    @Override
    public boolean controlInterceptsBackButton() {
        // Returning true keeps BACK presses inside the control instead of ending it.
        return true;
    }
    
    /**
     * {@inheritDoc}.
     */
    @Override
    protected WidgetClassList getWidgetClasses(
    		final Context context, final String hostAppPackageName, 
    		final HostApplicationInfo hostAppInfo) {
        final WidgetClassList classes = new WidgetClassList();
        // Class objects compare by identity, so the match-date widget is offered only while the
        // main control screen is the selected control; mSelectedControl must be set before this
        // runs, since equals is called on it.
        if (SonyKickerExtensionService.mSelectedControl.equals(SonyKickerMainControlScreen.class)) {
            classes.add(SonyKickerMatchDateWidgetIcon.class);
        }
        // Both countdown widgets are added together or not at all, after the optional match-date
        // widget, so the list holds zero, one, two or three classes.
        if (SonyKickerExtensionUtils.isBeforeWorldCup()) {
            classes.add(SonyKickerCountdownWidgetIcon.class);
            classes.add(SonyKickerCountdownWidgetClock.class);
       }
        return classes;
    }
    
    /**
     * {@inheritDoc}.
     */
    @Override
    public ContentValues getExtensionRegistrationConfiguration() {
        // Three of the four icon URIs resolve to the same drawable; only extensionIconUri uses
        // ic_launcher.
        final String iconLargeUri = ExtensionUtils.getUriString(mContext,
                R.drawable.kicker_nodpi_launcher);
        final String extensionIconUri = ExtensionUtils.getUriString(mContext,
                R.drawable.ic_launcher);
        final String extension48PxIconUri = ExtensionUtils.getUriString(mContext,
                R.drawable.kicker_nodpi_launcher);
        final String extensionIconUriBlackWhite = ExtensionUtils.getUriString(mContext,
                R.drawable.kicker_nodpi_launcher);
        
        final ContentValues values = new ContentValues();
        values.put("configurationActivity",
                SonyKickerPreferenceActivity.class.getName());
        values.put("extension_key",
                "com.velnenor.external.app.kicker.extension.key");
        // The configuration text and the name below both come from the same string resource.
        values.put("configurationText",
                mContext.getString(R.string.kicker_extension_name));
        values.put("extensionIconUri",
                extensionIconUri);
        values.put("extension48PxIconUri",
                extension48PxIconUri);
        values.put("iconLargeUri",
                iconLargeUri);
        values.put("name",
                mContext.getString(R.string.kicker_extension_name));
        values.put(
                "extensionIconUriBlackWhite",
                extensionIconUriBlackWhite);
        // Reusing getRequiredNotificationApiVersion keeps the advertised value (1) in step with
        // that method.
        values.put("notificationApiVersion",
                getRequiredNotificationApiVersion());
        values.put("packageName",
                mContext.getPackageName());
        
        return values;
    }
    
    /**
     * {@inheritDoc}.
     */
    @Override
    public boolean isDisplaySizeSupported(final int width, final int height) {
        // Only an exact match with the SmartWatch 2 control width and height is accepted; any
        // other size, larger or smaller, returns false.
        return width == ControlManagerSmartWatch2.getSupportedControlWidth(mContext)
                && height == ControlManagerSmartWatch2.getSupportedControlHeight(mContext);
    }
    
    /**
     * {@inheritDoc}.
     */
    @Override
    public boolean isWidgetSizeSupported(final int width, final int height) {
        // Only lower bounds are checked: 215x68 and 300x100 pass, while 214x200 and 215x67 fail.
        return width >= 215 && height >= 68; 
    }
    
    /**
     * {@inheritDoc}.
     */
    @Override
    public ContentValues[] getSourceRegistrationConfigurations() {
        final List<ContentValues> configs = new ArrayList<ContentValues>();
        // Five sources are registered, each built by getSourceRegistrationConfiguration from its
        // id; the returned array keeps this order.
        configs.add(getSourceRegistrationConfiguration("EXTENSION_SPECIFIC_ID_SAMPLE_NOTIFICATION"));
        configs.add(getSourceRegistrationConfiguration("MATCHES_LIVE_FEEDS_SPECIFIC_ID"));
        configs.add(getSourceRegistrationConfiguration("NEWS_FEED_SPECIFIC_ID"));
        configs.add(getSourceRegistrationConfiguration("PREDICTIONS_SPECIFIC_ID"));
        configs.add(getSourceRegistrationConfiguration("SOCIAL_NOTIFICATIONS_SPECIFIC_ID"));
        
        // Passing an array of exactly configs.size() lets toArray fill and return that array
        // directly.
        return configs.toArray(new ContentValues[configs.size()]);
    }
    
    /**
     * Builds the registration configuration of one notification source.
     * @param extensionSpecificId The extension specific id of the source.
     * @return The source configuration.
     */
    public ContentValues getSourceRegistrationConfiguration(final String extensionSpecificId) {
        // All three icon URIs point at the same drawable, so every source shows the same icon.
        final String iconUri1 = ExtensionUtils.getUriString(mContext,
                R.drawable.kicker_nodpi_launcher);
        final String iconUri2 = ExtensionUtils.getUriString(mContext,
                R.drawable.kicker_nodpi_launcher);
        final String iconUriBlackWhite = ExtensionUtils.getUriString(mContext,
                R.drawable.kicker_nodpi_launcher);
        
        final ContentValues values = new ContentValues();
        values.put("enabled", true);
        values.put("iconUri1", iconUri1);
        values.put("iconUri2", iconUri2);
        values.put("iconUriBlackWhite", iconUriBlackWhite);
        // updateTime is read on each call, so sources built in one pass can carry slightly
        // different times.
        values.put("updateTime", System.currentTimeMillis());
        // Every source gets the same fixed name; only extension_specific_id and updateTime differ
        // between the five.
        values.put("name", "sourcename");
        values.put("extension_specific_id", extensionSpecificId);
        values.put("packageName", mContext.getPackageName());
        
        return values;
    }
}
