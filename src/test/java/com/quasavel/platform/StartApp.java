/*
 * Runs as a JUnit test under Robolectric, started from main, which hands the steps over in a
 * system property and exits with 0 only when the test passed. The test registers an outside app
 * for camera, gallery and share intents, then plays the steps in order: the first step other than
 * network: or server: launches the app, each step acts on the topmost window (a showing dialog
 * before the top activity), and most steps are followed by two seconds of settle. settle moves
 * time, draws frames, prints toasts and builds the activities the app starts, keeping the
 * activities deque as the back stack; show prints the visible texts and writes the PNG.
 */
package com.quasavel.platform;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;
import android.webkit.WebView;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.StandInWatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.TreeMap;

import stubs.server.FaceServer;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host glue for the README's start command: starts the stand-in servers, then the app as Android
 * does (the manifest's application, then its launcher activity) under Robolectric, plays the
 * user's steps given as arguments, prints the texts shown and writes a PNG of the screen.
 * Steps: click:TEXT, longclick:TEXT, clickid:ID_NAME, item:LIST_ID_NAME:POSITION, tap:X:Y, drag:X1:Y1:X2:Y2
 * (screen pixels, as in the PNG), type:TEXT, back, launch (the app's icon again), network:off|on and
 * server:off|on (before any other step: the app starts so), pick:IMAGE_FILE (the camera or gallery the app opened answers with this picture), watch:on|off,
 * watch:KEY=VALUE,KEY=#INT,… (the watch puts a /wear2mobile item), alarms (the scheduled alarms go off),
 * dump (prints the preferences, the items the watch got and the reports the server stored), wait:SECONDS,
 * shot:FILE.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {

    public static void main(String[] args) {
        // The sandbox loads this class again, so the steps travel in a system property.
        System.setProperty("start.steps", String.join("\n", args));
        // Runs this class as a test, which sets up Robolectric's sandbox; each failure's stack
        // trace is printed before the exit.
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Rule
    public AppHost host = new AppHost();

    /**
     * Back stack of the activities built here; peek gives the top one.
     */
    private final Deque<Activity> activities = new ArrayDeque<>();
    private Bitmap frame;
    /**
     * How many of the shown toasts are already printed, so each toast prints once.
     */
    private int toasts;

    @Test
    public void start() throws Exception {
        Application app = host.app;
        // The phone has a camera and a gallery app, and an app that takes a share.
        for (Intent intent : new Intent[]{new Intent("android.media.action.IMAGE_CAPTURE"),
                new Intent("android.intent.action.PICK").setType("image/*"),
                new Intent(Intent.ACTION_SEND).setType("text/plain"), new Intent(Intent.ACTION_SEND).setType("image/*")}) {
            // Every one of these intents resolves to the same outside activity; settle never
            // builds it, because it builds only activities of this app's package.
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "host.photos";
            info.activityInfo.name = "host.photos.Photos";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
        }
        int shots = 0;
        boolean launched = false;
        String steps = System.getProperty("start.steps", "");
        // With no steps the app still launches and settles, wait:0 adds nothing, and the final
        // screen.png is written.
        for (String step : (steps.isEmpty() ? "wait:0" : steps).split("\n")) {
            // Text after the first colon only, so item:list:3 gives list:3 and a click text may
            // itself hold colons.
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            // network: and server: steps before the launch change what the app finds as it starts;
            // any other step launches first and lets the app settle three seconds.
            if (!launched && !step.startsWith("network:") && !step.startsWith("server:")) {
                launch(app);
                settle(app, 3);
                launched = true;
            }
            if (step.startsWith("click:") || step.startsWith("longclick:") || step.startsWith("clickid:")) {
                // A disabled view takes no click, as it takes no tap.
                View view = step.startsWith("clickid:") ? byId(app, arg) : target(arg);
                if (view.isEnabled() && step.startsWith("longclick:")) {
                    view.performLongClick();
                } else if (view.isEnabled()) {
                    view.performClick();
                }
            } else if (step.startsWith("item:")) {
                String[] list = arg.split(":");
                AdapterView<?> view = (AdapterView<?>) byId(app, list[0]);
                int position = Integer.parseInt(list[1]);
                // getChildAt counts from the first visible row: position 7 with row 5 on top is
                // child 2, and an off-screen position gives a null child.
                View child = view.getChildAt(position - view.getFirstVisiblePosition());
                view.performItemClick(child, position, view.getItemIdAtPosition(position));
            } else if (step.startsWith("tap:") || step.startsWith("drag:")) {
                String[] xy = arg.split(":");
                touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
                if (xy.length > 2) {
                    // A drag is ten moves along the straight line: 0:0 to 100:50 moves to 10:5,
                    // 20:10, and so on up to 100:50.
                    for (int i = 1; i <= 10; i++) {
                        touch(MotionEvent.ACTION_MOVE, "" + (Float.parseFloat(xy[0]) + (Float.parseFloat(xy[2]) - Float.parseFloat(xy[0])) * i / 10),
                                "" + (Float.parseFloat(xy[1]) + (Float.parseFloat(xy[3]) - Float.parseFloat(xy[1])) * i / 10));
                    }
                }
                // The up event comes at the last pair, which is the tap point or the drag's end.
                touch(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
            } else if (step.equals("launch")) {
                launch(app);
            } else if (step.startsWith("network:")) {
                ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
                // null leaves the phone with no active network; on gives a connected Wi-Fi
                // network.
                shadowOf(manager).setActiveNetworkInfo(arg.equals("on") ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
                // Receivers listening for connectivity changes hear of the switch.
                app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            } else if (step.startsWith("server:")) {
                // The port is kept so server:on restarts on the one the preferences already name.
                int port = host.faceServer.port();
                host.faceServer.stop();
                if (arg.equals("on")) {
                    host.faceServer = FaceServer.start(port, new File("stubs/data/server"));
                }
            } else if (step.startsWith("watch:")) {
                if (arg.equals("on") || arg.equals("off")) {
                    if (arg.equals("on")) {
                        StandInWatch.connect();
                    } else {
                        StandInWatch.disconnect();
                    }
                } else {
                    DataMap item = new DataMap();
                    for (String pair : arg.split(",")) {
                        String[] kv = pair.split("=", 2);
                        // A value starting with # is stored as an int (level=#3 stores 3), any
                        // other as a string; each pair needs an = sign.
                        if (kv[1].startsWith("#")) {
                            item.putInt(kv[0], Integer.parseInt(kv[1].substring(1)));
                        } else {
                            item.putString(kv[0], kv[1]);
                        }
                    }
                    StandInWatch.put(item);
                }
                StandInWatch.awaitDeliveries();
            } else if (step.equals("alarms")) {
                for (ShadowAlarmManager.ScheduledAlarm alarm
                        : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
                    // Every scheduled alarm's PendingIntent is sent now, whatever time it was set
                    // for.
                    alarm.operation.send();
                }
            } else if (step.equals("dump")) {
                System.out.println("== preferences");
                // A TreeMap sorts the keys so the dump lists them in the same order each run.
                new TreeMap<>(PreferenceManager.getDefaultSharedPreferences(app).getAll())
                        .forEach((key, value) -> System.out.println(key + "=" + value));
                System.out.println("== items the watch got");
                for (DataMap item : StandInWatch.items()) {
                    StringBuilder sb = new StringBuilder();
                    for (String key : item.keySet()) {
                        // Tries the string, then an asset, then a nonzero long, and falls back to
                        // the int value.
                        sb.append(key).append('=').append(item.getString(key) != null ? item.getString(key)
                                : item.getAsset(key) != null ? "<asset>" : item.getLong(key) != 0 ? item.getLong(key) : item.getInt(key)).append(' ');
                    }
                    System.out.println(sb);
                }
                System.out.println("== reports the server stored");
                // The stored reports are read over plain HTTP from the face server's URL.
                try (InputStream in = new URL(host.serverUrl() + "/v2/stat/stored").openStream()) {
                    System.out.println(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
                // dump changes nothing, so it skips the settle.
                continue;
            } else if (step.startsWith("pick:")) {
                pick(new File(arg));
            } else if (step.startsWith("type:")) {
                ((TextView) screen().findFocus()).setText(arg);
            } else if (step.equals("back")) {
                View top = screen();
                // When a dialog is on top, back goes to its window as a key press; otherwise the
                // top activity handles it.
                if (top != activities.peek().getWindow().getDecorView()) {
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else {
                    activities.peek().onBackPressed();
                }
            } else if (step.startsWith("wait:")) {
                // Settles for the given seconds in place of the usual two.
                settle(app, Integer.parseInt(arg));
                continue;
            } else if (step.startsWith("shot:")) {
                show(arg);
                shots++;
                continue;
            }
            // Each acting step is followed by two seconds of looper time and real time.
            settle(app, 2);
        }
        if (shots == 0) {
            show("screen.png");
        }
    }

    /**
     * Lets the app run for a while, drawing the screen as a phone does (so that scrolls end),
     * printing the toasts it shows and starting the activities and services it asked Android for.
     */
    private void settle(Application app, int seconds) throws Exception {
        // The wall clock bounds the loop; each round moves looper and real time by 50 ms, so two
        // seconds is at most 40 rounds.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            host.step(50);
            View root = activities.isEmpty() ? null : screen();
            // A window not yet laid out has zero size, and a bitmap cannot be made with zero width
            // or height.
            if (root != null && root.getWidth() > 0 && root.getHeight() > 0) {
                draw(root);
            }
            List<Toast> toasts = shadowOf(app).getShownToasts();
            for (; this.toasts < toasts.size(); this.toasts++) {
                // The text is read by reflection from the toast's shadow.
                System.out.println("[toast] " + ReflectionHelpers.getField(Shadow.extract(toasts.get(this.toasts)), "text"));
            }
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                // Only this app's activities are built; any other, such as the registered camera,
                // is only printed.
                if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                    activities.push(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Activity.class), intent).setup().get());
                } else {
                    System.out.println("[outside the app] " + intent);
                }
            }
            // Finishing activities leave the top, but the bottom one stays so screen always has an
            // activity to fall back on.
            while (activities.size() > 1 && activities.peek().isFinishing()) {
                activities.pop();
            }
        }
    }

    /** The topmost window: the last shown dialog that still shows, else the top activity. */
    private View screen() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Newest first, so a dialog opened over another one is returned.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i).getWindow().getDecorView();
            }
        }
        return activities.peek().getWindow().getDecorView();
    }

    /**
     * Depth-first search that skips invisible subtrees and stops at the first view whose text
     * equals the given text; that view is returned when it takes clicks or has no parent view,
     * else its clickable ancestor.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isClickable() || view.isLongClickable() || !(view.getParent() instanceof View)
                    ? view : clickableParent(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Builds the activity named by the package's launch intent and puts it on top of the back
     * stack.
     */
    private void launch(Application app) throws Exception {
        activities.push(Robolectric.buildActivity(Class.forName(app.getPackageManager()
                .getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName())
                .asSubclass(Activity.class)).setup().get());
    }

    private void touch(int action, String x, String y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the coordinates are pixels of the topmost window.
        MotionEvent event = MotionEvent.obtain(now, now, action, Float.parseFloat(x), Float.parseFloat(y), 0);
        screen().dispatchTouchEvent(event);
        event.recycle();
        // 20 ms of looper time lets timed handlers, such as a long-press check, run between
        // events.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Answers the first pending camera or gallery request of the top activity; requests of other
     * kinds are passed over.
     */
    private void pick(File picture) throws Exception {
        ShadowActivity activity = shadowOf(activities.peek());
        ShadowActivity.IntentForResult request;
        while ((request = activity.getNextStartedActivityForResult()) != null) {
            if ("android.media.action.IMAGE_CAPTURE".equals(request.intent.getAction())) {
                // The camera request names its target file in the extra "output"; the picture is
                // copied there and the result carries no data.
                Uri output = request.intent.getParcelableExtra("output");
                Files.copy(picture.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                activity.receiveResult(request.intent, Activity.RESULT_OK, null);
                return;
            } else if ("android.intent.action.PICK".equals(request.intent.getAction())) {
                // The gallery answers with a file URI of the picture.
                activity.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture.getAbsoluteFile())));
                return;
            }
        }
        throw new IllegalStateException("no camera or gallery was opened");
    }

    private View byId(Application app, String name) {
        // The id name is looked up in the app's package, so clickid:save finds R.id.save; an
        // unknown name or a view outside the top window ends in the exception.
        View view = screen().findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
        if (view == null) {
            throw new IllegalArgumentException("no view " + name);
        }
        return view;
    }

    private View target(String text) {
        View view = find(screen(), text);
        if (view == null) {
            throw new IllegalArgumentException("nothing shows \"" + text + "\"");
        }
        return view;
    }

    /**
     * Walks up to the first clickable or long-clickable ancestor, stopping at a list row whose
     * parent is an AdapterView; if nothing qualifies, the text view itself is returned.
     */
    private static View clickableParent(View view) {
        View v = view;
        while (!v.isClickable() && !v.isLongClickable() && v.getParent() instanceof View
                && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v.isClickable() || v.isLongClickable() || v.getParent() instanceof AdapterView ? v : view;
    }

    private void show(String file) throws Exception {
        System.out.println("== " + activities.peek().getClass().getSimpleName() + " (" + file + ")");
        StringBuilder sb = new StringBuilder();
        // Texts of the top activity come first, then one section per showing dialog, oldest first.
        texts(activities.peek().getWindow().getDecorView(), sb);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) {
                continue;
            }
            sb.append("-- dialog:\n");
            texts(dialog.getWindow().getDecorView(), sb);
        }
        System.out.print(sb);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The PNG holds only the topmost window, so with a dialog up it shows the dialog's
            // window.
            draw(screen()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Draws the window into one reused picture, as a phone draws its frames. */
    private Bitmap draw(View root) {
        // A bitmap of the same size is kept; eraseColor(0) clears it to transparent so no pixels
        // from the last frame remain.
        if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
            frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        }
        frame.eraseColor(0);
        root.draw(new Canvas(frame));
        return frame;
    }

    /**
     * Collects each visible non-empty text, one per line, depth-first; a web view adds the last
     * URL it loaded instead.
     */
    private static void texts(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof WebView) {
            sb.append("[web page] ").append(shadowOf((WebView) view).getLastLoadedUrl()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
