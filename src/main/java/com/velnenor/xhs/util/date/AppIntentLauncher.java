/*
 * Decides how to handle an app link from the content model: start it, ask the user to update the
 * target app, or ask the user to install it. launch and isLinkActionable rest on the same checks,
 * run in order. canResolveIntent asks the package manager for a default activity.
 * hasMatchingFingerprint compares the link's expected fingerprint with a SHA-1 hash of the
 * installed package's signing certificate. The version checks compare the installed version code
 * with the link's minimum. The install and update dialogs share one click listener built from the
 * link, and the class also offers a picker of installed packages and a dialog showing a link's
 * JSON.
 */
package com.velnenor.xhs.util.date;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.ExperienceFilter;
import com.velnenor.xhs.experiencemodel.model.modules.AndroidIntentLink;
import com.velnenor.xhs.dialog2.DialogUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Launches the app intents of links, after checking the target app's signature.
 */
public class AppIntentLauncher {
    static final String tag = "com.velnenor.xhs.util.f.a";

    /**
     * Wraps the context in an AndroidLinkFilter and returns it as the ExperienceFilter type.
     */
    public static
    @NonNull
    ExperienceFilter createDataSource(@NonNull Context context) {
        return new AndroidLinkFilter(context);
    }

    /**
     * Both the resolve and fingerprint checks must pass before any version check runs. A package
     * that is missing, has no matching activity or is signed with another certificate falls
     * through to the download dialog. When the app is present but older than the link's minimum
     * and no Play Store update path exists, nothing happens and no dialog is shown.
     */
    public static void launch(@NonNull Activity activity, @NonNull AndroidIntentLink link) {
        if (canResolveIntent(activity, link) && hasMatchingFingerprint(activity, link)) {
            if (isInstalledUpToDate(link)) {
                activity.startActivity(link.getIntent());
            } else if (isUpdateNeeded(link)) {
                DialogUtils.showMessageDialog(activity, activity.getString(R.string
                        .app_intent_update_needed_dialog_title), activity.getString(R.string.app_intent_update_needed_dialog_message),
                        createInstallListener(activity, link), true);
            } else {
                // Do nothing.
            }
        } else {
            // Uses the same install listener as the update dialog; only the title and message
            // differ.
            DialogUtils.showMessageDialog(activity, activity.getString(R.string.app_intent_download_needed_dialog_title), activity.getString(R.string
                    .app_intent_download_needed_dialog_message), createInstallListener(activity, link), true);
        }
    }

    private static DialogInterface.OnClickListener createInstallListener(@NonNull Context context, @NonNull AndroidIntentLink link) {
        return new LinkClickListener(context, link);
    }

    /**
     * True when the installed version code is at least the minimum, e.g. installed 12 with minimum
     * 12 passes, while 11 does not.
     */
    private static boolean isInstalledUpToDate(@NonNull AndroidIntentLink link) {
        PackageUtils.getInstance();
        return PackageUtils.getVersionCode(link.getPackageName()) >= link.getMinVersion();
    }

    /**
     * All three conditions must hold: the installed version is below the minimum, the link is on
     * Google Play and the Play Store package is enabled.
     */
    static boolean isUpdateNeeded(@NonNull AndroidIntentLink link) {
        PackageUtils.getInstance();
        return PackageUtils.getVersionCode(link.getPackageName()) < link.getMinVersion() && link.isAvailableOnGooglePlay() &&
                isPlayStoreInstalled();
    }

    public static boolean isPlayStoreInstalled() {
        PackageUtils.getInstance();
        // com.android.vending is the package name of the Google Play Store app.
        return PackageUtils.isAppEnabled("com.android.vending", 0);
    }

    /**
     * Shows the package name of every installed application, sorted, in a dialog; what a choice
     * does is left to PackageLinkClickListener, which gets the adapter and the package manager.
     */
    public static void showAppPicker(@NonNull Activity activity) {
        final PackageManager pm = activity.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

        ArrayList<String> packageNames = new ArrayList<>();
        for (ApplicationInfo packageInfo : packages) {
            packageNames.add(packageInfo.packageName);
        }
        // Natural String order, so names are compared character by character with uppercase
        // letters before lowercase ones.
        Collections.sort(packageNames);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final PackageListAdapter adapter = new PackageListAdapter(activity, packageNames, activity, packageNames);
        builder.setAdapter(adapter, new PackageLinkClickListener(adapter, pm, activity));
        builder.setTitle("Choose app");
        final AlertDialog dialog = builder.create();

        dialog.show();

    }

    /**
     * Returns the user-visible label of the package, or an empty string when the package is not
     * installed.
     */
    static String getAppLabel(@NonNull Activity activity, @NonNull String packageName) {
        PackageManager pm = activity.getPackageManager();
        String appLabel = "";
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(packageName, 0);
            appLabel = String.valueOf(pm.getApplicationLabel(ai));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return appLabel;

    }

