/*
 * Hosts the main screen: a ViewPager with a featured page, a contributed page and, only on the
 * android-wear platform, a user center page, plus a bottom tab bar driven by page-change and
 * tab-click listener classes. onCreate also starts the data listener and weather services, starts
 * syncing, counts launches to decide on the reward dialog, and starts reporting. The public
 * methods open banner targets, the about dialog and watch face detail pages. A connectivity
 * receiver is registered only while the activity is resumed.
 */
package com.quasavel.platform.ui;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasavel.platform.R;
import com.quasavel.platform.cache.SyncManager;
import com.quasavel.platform.cache.WatchFaceManager;
import com.quasavel.platform.common.util.ApkUtils;
import com.quasavel.platform.common.util.MiscUtils;
import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.common.util.SharedPreferencesUtils;
import com.quasavel.platform.model.BannerImageModel;
import com.quasavel.platform.model.WatchFaceModel;
import com.quasavel.platform.service.DataListenerService;
import com.quasavel.platform.service.WeatherAlarmService;
import com.quasavel.platform.stat.StatReporter;
import com.quasavel.platform.ui.dialog.AboutDialog;
import com.quasavel.platform.ui.dialog.RewardDialog;
import com.quasavel.platform.util.PlatformUtils;
import com.quasavel.platform.util.StartupHelper;
import com.quasavel.reportsdk.core.ReportAgent;

public class MainActivity extends BaseActivity {
    static final String TAG = MainActivity.class.getSimpleName();

    WatchFaceListFragment featuredFragment;
    WatchFaceListFragment contributedFragment;
    UserCenterFragment mineFragment;
    ViewPager viewPager;

    ImageView featuredIcon;
    ImageView contributedIcon;
    ImageView mineIcon;
    TextView featuredText;
    TextView contributedText;
    TextView mineText;

    private View tabView;
    private View featuredTab;
    private View contributedTab;
    private View mineTab;

    /**
     * Overwritten in onCreate from the reported platform; decides whether the user center page and
     * its tab exist.
     */
    boolean isWearPlatform = true;
    private RewardDialog rewardDialog;
    private AboutDialog aboutDialog;

    /**
     * Set visibility of the tab bar
     * @param visibility visibility
     */
    public final void setTabVisibility(int visibility) {

        tabView.setVisibility(visibility);
    }

    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

