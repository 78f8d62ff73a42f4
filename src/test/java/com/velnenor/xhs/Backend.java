package com.velnenor.xhs;

import backend.BackendServer;

import android.preference.PreferenceManager;

import com.velnenor.xhs.api.ClientConfigRequest;
import com.velnenor.xhs.service.clientconfig.ClientConfig;
import com.velnenor.xhs.service.clientconfig.ServerUrls;
import com.velnenor.xhs.storage.ServerEndpoints;
import com.velnenor.xhs.util.http.JsonHttpClient;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/**
 * The backend stand-in for a test: a copy of stubs/server/data that the test may change, served on
 * a free port, with the app pointed at it through its own server setting (code "CS", custom URL),
 * and the kicker sub-app through its own (its API under /kicker).
 */
public class Backend extends ExternalResource {

    public File data;
    public BackendServer server;

    @Override
    protected void before() throws IOException {
        data = Files.createTempDirectory("backend").toFile();
        Path from = new File("stubs/server/data").toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = data.toPath().resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        server = new BackendServer(0, data).start();
        RuntimeEnvironment.getApplication().getSharedPreferences("XperiaCEF_SettingsPrefs", 0).edit()
                .putString("ServerCode", "CS").apply();
        ServerEndpoints.setServer(server.base());
        ServerEndpoints.customServerUrl = server.base();
        ServerUrls.initialize();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("url_defaul_key", server.base() + "/kicker").commit();
    }

    @Override
    protected void after() {
        // Requests still on their way are cancelled, so no answer reaches the next test's app.
        JsonHttpClient.getInstance().cancelAllRequests(true);
        server.stop();
    }

    /** Fetches the client config from the stand-in, as the app's start does, and waits for it. */
    public void fetchConfig(Host host) {
        new ClientConfigRequest(RuntimeEnvironment.getApplication()).execute();
        org.junit.Assert.assertTrue(host.pumpUntil(() -> !ClientConfig.getInstance().needsUpdate(), 15000));
    }

    /** Replaces a data file of this test's copy. */
    public void write(String name, String text) throws IOException {
        Files.write(new File(data, name).toPath(), text.getBytes("UTF-8"));
    }
}