    static boolean canResolveIntent(@NonNull Context context, @NonNull AndroidIntentLink link) {
        PackageManager pm = context.getPackageManager();
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which is what
        // startActivity resolves an implicit intent against, so true means a later startActivity
        // has a target.
        List<ResolveInfo> list = pm.queryIntentActivities(link.getIntent(), PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * False when the link carries no fingerprint or an empty one, so links without a fingerprint
     * never count as verified. The comparison is exact and case-sensitive, so the link must hold
     * the colon-separated uppercase form that formatFingerprint produces; a null from
     * getSignatureFingerprint also gives false.
     */
    static boolean hasMatchingFingerprint(@NonNull Context context, @NonNull AndroidIntentLink link) {
        if (link.getFingerprint() != null && !link.getFingerprint().isEmpty()) {
            String fingerprint = getSignatureFingerprint(context, link.getPackageName());
            if (link.getFingerprint().equals(fingerprint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hashes the encoded form of the package's first signing certificate with SHA-1 and formats it
     * as uppercase hex pairs joined by colons. Returns null when the package is not found or the
     * certificate or digest can't be made.
     */
    static String getSignatureFingerprint(Context context, String packageName) {
        String fingerprint = null;
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info != null) {
                // Only the first signature is used; any other signers of the package are ignored.
                byte[] signature = info.signatures[0].toByteArray();
                InputStream input = new ByteArrayInputStream(signature);

                CertificateFactory factory = CertificateFactory.getInstance("X509");
                // The signature bytes are parsed as an X.509 certificate, and its encoding is what
                // gets hashed.
                X509Certificate fingerprintable = (X509Certificate) factory.generateCertificate(input);
                MessageDigest
                        messageDigest =
                        MessageDigest.getInstance("SHA1");
                byte[] fingerprintByteArray = messageDigest.digest(fingerprintable.getEncoded());
                String str = formatFingerprint(fingerprintByteArray);
                fingerprint = str;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return fingerprint;
    }

    /**
     * Turns each byte into two uppercase hex digits with a colon between pairs, e.g. bytes 10 and
     * -100 give "0A:9C". An empty array gives an empty string.
     */
    @NonNull
    private static String formatFingerprint(byte[] bytes) {

        final StringBuilder builder = new StringBuilder(bytes.length * 2);

        for (int i = 0; i < bytes.length; i++) {
            // toHexString sign-extends negative bytes: -100 gives "ffffff9c", which the length
            // check below cuts to its last two digits "9c"; 10 gives "a", padded to "0a".
            String hexString = Integer.toHexString(bytes[i]);
            int length = hexString.length();
            if (length == 1) {
                hexString = "0" + hexString;
            }
            if (length > 2) {
                hexString = hexString.substring(length - 2, length);
            }
            builder.append(hexString.toUpperCase());

            // No colon after the last byte.
            if (i < (bytes.length - 1)) {
                builder.append(':');
            }

        }
        return builder.toString();
    }

    /**
     * Tells whether the link can be started, updated or downloaded.
     */
    static boolean isLinkActionable(@NonNull Context context, @NonNull AndroidIntentLink link) {
        boolean resolvable = canResolveIntent(context, link);
        // A verified app is actionable when it can be started at once or updated through the Play
        // Store.
        if (resolvable && hasMatchingFingerprint(context, link)) {
            return isInstalledUpToDate(link) || isUpdateNeeded(link);
        }
        // An unverified link counts only if no activity resolves it and it is on Google Play, so a
        // resolvable link whose fingerprint does not match gives false.
        return !resolvable && link.isAvailableOnGooglePlay();
    }

    /**
     * Opens the store's details page for the link's package through the market scheme;
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     */
    static void openInPlayStore(@NonNull Context context, @NonNull AndroidIntentLink link) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=" + link.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * Shows the JSON of the link, with buttons to start it or share the JSON.
     */
    static void showLinkDetailsDialog(@NonNull Activity activity, @NonNull AndroidIntentLink link, String appLabel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        TextView textView = new TextView(activity);
        // Top and side padding match the experience card padding; the bottom padding is zero.
        int padding = activity.getResources().getDimensionPixelOffset(R.dimen.experience_card_padding);
        textView.setPadding(padding, padding, padding, 0);
        // Selectable so the JSON can be copied by hand.
        textView.setTextIsSelectable(true);
        textView.setTextSize(12.0f);
        textView.setText(link.toJson());
        builder.setView(textView);
        // String.valueOf turns a null label into the text "null", giving "Start null".
        builder.setPositiveButton("Start ".concat(String.valueOf(appLabel)), new ActivityLinkClickListener(activity, link));
        builder.setNegativeButton("Share intent json", new LinkJsonCopyListener(activity, appLabel, link));
        builder.setTitle(appLabel);
        builder.create().show();
    }
}