    /**
     * Called when user clicks the banner
     * @param image Banner image model
     */
    public final void onBannerClick(BannerImageModel image) {
        // A banner without a type is ignored before anything is reported.
        if (image == null || TextUtils.isEmpty(image.type)) {
            return;
        }

        // Reported for every typed banner, including types that none of the branches below handle.
        StatReporter.reportEvent(9);

        if (image.type.equals("detail")) {  // open wf detail page
            if (!TextUtils.isEmpty(image.packageName)) {
                String packageName = image.packageName;
                // Only banners whose package is known to WatchFaceManager open a detail page;
                // unknown packages fall through without any message.
                WatchFaceModel watchFaceModel = WatchFaceManager.getInstance().getWatchFace(packageName);
                if (watchFaceModel != null) {
                    try {
                        openWatchFaceDetail(watchFaceModel.packageName, false);
                    } catch (Exception e) {
                        // failing to open the detail page is ignored
                    }
                }
            }
        } else if (image.type.equals("external")) { // open external link
            if (!TextUtils.isEmpty(image.url)) {
                try {
                    // Opened by whatever app handles ACTION_VIEW for the url; with no such app the
                    // error is only logged.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(image.url)));
                } catch (ActivityNotFoundException e) {
                    SLog.v(TAG, e.toString());
                }
            }
        } else if (image.type.equals("apk")) { // launch app
            // An installed app is launched directly; otherwise the banner's url, if it has one, is
            // opened instead.
            if (!TextUtils.isEmpty(image.packageName) && ApkUtils.checkApkExist(this, image.packageName)) {
                startActivity(getPackageManager().getLaunchIntentForPackage(image.packageName));
            } else if (!TextUtils.isEmpty(image.url)) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(image.url)));
                } catch (ActivityNotFoundException e) {
                    SLog.v(TAG, e.toString());
                }
            }
        }

        // Logged for every typed banner, so a url-only banner prints its packageName as null.
        SLog.v(TAG, "banner image onClick" + image.packageName);
    }

    /**
     * Open detail page for watch face
     * @param packageName Package name of watchface
     * @param comingSoon passed to the detail page as the coming-soon flag
     */
    public final void openWatchFaceDetail(String packageName, boolean comingSoon) {
        // With an empty name nothing starts; otherwise DetailActivity receives the name and the
        // flag under the two extra keys below.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("key_watchface_package_name", packageName);
        // Every caller in this class passes false.
        intent.putExtra("key_is_comming_soon_watchface", comingSoon);
        startActivity(intent);
    }

    /**
     * Show the about us dialog
     */
    public final void showAboutDialog() {
        // A new dialog is built each time unless one is already on screen, which keeps repeated
        // taps from stacking dialogs.
        if (aboutDialog == null || !aboutDialog.isShowing()) {
            String url;
            String platform = MiscUtils.getPlatform(this);
            // ticwear and aw-china load the -zh asset; every other platform value gets the default
            // page.
            if (platform.equals("ticwear") || platform.equals("aw-china")) {
                url = "file:///android_asset/about/about_us-zh";
            } else {
                url = "file:///android_asset/about/about_us";
            }

            aboutDialog = new AboutDialog(this);
            aboutDialog.setTitle(R.string.about_us);
            aboutDialog.loadUrl(url);
            aboutDialog.show();
        }
    }

    /**
     * Open detail page for watch face
     * @param packageName Package name of watchface
     */
    public final void openWatchFaceDetailByPackage(String packageName) {
        openWatchFaceDetail(packageName, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passes null instead of savedInstanceState, so the superclass gets no saved state to
        // restore.
        super.onCreate(null);

        setContentView(R.layout.activity_main);

        tabView = findViewById(R.id.tab);

        featuredIcon = (ImageView)findViewById(R.id.featured_icon);
        contributedIcon = (ImageView)findViewById(R.id.contributed_icon);
        featuredText = (TextView)findViewById(R.id.featured_text);
        contributedText = (TextView)findViewById(R.id.contributed_text);
        featuredTab = findViewById(R.id.featured);
        contributedTab = findViewById(R.id.contributed);

        mineIcon = (ImageView)findViewById(R.id.iv_mine_icon);
        mineText = (TextView)findViewById(R.id.tv_mine);
        mineTab = findViewById(R.id.layout_mine);

        if (MiscUtils.getPlatform(this).equals("android-wear")) {
            isWearPlatform = true;
        } else {
            isWearPlatform = false;
        }

        // Fragments are created anew on every onCreate; mineFragment stays null off the wear
        // platform.
        featuredFragment = new FeaturedFragment();
        contributedFragment = new WatchFaceListFragment(WatchFaceModel.SOURCE.CONTRUBUTED);

        if (isWearPlatform) {
            mineFragment = new UserCenterFragment();
        }

        viewPager = (ViewPager)findViewById(R.id.viewpager);

        MainPagerAdapter pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());

        // keep all three pages alive
        viewPager.setOffscreenPageLimit(3);

        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(pageChangeListener);

        // Gives the first tab its selected look, matching the pager's default starting page 0.
        featuredIcon.setSelected(true);
        featuredText.setTextColor(getResources().getColor(R.color.purple));

        featuredTab.setOnClickListener(new FirstTabClickListener(this));

        contributedTab.setOnClickListener(new SecondTabClickListener(this));

        // The third tab is shown and clickable only where mineFragment was created.
        if (isWearPlatform) {
            mineTab.setVisibility(View.VISIBLE);
            mineTab.setOnClickListener(new ThirdTabClickListener(this));
        } else {
            mineTab.setVisibility(View.GONE);
        }

        startService(new Intent(this, DataListenerService.class));
        // The weather service receives a REFRESH_WEATHER action each time this activity is
        // created, including recreations.
        Intent intentWeatherAlarm = new Intent(this, WeatherAlarmService.class);
        intentWeatherAlarm.setAction("com.quasavel.platform.action.REFRESH_WEATHER");
        this.startService(intentWeatherAlarm);

        PlatformUtils.initialize(MainActivity.this, 0);

        SyncManager.getInstance().startSync();
        SyncManager.getInstance().startPendingSync();

        // The stored count is incremented and written back before the check: a stored 9 becomes
        // 10, and since 10 % 10 is 0 the reward dialog shows unless the reward button was clicked
        // before; counts 11 through 19 show nothing.
        int usageTimes = SharedPreferencesUtils.getInt(MainActivity.this, "usage_times");
        boolean hasClickedRewardBtn = SharedPreferencesUtils.getBoolean(MainActivity.this, "has_clicked_reward_btn");
        SharedPreferencesUtils.setInt(MainActivity.this, "usage_times", ++usageTimes);
        SLog.v(TAG, "onCreate usageTimes:" + usageTimes);
        if (usageTimes % 10 == 0) {
            if (!hasClickedRewardBtn) {
                rewardDialog = new RewardDialog(this);
                rewardDialog.show();
            }
        }

        StartupHelper.start(this);
        ReportAgent.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Matches registerReceiver in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException, so the two calls must stay paired.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Connectivity changes are a sticky broadcast, so the current state may be delivered right
        // after registering.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
    }

    /**
     * Initialised with the other fields before onCreate, which hands it to the ViewPager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new MainPageChangeListener(this);
}
