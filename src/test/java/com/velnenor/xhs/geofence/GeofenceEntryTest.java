/*
 * Simulates Play services reporting a geofence entry to GeoFenceReceiverService and checks that an
 * activation-required experience becomes visible and its notification posts. entered builds the
 * extras a real transition intent carries, and GeofenceRulesTest reuses it for pushed fences. The
 * test writes a copy of the stored news experience with a new id and title and activationRequired
 * set. It opens the main screen, delivers the entry and then fires the notification alarm found by
 * its title.
 */
package com.velnenor.xhs.geofence;

import static com.velnenor.xhs.activities.detail.DetailSteps.startMain;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.Geofence;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.util.notification.Notifications;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/** Play services reports that the device entered an experience's geofence. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class GeofenceEntryTest {
    @Rule
    public Backend backend = new Backend();

    private final Host host = new Host();

    /** The intent Play services sends to the fence's PendingIntent (GeofencingEvent reads these extras). */
    static Intent entered(String requestId) {
        // The fence is parcelled and its marshalled bytes go into a list, the form the geofence
        // list extra holds. In this test only the request id ties the fence to the experience.
        Geofence fence = new Geofence.Builder().setRequestId(requestId).setCircularRegion(55.605, 13.0038, 500)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).setExpirationDuration(Geofence.NEVER_EXPIRE).build();
        // marshall copies the parcel's bytes into the array, so recycling the parcel afterwards
        // leaves the fence data intact.
        Parcel parcel = Parcel.obtain();
        ((Parcelable) fence).writeToParcel(parcel, 0);
        ArrayList<byte[]> fences = new ArrayList<>();
        fences.add(parcel.marshall());
        parcel.recycle();
        // The transition extra says enter, matching the fence's own transition type.
        return new Intent(RuntimeEnvironment.getApplication(), GeoFenceReceiverService.class)
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", fences);
    }

    private static boolean visible(String id) {
        return ExperienceRepository.getInstance().visibleExperiences.stream().anyMatch(e -> e.id.equals(id));
    }

    @Test
    public void entryPostsTheFenceNotificationAndUnlocksItsExperience() throws Exception {
        // The copy replaces exact text from the stored file; a target that is not found is left as
        // is, and the new experience then differs without any error.
        String news = new String(Files.readAllBytes(Paths.get(backend.data.getPath(), "experiences", "news-sony.json")), "UTF-8");
        backend.write("experiences/shop-visit.json", news.replace("\"news-sony\"", "\"shop-visit\"")
                .replace("New phone announced", "Welcome to the shop").replace("\"open\": true", "\"open\": true, \"activationRequired\": true"));
        startMain(host);
        assertFalse(visible("shop-visit"));

        // The request id joins the experience id, latitude, longitude and radius with underscores:
        // shop-visit, 55.605, 13.0038 and 500 give shop-visit_55.605_13.0038_500.0, with the
        // radius written as a double.
        Intent intent = entered("shop-visit_55.605_13.0038_500.0");
        Robolectric.buildService(GeoFenceReceiverService.class, intent).create().startCommand(0, 1);
        // The experience has up to 10 seconds of pumping to become visible.
        assertTrue(host.pumpUntil(() -> visible("shop-visit"), 10000));

        Notifications.fire(Notifications.alarmFor("Welcome to the shop"));
        // Posted once its image has loaded.
        assertTrue(host.pumpUntil(() -> Notifications.posted("Welcome to the shop") != null, 10000));
    }
}
