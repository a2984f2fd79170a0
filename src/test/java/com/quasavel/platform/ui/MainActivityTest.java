/*
 * Robolectric tests cover the main screen's tab bar, its layout per platform and the reward
 * dialog, each starting MainActivity through the AppHost rule. assertTab checks that the pager
 * page, the selected icon and the purple label agree for one tab index. One test edits the
 * package's PLATFORM meta-data before the start to get a two-tab layout with an about entry.
 * Another seeds the usage_times counter in shared preferences so that the start shows the reward
 * dialog.
 */
package com.quasavel.platform.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quasavel.platform.AppHost;
import com.quasavel.platform.R;
import com.quasavel.platform.common.util.SharedPreferencesUtils;
import com.quasavel.platform.ui.dialog.AboutDialog;
import com.quasavel.platform.ui.dialog.RewardDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainActivityTest {
    @Rule
    public AppHost host = new AppHost();

    /**
     * Tab indexes 0, 1 and 2 are featured, contributed and mine; for page p, only icon p may be
     * selected, and only the label of p is checked for purple.
     */
    private static void assertTab(MainActivity a, int page) {
        assertEquals(page, a.viewPager.getCurrentItem());
        View[] icons = {a.featuredIcon, a.contributedIcon, a.mineIcon};
        for (int i = 0; i < icons.length; i++) {
            assertEquals(i == page, icons[i].isSelected());
        }
        assertEquals(a.getResources().getColor(R.color.purple),
                (page == 0 ? a.featuredText : page == 1 ? a.contributedText : a.mineText).getCurrentTextColor());
    }

    @Test
    public void threeTabsFollowClicksAndSwipes() throws Exception {
        MainActivity a = host.start(MainActivity.class);
        assertEquals(3, a.viewPager.getAdapter().getCount());
        assertTab(a, 0);
        a.findViewById(R.id.contributed).performClick();
        // Stepping 500 ms lets the page change settle before the check.
        host.step(500);
        assertTab(a, 1);
        // The icons and label must follow a page change made by the pager, not only by tab clicks.
        a.viewPager.setCurrentItem(2); // a swipe ends here
        assertTab(a, 2);
        a.findViewById(R.id.featured).performClick();
        host.step(500);
        assertTab(a, 0);
        // A start with no seeded counter shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void otherPlatformHasNoMineTabAndAnAboutPage() throws Exception {
        // The meta-data is changed before the activity starts; with "ticwear" the pager has two
        // pages and the mine tab is gone.
        shadowOf(host.app.getPackageManager()).getInternalMutablePackageInfo(host.app.getPackageName())
                .applicationInfo.metaData.putString("PLATFORM", "ticwear");
        MainActivity a = host.start(MainActivity.class);
        assertEquals(2, a.viewPager.getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.layout_mine).getVisibility());
        // The about entry is hidden on the contributed fragment, but on the featured one it opens
        // AboutDialog, whose WebView loads the bundled about page.
        assertEquals(View.GONE, a.contributedFragment.aboutView.getVisibility());
        a.featuredFragment.aboutView.performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about instanceof AboutDialog && about.isShowing());
        WebView page = (WebView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/about/about_us-zh", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void rewardDialogOnEveryTenthStartUntilItsButtonIsUsed() throws Exception {
        // Seeding 9 makes this start raise the counter to 10, and the reward dialog shows.
        SharedPreferencesUtils.setInt(host.app, "usage_times", 9);
        host.start(MainActivity.class);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward instanceof RewardDialog && reward.isShowing());
        reward.findViewById(R.id.dialog_button).performClick();
        assertFalse(reward.isShowing());
        assertTrue(SharedPreferencesUtils.getBoolean(host.app, "has_clicked_reward_btn"));
        Intent market;
        // Other activities may start first; the loop drops intents until a view intent arrives and
        // throws NullPointerException if the queue runs out.
        while (!Intent.ACTION_VIEW.equals((market = shadowOf(host.app).getNextStartedActivity()).getAction())) {
        }
        assertEquals("market://details?id=com.quasavel.platform", market.getDataString());
        // Seeding 19 makes the next start the twentieth; the counter still rises to 20, but with
        // the button already used no new dialog appears, so the latest dialog is still the first
        // one.
        SharedPreferencesUtils.setInt(host.app, "usage_times", 19);
        host.start(MainActivity.class);
        assertEquals(reward, ShadowDialog.getLatestDialog());
        assertEquals(20, SharedPreferencesUtils.getInt(host.app, "usage_times"));
    }
}
