/*
 * Robolectric tests drive the watch-face detail screen, which is opened from a running
 * MainActivity through the AppHost rule; the rule starts activities, steps the clock and waits for
 * conditions. Before each test, the catalogue must hold the minimal face, so that open() can ask
 * MainActivity for a package's detail and take the activity it started. The first test shows a
 * cached detail model while the base URL points away from the test server. It then fetches fresh
 * data and checks the images, the video link, the preview dialog, the button label and a swipe
 * that closes the screen. The second test covers a face with no detail, and the share and like
 * actions of a coming-soon face.
 */
package com.quasavel.platform.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasavel.platform.AppHost;
import com.quasavel.platform.R;
import com.quasavel.platform.cache.ComingSoonManager;
import com.quasavel.platform.cache.WatchFaceManager;
import com.quasavel.platform.common.util.FileUtils;
import com.quasavel.platform.common.util.SharedPreferencesUtils;
import com.quasavel.platform.model.WatchFaceDetailModel;
import com.quasavel.platform.ui.dialog.ImagePreviewDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DetailActivityTest {
    /**
     * JUnit applies a public rule field around each test; it supplies the app, the test server URL
     * and the clock helpers used below.
     */
    @Rule
    public AppHost host = new AppHost();

    static final String CLASSIC = "com.quasavel.face.classic";
    static final String AURORA = "com.quasavel.face.aurora";

    /**
     * Started fresh for every test by startMain; open() uses it to launch each detail screen.
     */
    private MainActivity main;

    @Before
    public void startMain() throws Exception {
        main = host.start(MainActivity.class);
        // Later steps open details by package name, so the catalogue must be loaded first.
        host.waitFor(() -> WatchFaceManager.getInstance().getWatchFace("com.quasavel.face.minimal") != null);
    }

    private DetailActivity open(String pkg) throws Exception {
        // Intents started earlier are dropped, so the activity taken next comes from this open
        // call.
        shadowOf(host.app).clearNextStartedActivities();
        main.openWatchFaceDetailByPackage(pkg);
        return (DetailActivity) host.startedActivity();
    }

    private static String text(DetailActivity d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void detailCachedThenFetchedWithImagesVideoApplyButtonAndSwipeBack() throws Exception {
        // The cached model is stored under "detail" plus the package name, and its description has
        // five lines; the test expects the expand button to show for a text this long.
        WatchFaceDetailModel cached = new WatchFaceDetailModel();
        cached.displayName = "Old name";
        cached.description = "line\nline\nline\nline\nline";
        FileUtils.writeObject(host.app, "detail" + CLASSIC, 0, cached);
        // With the base URL pointing elsewhere than the test server, the title checked below can
        // only come from the cached model.
        SharedPreferencesUtils.setString(host.app, "server_base_url", "http://127.0.0.1:9");
        DetailActivity d = open(CLASSIC);
        // Stepping 500 ms lets the screen read the cache and lay out before the checks.
        host.step(500);
        assertEquals("Old name", text(d, R.id.text_title));
        assertEquals(View.VISIBLE, d.detailButton.getVisibility());
        // One click lifts the line limit to Integer.MAX_VALUE and hides the button itself.
        d.detailButton.performClick();
        assertEquals(Integer.MAX_VALUE, d.detailTextView.getMaxLines());
        assertEquals(View.GONE, d.detailButton.getVisibility());
        assertEquals(View.VISIBLE, d.contentView.getVisibility());

        // Back on the test server, a second screen fetches fresh data, and the server's author is
        // written into the same cache file, as the readObject check shows.
        SharedPreferencesUtils.setString(host.app, "server_base_url", host.serverUrl());
        DetailActivity f = open(CLASSIC);
        host.waitFor(() -> text(f, R.id.text_title).equals("Classic Teal"));
        assertEquals("Quasavel Studio", text(f, R.id.author_name));
        assertEquals("Quasavel Studio",
                ((WatchFaceDetailModel) FileUtils.readObject(host.app, "detail" + CLASSIC)).author);
        // Two images give two pager pages and two indicator dots.
        assertEquals(2, ((ViewPager) f.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(2, f.pageIndicator.getChildCount());
        f.findViewById(R.id.video_layout).performClick();
        assertEquals("https://example.com/quasavel/videos/classic.mp4",
                shadowOf(f).getNextStartedActivity().getDataString());
        ((ViewGroup) f.findViewById(R.id.image_container)).getChildAt(1).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview instanceof ImagePreviewDialog && preview.isShowing());
        ViewGroup frame = (ViewGroup) preview.findViewById(android.R.id.content);
        assertEquals(1, ((ViewPager) frame.getChildAt(0)).getCurrentItem());
        preview.dismiss();

        assertEquals("Download", text(f, R.id.button_text));

        // A swipe along y=200 from x=5 to x=305, in moves at 25, 45, …, 305 (fifteen moves), all
        // stamped with one time; the screen takes it as a swipe back and finishes.
        long t = SystemClock.uptimeMillis();
        View root = f.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 200, 0));
        for (int x = 25; x <= 305; x += 20) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 305, 200, 0));
        assertTrue(f.isFinishing());
    }

    @Test
    public void faceWithoutDetailIsUnpublishedAndComingSoonDetailSharesAndLikes() throws Exception {
        // The minimal face has no detail, so the error layout shows the unpublished text with no
        // action button.
        DetailActivity d = open("com.quasavel.face.minimal");
        host.waitFor(() -> d.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals("This watch face is no longer published", text(d, R.id.error_tip));
        assertEquals(View.GONE, d.findViewById(R.id.error_action_button).getVisibility());

        FeaturedFragment featured = (FeaturedFragment) main.featuredFragment;
        // Five hot rows must exist; the row at index 3 opens a coming-soon detail, as the intent
        // extra checked below shows.
        host.waitFor(() -> featured.hotListAdapter.getCount() == 5);
        // Stepping 100 ms lets the list lay out its rows so getChildAt can return them.
        host.step(100);
        featured.hotListView.getChildAt(3).findViewById(R.id.layout_container).performClick();
        DetailActivity c = (DetailActivity) host.startedActivity();
        assertTrue(c.getIntent().getBooleanExtra("key_is_comming_soon_watchface", false));
        assertTrue(text(c, R.id.tv_lefttime).startsWith("Coming "));
        // The like count comes from ComingSoonManager's entry for Aurora, and the apply button
        // stays hidden for a coming-soon face.
        assertEquals("" + ComingSoonManager.getInstance().findWatchFace(AURORA).likeCount,
                text(c, R.id.tv_like_num));
        assertEquals(View.GONE, c.findViewById(R.id.button_apply).getVisibility());
        host.waitFor(() -> text(c, R.id.text_title).equals("Aurora"));
        // A share target is registered for plain-text send intents; the share click then starts an
        // intent that wraps the send intent in EXTRA_INTENT, whose text is the title.
        ResolveInfo sender = new ResolveInfo();
        sender.activityInfo = new android.content.pm.ActivityInfo();
        sender.activityInfo.packageName = "share.app";
        sender.activityInfo.name = "Share";
        shadowOf(host.app.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sender);
        c.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(c).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Aurora", share.getStringExtra(Intent.EXTRA_TEXT));
        // No user signed in during this test, so liking starts LoginActivity.
        c.findViewById(R.id.layout_like).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(c).getNextStartedActivity().getComponent().getClassName());
    }
}
