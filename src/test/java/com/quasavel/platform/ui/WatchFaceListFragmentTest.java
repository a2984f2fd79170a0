/*
 * Robolectric tests cover the featured and contributed list fragments on the main screen: banners,
 * the hot list, the all-faces grid, floating tabs, pull to refresh, status buttons, coming-soon
 * likes and network errors. startFeatured starts MainActivity and waits until the featured
 * fragment holds its banner views, five hot rows and four grid items. started reads the app's
 * queue of started intents until one matches an action or a class. serverLikes reads the
 * coming-soon like count straight from the test server, so the app's count can be compared with
 * it. Some tests switch the base URL preference to another FaceServer or to a failing address.
 */
package com.quasavel.platform.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasavel.platform.AppHost;
import com.quasavel.platform.R;
import com.quasavel.platform.cache.ComingSoonManager;
import com.quasavel.platform.cache.WatchFaceManager;
import com.quasavel.platform.common.util.SharedPreferencesUtils;
import com.quasavel.platform.model.WatchFaceModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Scanner;

import stubs.server.FaceServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WatchFaceListFragmentTest {
    @Rule
    public AppHost host = new AppHost();

    static final String CLASSIC = "com.quasavel.face.classic";
    static final String DETAIL = DetailActivity.class.getName();

    private FeaturedFragment startFeatured() throws Exception {
        FeaturedFragment f = (FeaturedFragment) host.start(MainActivity.class).featuredFragment;
        // All three conditions must hold before the fragment counts as loaded with the default
        // server data.
        host.waitFor(() -> f.pageViews != null && f.hotListAdapter.getCount() == 5 && f.adapter.getCount() == 4);
        // The extra step lets the rows lay out, so getChildAt can return them.
        host.step(100);
        return f;
    }

    /** The next started activity with this action or class. */
    private Intent started(String what) {
        Intent i;
        // Drops each intent whose action and component class both differ from what; throws
        // NullPointerException if the queue runs out first.
        while (!what.equals((i = shadowOf(host.app).getNextStartedActivity()).getAction())
                && !(i.getComponent() != null && what.equals(i.getComponent().getClassName()))) {
        }
        return i;
    }

    private int serverLikes() throws Exception {
        try (InputStream in = new URL(host.serverUrl() + "/v1/comingsoon?source=featured").openStream()) {
            // With "\\A" as the delimiter, Scanner returns the whole stream as one token.
            String json = new Scanner(in).useDelimiter("\\A").next();
            // The lazy, DOTALL pattern keeps only the digits after the first "like_count" key, so
            // {"like_count": 12} yields 12; without that key the whole JSON is kept and parseInt
            // throws.
            return Integer.parseInt(json.replaceAll("(?s).*?\"like_count\":\\s*(\\d+).*", "$1"));
        }
    }

    /**
     * A vertical drag at x=100 in 20-pixel moves; from 10 to 400 the moves are 10, 30, …, 390
     * (twenty of them), then UP at 400.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (float y = fromY; y <= toY; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void featuredShowsBannersHotListTabsFloatingTabsAndPullsToRefresh() throws Exception {
        FeaturedFragment f = startFeatured();
        // Three banners give three dots, and only the first dot is enabled.
        assertEquals(3, f.pageViews.size());
        assertEquals(3, f.indicatorLayout.getChildCount());
        assertTrue(f.indicatorLayout.getChildAt(0).isEnabled() && !f.indicatorLayout.getChildAt(1).isEnabled());
        // Idling the main looper for 10 s lets the banner pager advance on its own to page 1, and
        // the dots follow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, f.viewPager.getCurrentItem());
        assertTrue(f.indicatorLayout.getChildAt(1).isEnabled() && !f.indicatorLayout.getChildAt(0).isEnabled());
        assertEquals(View.GONE, f.gridView.getVisibility());
        // The all tab shows the grid, hides the hot list and checks its floating copy as well.
        f.allTab.performClick();
        assertEquals(View.VISIBLE, f.gridView.getVisibility());
        assertEquals(View.GONE, f.hotListView.getVisibility());
        assertTrue(f.allFloatTab.isChecked());
        // Grid position 1 opens the classic face's detail.
        f.gridView.performItemClick(null, 1, 1);
        assertEquals(CLASSIC, started(DETAIL).getStringExtra("key_watchface_package_name"));
        f.hotFloatTab.performClick();
        assertEquals(View.VISIBLE, f.hotListView.getVisibility());
        assertTrue(f.hotTab.isChecked());
        host.step(100);
        // A deep scroll shows the floating tabs, a small scroll back up keeps them, and the top
        // hides them.
        View scroll = f.refreshScrollView.getRefreshableView();
        scroll.scrollTo(0, 5000);
        assertEquals(View.VISIBLE, f.floatTabGroup.getVisibility());
        scroll.scrollTo(0, scroll.getScrollY() - 10);
        assertEquals(View.VISIBLE, f.floatTabGroup.getVisibility());
        scroll.scrollTo(0, 0);
        assertEquals(View.GONE, f.floatTabGroup.getVisibility());
        // The refresh header is the first child; dragging 390 pixels from the top starts a
        // refresh, and the label returns once loading ends.
        TextView header = (TextView) f.refreshScrollView.getChildAt(0);
        drag(f.refreshScrollView, 10, 400);
        assertEquals("Refreshing…", header.getText().toString());
        host.waitFor(() -> header.getText().toString().equals("Pull to refresh"));
    }

    @Test
    public void bannersCachedThenClickedOpenDetailLinkOrApp() throws Exception {
        startFeatured();
        // Banners cached by the first load still show in a second MainActivity with a failing base
        // URL.
        SharedPreferencesUtils.setString(host.app, "server_base_url", "http://127.0.0.1:9");
        FeaturedFragment f = (FeaturedFragment) host.start(MainActivity.class).featuredFragment;
        assertEquals(3, f.pageViews.size());
        // Banner 0 opens a detail, banner 1 a web link, and banner 2 a web link while the
        // companion app is missing.
        f.pageViews.get(0).performClick();
        assertEquals(CLASSIC, started(DETAIL).getStringExtra("key_watchface_package_name"));
        f.pageViews.get(1).performClick();
        assertEquals("https://example.com/quasavel/news", started(Intent.ACTION_VIEW).getDataString());
        f.pageViews.get(2).performClick();
        assertEquals("https://example.com/quasavel/companion", started(Intent.ACTION_VIEW).getDataString());
        // Once the companion package is installed with a launcher activity, banner 2 starts that
        // activity instead.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.quasavel.companion";
        shadowOf(host.app.getPackageManager()).installPackage(app);
        ComponentName launcher = new ComponentName(app.packageName, app.packageName + ".Main");
        shadowOf(host.app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(host.app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        f.pageViews.get(2).performClick();
        assertEquals(launcher, started(Intent.ACTION_MAIN).getComponent());
    }

    /**
     * Gives the resource id that row 0's status icon was created from, or 0 while the icon is not
     * visible.
     */
    private static int hotIcon(FeaturedFragment f) {
        ImageView icon = (ImageView) f.hotListView.getChildAt(0).findViewById(R.id.button_icon);
        return icon.getVisibility() == View.VISIBLE ? shadowOf(icon.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test
    public void hotStatusButtonNoteRowAndComingSoonLike() throws Exception {
        FeaturedFragment f = startFeatured();
        WatchFaceManager manager = WatchFaceManager.getInstance();
        f.hotListView.getChildAt(1).findViewById(R.id.image).performClick();
        assertEquals("com.quasavel.face.sport", started(DETAIL).getStringExtra("key_watchface_package_name"));
        // The first click downloads the classic face, showing the apply icon and DOWNLOADED; the
        // second sets it, showing the setting icon and SETABLE.
        f.hotListView.getChildAt(0).findViewById(R.id.button).performClick();
        host.waitFor(() -> hotIcon(f) == R.drawable.hot_apply);
        assertEquals(WatchFaceModel.Status.DOWNLOADED, manager.getWatchFace(CLASSIC).status);
        f.hotListView.getChildAt(0).findViewById(R.id.button).performClick();
        host.waitFor(() -> hotIcon(f) == R.drawable.hot_setting);
        assertEquals(WatchFaceModel.Status.SETABLE, manager.getWatchFace(CLASSIC).status);

        // Closing the note row at index 2 takes the rows from 5 to 4 and stores the hidden flag;
        // the coming-soon row then moves to index 2.
        f.hotListView.getChildAt(2).findViewById(R.id.btn_close).performClick();
        host.step(100);
        assertEquals(4, f.hotListAdapter.getCount());
        assertTrue(SharedPreferencesUtils.getBoolean(host.app, "hide_comming_soon_note"));
        View like = f.hotListView.getChildAt(2).findViewById(R.id.imagebtn_like);
        // A like without sign-in opens login, and the server's current count is read as the
        // baseline.
        like.performClick();
        started(LoginActivity.class.getName());
        int likes = serverLikes();
        // This class has no @After, so the property is cleared in finally.
        System.setProperty("standin.google.account", "g-31|Ana Ruiz|");
        try {
            LoginActivity login = host.start(LoginActivity.class);
            login.findViewById(R.id.btnGoogleLogin).performClick();
            host.waitFor(login::isFinishing);
        } finally {
            System.clearProperty("standin.google.account");
        }
        // The like shows locally at once, so a baseline of 12 shows 13; the server reaches the
        // same count later.
        like.performClick();
        assertTrue(ComingSoonManager.isLiked("com.quasavel.face.aurora"));
        TextView count = (TextView) f.hotListView.getChildAt(2).findViewById(R.id.tv_like_num);
        assertEquals("" + (likes + 1), count.getText());
        host.waitFor(() -> {
            try {
                return serverLikes() == likes + 1;
            } catch (Exception e) {
                return false;
            }
        });

        // the server now lists no coming-soon faces: their rows and the note go
        File data = Files.createTempDirectory("nocoming").toFile();
        for (String name : new String[]{"catalogue", "details", "messages", "users"}) {
            String json = Files.readString(Paths.get("stubs/data/server", name + ".json"));
            Files.writeString(new File(data, name + ".json").toPath(), json.replaceFirst("\"comingsoon\"", "\"none\""));
        }
        FaceServer none = FaceServer.start(0, data);
        try {
            SharedPreferencesUtils.setString(host.app, "server_base_url", "http://127.0.0.1:" + none.port());
            // The refresh is called directly, and the hot list drops to two rows.
            f.onPullRefresh();
            host.waitFor(() -> f.hotListAdapter.getCount() == 2);
        } finally {
            none.stop();
        }
    }

    @Test
    public void contributedOfflineThenErrorRetryOnReconnectAndRetryButton() throws Exception {
        // The active network is saved so it can be restored later, then cleared, so the
        // contributed fragment starts offline.
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SharedPreferencesUtils.setString(host.app, "server_base_url", "http://127.0.0.1:9");
        MainActivity main = host.start(MainActivity.class);
        WatchFaceListFragment c = main.contributedFragment;
        assertEquals("The network is disconnected", c.errorTip.getText().toString());
        assertEquals(View.GONE, c.contentView.getVisibility());
        // Retrying while offline opens the system settings.
        c.retryButton.performClick();
        started(Settings.ACTION_SETTINGS);
        // Restoring the network and broadcasting CONNECTIVITY_ACTION makes the fragment reload on
        // its own; with the failing URL it shows the load failure.
        shadowOf(cm).setActiveNetworkInfo(network);
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.waitFor(() -> c.errorTip.getText().toString().equals("Failed to load data")
                && c.errorView.getVisibility() == View.VISIBLE);
        // With the server restored, featured is reloaded and awaited first; contributed's retry
        // then shows two items with the content visible and the error and loading views gone.
        SharedPreferencesUtils.setString(host.app, "server_base_url", host.serverUrl());
        main.featuredFragment.retryButton.performClick();
        host.waitFor(() -> main.featuredFragment.adapter.getCount() == 4);
        c.retryButton.performClick();
        host.waitFor(() -> c.adapter.getCount() == 2 && c.contentView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, c.errorView.getVisibility());
        assertFalse(c.loadingLayout.getVisibility() == View.VISIBLE);
    }
}
