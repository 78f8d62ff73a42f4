/*
 * Derives two more lotteries from "lottery-phone.json" by renaming the id and moving one date,
 * writes them into the backend's data folder, and posts a participation for the user straight to
 * the server. Only after that does it sign in and start the host, so the app loads the rewritten
 * files and the user's participations at start. The three detail screens are then opened from the
 * main screen one at a time, with a back step between them.
 */
package com.velnenor.xhs.activities.detail.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.detail.DetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LotteryStateTest {
    @Rule
    public Backend backend = new Backend();

    /** Not open yet and ended by the dates; entered by the user's participations that the start loads. */
    @Test
    public void datesAndTheUsersParticipationsGiveTheLotteryState() throws Exception {
        String phone = new String(Files.readAllBytes(Paths.get(backend.data.getPath(), "experiences", "lottery-phone.json")), StandardCharsets.UTF_8);
        // Moves the start to 2098 while the end stays later, so the current time is before the
        // start; the match includes the newline and the eight-space indent, so it must equal the
        // file text exactly.
        backend.write("experiences/lottery-soon.json", phone.replace("lottery-phone", "lottery-soon")
                .replace("\"start\": \"2024-01-01T00:00:00+0000\",\n        \"end\"", "\"start\": \"2098-01-01T00:00:00+0000\",\n        \"end\""));
        // Moves the end back to 2020 so the lottery has ended; the trailing newline and brace tie
        // the match to the end date.
        backend.write("experiences/lottery-over.json", phone.replace("lottery-phone", "lottery-over")
                .replace("\"end\": \"2099-12-31T23:59:59+0000\"\n      }", "\"end\": \"2020-12-31T23:59:59+0000\"\n      }"));
        // The user took part on another device.
        HttpURLConnection post = (HttpURLConnection) new URL(backend.server.base() + "/events/EVT-LOTTERY-1/participants").openConnection();
        // setDoOutput lets the POST carry a body.
        post.setDoOutput(true);
        post.setRequestMethod("POST");
        try (OutputStream os = post.getOutputStream()) {
            // The body has the same shape as the app's posts, with userId, score and data as
            // strings; user-1001 is the guid that Taking.signIn stores.
            os.write("{\"userId\":\"user-1001\",\"score\":\"0\",\"data\":\"\"}".getBytes(StandardCharsets.UTF_8));
        }
        // A 201 reply means the server recorded the participation.
        assertEquals(201, post.getResponseCode());

        // Sign-in happens after the POST and before the host starts, so the start loads this
        // user's participation.
        Taking.signIn();
        Host host = new Host();
        Taking.startMain(host);
        DetailActivity soon = Taking.open(host, "lottery-soon");
        assertEquals("The lottery is not open yet.", Taking.status(soon));
        // A lottery that is not open yet hides the action button.
        assertTrue(!Taking.button(soon).isShown());
        // back returns to the main screen, which Taking.open uses as the context for the next
        // detail intent.
        host.back();
        assertEquals("The lottery has ended.", Taking.status(Taking.open(host, "lottery-over")));
        host.back();
        assertEquals("You have already taken part.", Taking.status(Taking.open(host, "lottery-phone")));
    }
}
