/*
 * Robolectric tests that drive watch faces through the app's own screens. They check the
 * WatchFaceManager models, the files under PathUtils, the items sent to StandInWatch and the
 * results stored by the AppHost server. list shows MainActivity until a condition holds, open
 * builds on it to reach a loaded DetailActivity for one package, and click presses that screen's
 * apply button and waits for a given label, which the tests read as the status. The download tests
 * route traffic through a throttling proxy or a second FaceServer kept in fields, and stopServers
 * shuts whichever one was started.
 */
package com.quasavel.platform.cache;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.StandInWatch;
import com.quasavel.platform.AppHost;
import com.quasavel.platform.R;
import com.quasavel.platform.common.util.SharedPreferencesUtils;
import com.quasavel.platform.model.WatchFaceModel;
import com.quasavel.platform.model.WatchFaceModel.Status;
import com.quasavel.platform.ui.DetailActivity;
import com.quasavel.platform.ui.MainActivity;
import com.quasavel.platform.util.PathUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import stubs.server.FaceServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WatchFaceManagerTest {

    private static final String CLASSIC = "com.quasavel.face.classic";
    private static final String GALAXY = "com.quasavel.face.galaxy";

    @Rule
    public AppHost host = new AppHost();

    /**
     * Both stay null unless a test starts its own server, which is why stopServers checks each
     * before stopping it.
     */
    private HttpServer slow;
    private FaceServer newer;

    @After
    public void stopServers() {
        if (slow != null) {
            slow.stop(0);
        }
        if (newer != null) {
            newer.stop();
        }
    }

    private WatchFaceModel face(String pkg) {
        // Returns null until a catalogue listing has filled the manager, so callers wait for it
        // through list before using the model.
        return WatchFaceManager.getInstance().getWatchFace(pkg);
    }

    /** The main screen lists the catalogue until the condition holds, then leaves (its relayouts are slow here). */
    private void list(BooleanSupplier condition) throws Exception {
        // setup runs the activity through to resumed, which starts the catalogue load that the
        // condition waits on.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        host.waitFor(condition);
        main.pause().stop().destroy();
    }

    /** The face's detail screen, opened as MainActivity opens it. */
    private DetailActivity open(String pkg) throws Exception {
        // The detail screen looks its face up by package name, so the model has to exist before
        // the screen is built.
        list(() -> face(pkg) != null);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, new Intent(host.app, DetailActivity.class)
                .putExtra("key_watchface_package_name", pkg)).setup().get();
        host.waitFor(detail::isDetailLoaded);
        return detail;
    }

    private static String label(DetailActivity detail) {
        // The button text is the tests' view of status: Download, a percentage, Continue, Apply,
        // Applied or Settings.
        return ((TextView) detail.findViewById(R.id.button_text)).getText().toString();
    }

    private void click(DetailActivity detail, String then) throws Exception {
        detail.findViewById(R.id.button_apply).performClick();
        host.waitFor(() -> label(detail).equals(then));
    }

    private static String stats(String server) {
        // Returns the stored results as raw text so tests can search them with contains. The
        // IOException is rethrown unchecked because the callers are BooleanSupplier lambdas, which
        // cannot throw checked exceptions.
        try (InputStream in = new URL(server + "/v2/stat/stored?path=/v2/stat/watchface/result").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static DataMap lastSent(int from, int type) {
        List<DataMap> items = StandInWatch.items();
        // Scans from the newest item back down to from, so only items sent after a remembered
        // count are considered; with 8 items and from 5 it checks indexes 7, 6 and 5 and returns
        // the latest of the given type.
        for (int i = items.size() - 1; i >= from; i--) {
            if (items.get(i).getInt("type") == type) {
                return items.get(i);
            }
        }
        throw new AssertionError("no type " + type + " item");
    }

    @Test
    public void downloadShowsProgressPausesAndResumes() throws Exception {
        DetailActivity detail = open(CLASSIC);
        // package files come slowly, so the download can be paused
        String real = host.serverUrl();
        // Port 0 lets the system pick a free port, and self is built from the port actually bound.
        slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String self = "http://127.0.0.1:" + slow.getAddress().getPort();
        slow.createContext("/", ex -> {
            // Each request is forwarded whole to the real server. Bodies outside /files/ get the
            // real URL rewritten to self, so the links they carry lead back through the proxy,
            // while package files pass through byte for byte.
            byte[] body = new URL(real + ex.getRequestURI()).openStream().readAllBytes();
            boolean file = ex.getRequestURI().getPath().startsWith("/files/");
            body = file ? body : new String(body, StandardCharsets.UTF_8).replace(real, self).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                // Writes 100 bytes at a time and parks 100 ms after each file chunk, so a
                // 10,000-byte package takes about ten seconds, long enough to see a percentage and
                // pause.
                for (int i = 0; i < body.length; i += 100) {
                    out.write(body, i, Math.min(100, body.length - i));
                    out.flush();
                    LockSupport.parkNanos(file ? 100_000_000L : 0);
                }
            } catch (IOException paused) {
                ex.close();
            }
        });
        slow.start();
        // The base URL is set after open, so the catalogue was listed from the real server and
        // only the download goes through the proxy.
        SharedPreferencesUtils.setString(host.app, "server_base_url", self);
        WatchFaceModel model = face(CLASSIC);
        assertEquals("Download", label(detail));

        detail.findViewById(R.id.button_apply).performClick();
        // The pattern matches 1% to 99%, so the wait ends while the download is still under way.
        host.waitFor(() -> label(detail).matches("[1-9][0-9]?%"));
        assertEquals(Status.DOWNLOADING, model.status);
        // A click during the download pauses it; the label turns to Continue and the package does
        // not yet count as downloaded.
        click(detail, "Continue");
        assertEquals(Status.PAUSED, model.status);
        assertFalse(PathUtils.isDownloaded(CLASSIC));

        // the storage goes while the package comes: the download ends and can start again
        detail.findViewById(R.id.button_apply).performClick();
        host.waitFor(() -> label(detail).matches("[1-9][0-9]?%"));
        // Removing storage while bytes still arrive sends the model back to NOT_DOWNLOADED.
        // Storage is mounted again before the next click, so that download can finish.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        host.waitFor(() -> model.status == Status.NOT_DOWNLOADED);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(detail, "Apply");
        assertEquals(Status.DOWNLOADED, model.status);
        assertEquals(100, model.progress);
        assertEquals(3, model.versionCode);
        // The finished download leaves the settings ready and no zip file left at
        // PathUtils.getPath.
        assertTrue(PathUtils.isSettingReady(CLASSIC));
        assertFalse(new File(PathUtils.getPath(CLASSIC + ".zip")).exists());
    }

    @Test
    public void applySendsPackageAndWatchAnswerMarksItApplied() throws Exception {
        DetailActivity detail = open(GALAXY);
        // The first click downloads the face. The item count is taken afterwards, so lastSent sees
        // only what the apply sends.
        click(detail, "Apply");
        int sent = StandInWatch.items().size();

        // Applied appears only once the watch has answered the apply.
        click(detail, "Applied");
        DataMap item = lastSent(sent, 1);
        assertEquals(GALAXY, item.getString("using_watch_packagename"));
        assertEquals(1, item.getInt("using_watch_face_version"));
        assertArrayEquals(Files.readAllBytes(Paths.get(PathUtils.getZipPath(GALAXY))), item.getAsset("zip").getData());
        assertEquals(Status.APPLYED, face(GALAXY).status);
        assertEquals(GALAXY, WatchFaceManager.getInstance().getUsingPackageName());
        assertEquals(GALAXY, lastSent(sent, 3).getString("using_watch_packagename"));
        // The match relies on the stored JSON having these fields next to each other, in this
        // order.
        host.waitFor(() -> stats(host.serverUrl()).contains("\"result_kind\":2,\"result_code\":0,\"watchface_name\":\"" + GALAXY));
    }

    @Test
    public void unansweredApplyEndsAtTimeoutAndIsSentOnReconnect() throws Exception {
        DetailActivity detail = open(GALAXY);
        click(detail, "Apply");
        WatchFaceModel model = face(GALAXY);
        // With the watch disconnected, the apply gets no answer. The finally block reconnects
        // whichever way the block exits.
        StandInWatch.disconnect();
        try {
            detail.findViewById(R.id.button_apply).performClick();
            assertEquals(Status.APPLYING, model.status);
            // Advances the host with host.step(1000) at most 30 times, stopping as soon as the
            // status leaves APPLYING.
            for (int i = 0; i < 30 && model.status == Status.APPLYING; i++) {
                host.step(1000);
            }
            host.waitFor(() -> label(detail).equals("Apply"));
            // The timed-out apply falls back to DOWNLOADED, and its result is stored with
            // result_code -1.
            assertEquals(Status.DOWNLOADED, model.status);
            host.waitFor(() -> stats(host.serverUrl()).contains("\"result_kind\":2,\"result_code\":-1,\"watchface_name\":\"" + GALAXY));
        } finally {
            StandInWatch.connect();
        }
        // After reconnecting, the apply that never got through is delivered, and the watch's
        // answer marks it Applied.
        host.waitFor(() -> label(detail).equals("Applied"));
    }

    @Test
    public void settingsPluginSyncsSettingsToWatch() throws Exception {
        DetailActivity detail = open(CLASSIC);
        // For CLASSIC the label after applying is Settings, and the next click sends the stored
        // settings.
        click(detail, "Apply");
        click(detail, "Settings");
        int sent = StandInWatch.items().size();

        detail.findViewById(R.id.button_apply).performClick();
        // Any new item ends the wait; lastSent then picks the newest type 3 item among them.
        host.waitFor(() -> StandInWatch.items().size() > sent);
        DataMap settings = lastSent(sent, 3);
        assertEquals("1", settings.getString(CLASSIC + ".top_function"));
        // The stored list is split on ';' and sorted, since its order is not fixed.
        String[] functions = SharedPreferencesUtils.getString(host.app, CLASSIC + "array_using_functions").split(";");
        Arrays.sort(functions);
        assertArrayEquals(new String[]{"date", "moon_phase", "step", "week"}, functions);

        // the watch turns to another face; applying this one again sends its stored settings along
        DataMap wearInfo = new DataMap();
        wearInfo.putInt("type", 4);
        wearInfo.putString("using_watch_packagename", "com.quasavel.platform.ticker");
        StandInWatch.put(wearInfo);
        host.waitFor(() -> label(detail).equals("Apply"));
        int resent = StandInWatch.items().size();
        click(detail, "Settings");
        // Applying again sends the stored top_function along with the package name.
        settings = lastSent(resent, 3);
        assertEquals(CLASSIC, settings.getString("using_watch_packagename"));
        assertEquals("1", settings.getString(CLASSIC + ".top_function"));
    }

    @Test
    public void serverVersionAndPackageErrorsDecideStatus() throws Exception {
        DetailActivity detail = open(CLASSIC);
        click(detail, "Apply");
        WatchFaceModel model = face(CLASSIC);
        assertEquals(3, model.versionCode);

        // a newer catalogue: classic at version 4, sport without a package, retro without its watch file
        Path data = Files.createTempDirectory("server");
        Path from = Paths.get("stubs/data/server");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                if (!Files.isDirectory(p)) {
                    Files.createDirectories(data.resolve(from.relativize(p)).getParent());
                    Files.copy(p, data.resolve(from.relativize(p)));
                }
            }
        }
        Path catalogue = data.resolve("catalogue.json");
        // Plain text replacement turns every exact occurrence of version 3 into 4.
        Files.writeString(catalogue, Files.readString(catalogue).replace("\"version\": 3,", "\"version\": 4,"));
        Files.delete(data.resolve("packages/com.quasavel.face.sport/watch"));
        Files.delete(data.resolve("packages/com.quasavel.face.retro/watch"));
        newer = FaceServer.start(0, data.toFile());
        String server = "http://127.0.0.1:" + newer.port();
        SharedPreferencesUtils.setString(host.app, "server_base_url", server);

        // Listing against the newer catalogue marks the downloaded version 3 as NEED_UPDATE, and
        // the click then updates the face to 4.
        list(() -> model.status == Status.NEED_UPDATE);
        detail.findViewById(R.id.button_apply).performClick();
        host.waitFor(() -> model.status == Status.DOWNLOADED && model.versionCode == 4);

        // Both faces lack their watch file on the newer server. Each failure is stored with its
        // own result_code, a dialog shows has_unpublished, and both faces stay NOT_DOWNLOADED.
        ActivityStack.getInstance().ensureDownloaded("com.quasavel.face.sport");
        ActivityStack.getInstance().ensureDownloaded("com.quasavel.face.retro");
        host.waitFor(() -> stats(server).contains("\"result_code\":6,\"watchface_name\":\"com.quasavel.face.sport")
                && stats(server).contains("\"result_code\":8,\"watchface_name\":\"com.quasavel.face.retro"));
        assertEquals(Status.NOT_DOWNLOADED, face("com.quasavel.face.sport").status);
        TextView shown = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertEquals(host.app.getString(R.string.has_unpublished), shown.getText().toString());
        assertEquals(Status.NOT_DOWNLOADED, face("com.quasavel.face.retro").status);
    }

    @Test
    public void bundledFaceIsInstalledOnFirstStart() throws Exception {
        String ticker = "com.quasavel.platform.ticker";
        // No listing or download happens first, so this model comes from the face bundled with the
        // app, already at version 5.
        WatchFaceModel model = face(ticker);
        assertEquals(5, model.versionCode);
        assertTrue(PathUtils.isDownloaded(ticker) && PathUtils.isSettingReady(ticker));
        assertEquals(Status.DOWNLOADED, model.status);
        // the stored rows are read at start and on each catalogue sync, and each cursor is closed
        list(() -> face(CLASSIC) != null);
        assertFalse(ShadowCloseGuard.getErrors().stream().anyMatch(e -> e.getMessage().contains("Cursor")));
    }
}
