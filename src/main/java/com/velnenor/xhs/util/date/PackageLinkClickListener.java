/*
 * Dialog list handler that turns a chosen installed package into an AndroidIntentLink and shows
 * its details. The adapter entry at the clicked position is read as a package name. If that
 * package has a launch intent, the intent's intent-scheme URI, the package's signature fingerprint
 * and its version code build the link. AppIntentLauncher.showLinkDetailsDialog then displays the
 * link under the app's label. A package without a launch intent gets no dialog.
 */
package com.velnenor.xhs.util.date;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ArrayAdapter;

import com.velnenor.xhs.experiencemodel.model.modules.AndroidIntentLink;

import java.net.URISyntaxException;

final class PackageLinkClickListener implements DialogInterface.OnClickListener {
    final ArrayAdapter adapter;
    final PackageManager manager;
    final Activity activity;

    PackageLinkClickListener(ArrayAdapter adapter, PackageManager manager, Activity activity) {
        this.adapter = adapter;
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the clicked list position, so the adapter's items must be package name strings.
        String packageName = (String) this.adapter.getItem(which);

        if (packageName != null) {
            Intent launchIntent = this.manager.getLaunchIntentForPackage(packageName);

            if (launchIntent != null) {
                PackageUtils.getInstance();
                // Gives -1 when the package info cannot be read.
                int versionCode = PackageUtils.getVersionCode(packageName);
                String signature = AppIntentLauncher.getSignatureFingerprint(this.activity, packageName);

                try {
                    // URI_INTENT_SCHEME serializes the launch intent, including its target
                    // component, into an intent: URI that Intent.parseUri can turn back into an
                    // equivalent intent.
                    AndroidIntentLink link = new AndroidIntentLink(launchIntent.toUri(Intent.URI_INTENT_SCHEME),
                            signature, versionCode, true);
                    new StringBuilder("App Intent configuration (remember to update version and Google Play availability):\n")
                            .append(link.toJson());
                    AppIntentLauncher.showLinkDetailsDialog(this.activity, link, AppIntentLauncher.getAppLabel(this.activity, packageName));
                }
                catch (URISyntaxException e) {
                    // A malformed URI only prints a stack trace, and no dialog is shown.
                    e.printStackTrace();
                }
            }
            else {
                new StringBuilder(" Launch Intent I missing for package: \n")
                        .append(AppIntentLauncher.getAppLabel(this.activity, packageName))
                        .append("\n SIGNATURE: \n")
                        .append(AppIntentLauncher.getSignatureFingerprint(this.activity, packageName));
            }
        }
    }
}
