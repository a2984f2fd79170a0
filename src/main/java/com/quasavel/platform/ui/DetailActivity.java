/*
 * Detail screen for one watch face package, taken from the key_watchface_package_name extra.
 * onCreate shows any detail model cached on disk at once, then requestDetail asks WatchFaceApi for
 * a fresh one. onDetailLoaded saves a changed model and passes it to the handler as message 7. The
 * apply button label follows model.status in refreshApplyButton, and onApplyClick acts on the same
 * status. The WatchFaceManager listener is registered only between onResume and onPause. The
 * coming-soon variant replaces the apply button with share and like controls.
 */
package com.quasavel.platform.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quasavel.platform.PlatformApplication;
import com.quasavel.platform.R;
import com.quasavel.platform.adapter.ViewPagerAdapter;
import com.quasavel.platform.cache.ActivityStack;
import com.quasavel.platform.cache.ComingSoonManager;
import com.quasavel.platform.cache.WatchFaceApi;
import com.quasavel.platform.cache.WatchFaceManager;
import com.quasavel.platform.common.util.FileUtils;
import com.quasavel.platform.common.util.NetworkUtils;
import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.common.util.ScreenUtils;
import com.quasavel.platform.model.HotWatchFace;
import com.quasavel.platform.model.WatchFaceDetailModel;
import com.quasavel.platform.model.WatchFaceModel;
import com.quasavel.platform.stat.StatReporter;
import com.quasavel.platform.ui.dialog.ImagePreviewDialog;
import com.quasavel.platform.ui.view.AnimationImageView;
import com.quasavel.platform.ui.view.LoadingView;
import com.quasavel.platform.util.ImageOptionsProvider;
import com.quasavel.platform.util.PathUtils;
import com.quasavel.platform.util.SettingsApplier;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class DetailActivity extends BaseActivity {

    static final String TAG = DetailActivity.class.getSimpleName();

    /**
     * Empty until onCreate reads the extra. It keys the detail cache file ("detail" plus the
     * package name) and every WatchFaceManager call here.
     */
    String packageName = "";

    /**
     * Looked up from WatchFaceManager in onCreate. Its status drives both refreshApplyButton and
     * onApplyClick.
     */
    WatchFaceModel model;

    /**
     * Null until a cached or fetched detail exists. isDetailLoaded, requestDetail and
     * onDetailLoaded test it to decide between loading, error and silent refresh.
     */
    WatchFaceDetailModel detailModel;

    /**
     * Messages sent from this class: 3 carries toast text, 7 carries a loaded detail model, and 8
     * is sent with a 700 ms delay while applying.
     */
    Handler handler = new DetailHandler(this);

    SwipeBackLayout swipeBackLayout;

    private TextView titleView;

    TextView detailTextView;

    Button detailButton;

    private View applyLayout;

    private TextView buttonText;

    private ProgressBar progressBar;

    private View startIcon;

    LinearLayout pageIndicator;

    /**
     * Number of dots that refreshApplyButton adds to the applying label; for example, 2 gives the
     * applying text followed by "..".
     */
    int applyingDotCount;

    private ViewPager viewPager;

    private ViewPagerAdapter pagerAdapter;

    private View loadingLayout;

    View contentView;

    View errorLayout;

    private LoadingView loadingView;

    private TextView errorTipView;

    private Button errorButton;

    /**
     * Animated indicator that is visible and running only in the PENDING status.
     */
    private AnimationImageView pendingView;

    /**
     * Registered for connectivity changes at the end of onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver connectivityReceiver = new DetailConnectivityReceiver(this);

    private View shareView;

    private TextView authorView;

    private TextView downloadTimesView;

    private DisplayImageOptions imageOptions;

    /**
     * Added in onResume and removed in onPause, so it receives callbacks only while the screen is
     * in the foreground.
     */
    private WatchFaceManager.WatchFaceListener watchFaceListener = new DetailWatchFaceListener(this);

    private ViewPager.OnPageChangeListener pageChangeListener = new DetailPageChangeListener(this);

    /**
     * showPreviewDialog checks this so that a dialog already showing is not replaced.
     */
    ImagePreviewDialog previewDialog;

    private View.OnClickListener backClickListener = new DetailBackClickListener(this);

    private View.OnClickListener detailClickListener = new DetailTextClickListener(this);

    private View.OnClickListener shareClickListener = new DetailShareClickListener(this);

    /**
     * Set from the key_is_comming_soon_watchface extra. The share button, left-time, like button
     * and like-count fields below are assigned only when it is true.
     */
    private boolean commingSoon;
    private Button shareButton;
    private TextView leftTimeView;

    ImageButton likeButton;
    TextView likeCountView;
    private View likeLayout;

    /**
     * Fills the download_times_format resource with the count. onApplyClick also calls it after
     * raising the count locally.
     */
    private void showDownloadTimes(int downloadTimes) {
        String format = getResources().getString(R.string.download_times_format);
        String text = String.format(format, downloadTimes);
        downloadTimesView.setText(text);
    }

    /**
     * Hides the content and the loading view and shows the error layout. With hasActionButton the
     * button becomes a retry button with a new DetailRetryClickListener; otherwise it is hidden.
     */
    final void showError(int errorTip, boolean hasActionButton) {
        errorTipView.setText(errorTip);
        if (hasActionButton) {
            errorButton.setText(R.string.retry);
            errorButton.setVisibility(View.VISIBLE);
            errorButton.setOnClickListener(new DetailRetryClickListener(this));
        } else {
            errorButton.setVisibility(View.GONE);
        }
        errorLayout.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        hideLoading();
    }

    private void startShare(Intent intent) {
        // Opens the chooser only when some activity can handle the intent; startActivity with no
        // match would throw ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null)  {
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_to)));
        }
    }

    private void applyWatchFace(WatchFaceModel wfm) {
        // While an apply is already running, this posts message 3 with the applying_toast text
        // instead of starting another apply.
        if (WatchFaceManager.getInstance().isApplying()) {
            Message message = handler.obtainMessage(3);
            message.obj = PlatformApplication
              .getAppContext()
              .getResources()
              .getString(R.string.applying_toast);
            handler.sendMessage(message);
        } else {
            WatchFaceManager.getInstance().applyWatchFace(wfm);
        }
    }

    final void shareImage(Uri uri, String text) {
        // The literals are the values of Intent.ACTION_SEND, Intent.EXTRA_STREAM and
        // Intent.EXTRA_TEXT.
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.putExtra("android.intent.extra.TEXT", text);
        startShare(intent);
    }

    // Caches a changed detail model and hands it to the handler while in foreground
    final void onDetailLoaded(WatchFaceDetailModel loadedModel, String name) {
        // equals against the current detailModel decides whether anything changed, and an
        // unchanged model is neither saved nor posted. The cache key, "detail" plus name, matches
        // what onCreate reads. A null result shows the load error only when nothing is displayed
        // yet, so a cached detail stays on screen.
        SLog.d(TAG, "request watchface detail sucess");
        if (loadedModel != null) {
            if (loadedModel.equals(detailModel)) {
                SLog.v(TAG, "watch face detail model no update");
            } else {
                FileUtils.writeObject(this, "detail" + name, 0, loadedModel);
                // In the background a changed model is only written to disk, and a later onCreate
                // reads it from the cache.
                if (!inBackground) {
                    Message message = handler.obtainMessage(7);
                    message.obj = loadedModel;
                    handler.sendMessage(message);
                }
                SLog.v(TAG, "watch face detail model : " + loadedModel.toString());
            }
        } else if (!isDetailLoaded()) {
            showLoadError();
        }
    }

    final void shareText(String text) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", text);
        startShare(intent);
    }

    /**
     * Builds one pager page with every detail image in a row inside image_container, each as tall
     * as the container, and adds the page to views. All images but the last get the
     * detail_banner_image_margin_end margin; with 3 URLs, indexes 0 and 1 get it and index 2 gets
     * 0. indexOf returns the first match, so a repeated URL takes the margin of its first
     * position. The row is at least one screen wide, and each image opens the preview for its own
     * URL. detailModel.imageUrls must not be null.
     */
    @SuppressLint("InflateParams")
	private void addBannerImages(List<View> views) {
        View imagesBanner = LayoutInflater.from(this).inflate(R.layout.detail_banner, null);

        LinearLayout layout =
                (LinearLayout) imagesBanner.findViewById(R.id.image_container);

        for (String url : detailModel.imageUrls) {
            ImageView imageView = new ImageView(this);
            imageView.setAdjustViewBounds(true);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            if (detailModel.imageUrls.indexOf(url) < detailModel.imageUrls.size() - 1) {
                params.setMarginEnd(
                        (int) getResources().getDimension(R.dimen.detail_banner_image_margin_end));
            } else {
                params.setMarginEnd(0);
            }
            ImageLoader.getInstance().displayImage(url, imageView, imageOptions);
            layout.addView(imageView, params);
            imageView.setOnClickListener(new DetailImageClickListener(this, url));
        }
        layout.setMinimumWidth(ScreenUtils.getWidth(this));
        views.add(imagesBanner);

    }

    final void showPreviewDialog(int index) {
        // Does nothing while a preview is showing, so repeated taps do not stack dialogs.
        // Otherwise a new dialog gets every URL and opens at index.
        if (previewDialog == null || !previewDialog.isShowing()) {
            previewDialog = new ImagePreviewDialog(this);
            previewDialog.setImageUrls(detailModel.imageUrls);
            previewDialog.showImage(index);
        }
    }

    /**
     * Maps model.status to the button label, the progress bar and the pending animation.
     * showPending starts true and every case except PENDING clears it, so only PENDING shows the
     * animation, with an empty label. The default case keeps the download text. The start icon is
     * hidden in every status.
     */
    final void refreshApplyButton() {
        String applyButtonText = getResources().getString(R.string.download);
        getResources().getColor(R.color.watchface_item_btn_text);
        int progressBarVisibility = View.GONE;
        boolean showPending = true;
        switch (model.status) {
            case NOT_DOWNLOADED:
                showPending = false;
                break;
            case DOWNLOADING:
                showPending = false;
                int progress = model.progress;
                // %d%% prints the number and then a literal percent sign; for example, progress 45
                // becomes "45%" and also sets the bar to 45.
                applyButtonText = String.format("%d%%", progress);
                progressBarVisibility = View.VISIBLE;
                progressBar.setProgress(progress);
                break;
            case PAUSED:
                showPending = false;
                applyButtonText = getResources().getString(R.string.continue_text);
                break;
            case NEED_UPDATE:
                showPending = false;
                applyButtonText = getResources().getString(R.string.update);
                break;
            case DOWNLOADED:
                showPending = false;
                applyButtonText = getResources().getString(R.string.apply);
                break;
            case SETABLE:
                showPending = false;
                applyButtonText = getResources().getString(R.string.settings);
                break;
            case APPLYING:
                showPending = false;
                applyButtonText = getResources().getString(R.string.applying);
                for (int i = 0; i < applyingDotCount; i++) {
                    applyButtonText += ".";
                }
                // Each refresh in the APPLYING status queues another message 8, 700 ms later.
                handler.sendEmptyMessageDelayed(8, 700);
                break;
            case APPLYED:
                showPending = false;
                applyButtonText = getResources().getString(R.string.applied);
                break;
            case PENDING:
                applyButtonText = "";
                break;
            default:
                showPending = false;
                break;
        }

        buttonText.setText(applyButtonText);
        startIcon.setVisibility(View.GONE);
        progressBar.setVisibility(progressBarVisibility);
        if (showPending) {
            pendingView.start();
            pendingView.setVisibility(View.VISIBLE);
        } else {
            pendingView.setVisibility(View.GONE);
            pendingView.stop();
        }

    }






    /**
     * An unpublished model shows the error with no action button and sends no request. Offline
     * with nothing to show gives the network error with a settings button; offline with a cached
     * detail still sends the request. The loading view replaces the content only when no detail is
     * shown yet, so a refresh over cached data shows no loading view.
     */
    final void requestDetail() {

    	if (model != null && model.isUnpublished()) {
            showError(R.string.has_unpublished, false);
            return;
        }

        if (!NetworkUtils.isNetworkUseable(this)) {
            SLog.v(TAG, "requestData no network");
            if (detailModel == null) {
                // 详情页首次进入网络不可用
                hideLoading();
                errorTipView.setText(R.string.network_disconnected);
                errorButton.setText(R.string.go_setting);
                errorButton.setVisibility(View.VISIBLE);
                errorButton.setOnClickListener(new DetailSettingsClickListener(this));
                errorLayout.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
                hideLoading();
                return;
            }
        }

        if (detailModel == null) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingView.start();
            contentView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
        }

        // start request
        WatchFaceApi.getInstance().getWatchFaceDetail(packageName,
                new DetailSuccessListener(this),
                new DetailErrorListener(this)
        );

    }

    /**
     * Fills the text views from detailModel and rebuilds the pager, with a new adapter each call.
     * It adds a video page only when both video URLs are set, then a single banner page when there
     * are images. The indicator is cleared first; when both pages exist exactly two dots are added
     * with the first enabled, and with one page or none it stays empty. Nothing happens while
     * detailModel is null.
     */
    @SuppressLint("InflateParams")
	final void bindDetail() {
        if (detailModel != null) {
            if (!TextUtils.isEmpty(detailModel.displayName)) {
                titleView.setText(detailModel.displayName);
            }
            // The detail button is hidden on every bind.
            detailButton.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(detailModel.description)) {
                detailTextView.setText(detailModel.description);
                // Runs DetailLineCountRunnable later on the UI thread through the view's message
                // queue, after the new text has been set.
                detailTextView.post(new DetailLineCountRunnable(this));
            }

            authorView.setText(detailModel.author);
            showDownloadTimes(detailModel.downloadCount);

            List<View> views = new ArrayList<View>();
            int validViewCount = 0;


            if (!TextUtils.isEmpty(detailModel.videoUrl)
                    && !TextUtils.isEmpty(detailModel.videoStaticUrl)) {
                View video = LayoutInflater
                        .from(this)
                        .inflate(R.layout.video, null);

                ImageView videoStaticImageView =
                        (ImageView) video.findViewById(R.id.video_static);

                videoStaticImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                ImageLoader.getInstance().displayImage(detailModel.videoStaticUrl
                        , videoStaticImageView
                        , imageOptions
                        , new DetailVideoImageListener(this, videoStaticImageView));

                video.findViewById(R.id.video_layout)
                        .setOnClickListener(new DetailVideoClickListener(this));

                views.add(video);
                validViewCount++;
            }

            if (detailModel.imageUrls != null && detailModel.imageUrls.size() > 0) {
                addBannerImages(views);
                validViewCount++;
            }

            pagerAdapter = new ViewPagerAdapter(views);
            viewPager.setAdapter(pagerAdapter);
            pageIndicator.removeAllViews();

            if (validViewCount > 1) {
                for (int i = 0; i < 2; i++) {
                    View dot = LayoutInflater.from(this).inflate(R.layout.dot, null);
                    dot.setEnabled(i == 0);
                    ViewGroup.LayoutParams params =
                            new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    pageIndicator.addView(dot, params);
                }
            }

        }
    }

    final void hideLoading() {
        loadingView.stop();
        loadingLayout.setVisibility(View.GONE);
    }

    final void showLoadError() {
        showError(R.string.data_load_error, true);
    }

    // Acts on the apply button according to the current watch face status
    final void onApplyClick() {
        // Each status reports its own stat event id (16, 17, 18, 25, 19 or 20) before acting.
        // APPLYING, APPLYED, PENDING and any other status do nothing. NOT_DOWNLOADED also raises
        // detailModel.downloadCount and redraws it locally, so a loaded detailModel is needed
        // there.
        switch (model.status) {
            case NOT_DOWNLOADED:
                StatReporter.reportEvent(16);
                ActivityStack.getInstance().ensureDownloaded(packageName);
                detailModel.downloadCount++;
                showDownloadTimes(detailModel.downloadCount);
                break;
            case DOWNLOADING:
                StatReporter.reportEvent(17);
                WatchFaceManager.getInstance().stopDownload(packageName);
                break;
            case PAUSED:
                StatReporter.reportEvent(18);
                WatchFaceManager.getInstance().resumeDownload(packageName);
                break;
            case NEED_UPDATE:
                StatReporter.reportEvent(25);
                // When WatchFaceManager reports this model as using and ready, the apply path runs
                // instead of a download.
                if (WatchFaceManager.getInstance().isUsingAndReady(model)) {
                    applyWatchFace(model);
                    break;
                }
                ActivityStack.getInstance().ensureDownloaded(packageName);
                break;
            case DOWNLOADED:
                StatReporter.reportEvent(19);
                applyWatchFace(model);
                break;
            case SETABLE: {
                SLog.v(TAG, "watchName " + packageName);
                // Settings open only when both setting.apk and the watch entry under the package
                // folder give non-empty paths. Otherwise the click does nothing and no event is
                // reported.
                String settingApkPath = PathUtils.getFilePath(packageName + "/setting.apk");
                if (!TextUtils.isEmpty(settingApkPath)) {
                    String watchPath = PathUtils.getFilePath(packageName + "/watch");
                    if (!TextUtils.isEmpty(watchPath)) {
                        StatReporter.reportEvent(20);
                        SettingsApplier.apply(this, packageName, settingApkPath, watchPath);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    final void showUnpublished() {
        showError(R.string.has_unpublished, false);
    }

    public final boolean isDetailLoaded() {
        return detailModel != null;
    }


	/**
	 * Views are looked up before any bind or error call uses them. The cached detail is bound
	 * before requestDetail, so requestDetail finds detailModel set and skips the loading screen.
	 * The launching intent must carry extras, because getExtras returns null without them.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();
        commingSoon = b.getBoolean("key_is_comming_soon_watchface", false);
        setContentView(R.layout.activity_detail);

        Bundle args = getIntent().getExtras();
        packageName = args.getString("key_watchface_package_name");
        model = WatchFaceManager.getInstance().getWatchFace(packageName);

        titleView = (TextView) findViewById(R.id.text_title);

        detailTextView = (TextView) findViewById(R.id.text_detail);
        detailButton = (Button) findViewById(R.id.button_detail);

        applyLayout = findViewById(R.id.button_apply);
        buttonText = (TextView) findViewById(R.id.button_text);

        progressBar = (ProgressBar) findViewById(R.id.progress);
        startIcon = findViewById(R.id.start_icon);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pageIndicator = (LinearLayout) findViewById(R.id.page_indicator);

        loadingLayout = findViewById(R.id.loading);
        contentView = findViewById(R.id.content);
        errorLayout = findViewById(R.id.error);

        loadingView = (LoadingView) findViewById(R.id.loading_view);

        errorTipView = (TextView) findViewById(R.id.error_tip);
        errorButton = (Button) findViewById(R.id.error_action_button);

        pendingView = (AnimationImageView) findViewById(R.id.pending);

        shareView = findViewById(R.id.share);
        authorView = (TextView) findViewById(R.id.author_name);
        downloadTimesView = (TextView) findViewById(R.id.download_times);

        // Init activity sideslip function
        setSwipeBackEnable(true);
        // BaseActivity turns swipe-back off in its onCreate. This screen turns it back on, and
        // only the left edge starts the gesture.
        swipeBackLayout = getSwipeBackLayout();
        swipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

        shareView.setVisibility(View.GONE);

        View banner = findViewById(R.id.banner);
        // Both runnables are queued on their views, so they run later on the UI thread and not
        // during onCreate.
        banner.post(new DetailBannerRunnable(this,banner));
        View scrollView = findViewById(R.id.scrollview);
        scrollView.post(new DetailRectRunnable(this, scrollView));

        findViewById(R.id.back).setOnClickListener(backClickListener);


        applyLayout.setOnClickListener(new DetailApplyClickListener(this));

        detailButton.setOnClickListener(detailClickListener);
        detailTextView.setOnClickListener(detailClickListener);


        imageOptions = ImageOptionsProvider.getImageOptions();

        viewPager.setOnPageChangeListener(pageChangeListener);

        shareView.setOnClickListener(shareClickListener);

        // An unpublished face shows the error without reading the cache or sending a request.
        if (model != null && model.isUnpublished()) {
            showError(R.string.has_unpublished, false);
        } else {
            // onDetailLoaded writes this file under the same key. A cached detail is shown at once
            // and then refreshed by requestDetail.
            detailModel = (WatchFaceDetailModel)
                    FileUtils.readObject(this, "detail" + packageName);

            if (detailModel != null) {
                bindDetail();
            }
            requestDetail();
        }

        // The coming-soon branch hides the apply button and the download count. It shows the like
        // count and remaining time from ComingSoonManager's entry for this package, which must
        // exist. The like button switches to the liked image only when the package is already
        // liked.
        if (!commingSoon) {
            refreshApplyButton();
        } else {
            shareButton = (Button) findViewById(R.id.btn_share);
            leftTimeView = (TextView) findViewById(R.id.tv_lefttime);
            likeLayout = findViewById(R.id.layout_like);
            likeButton = (ImageButton) findViewById(R.id.imagebtn_like);
            likeCountView = (TextView) findViewById(R.id.tv_like_num);

            shareButton.setVisibility(View.VISIBLE);
            applyLayout.setVisibility(View.GONE);
            shareView.setVisibility(View.GONE);

            shareButton.setOnClickListener(shareClickListener);

            downloadTimesView.setVisibility(View.GONE);
            leftTimeView.setVisibility(View.VISIBLE);
            likeLayout.setVisibility(View.VISIBLE);

            HotWatchFace hotWatchFace = ComingSoonManager.getInstance().findWatchFace(packageName);

            likeCountView.setText(hotWatchFace.likeCount + "");
            leftTimeView.setText(Html.fromHtml(hotWatchFace.formatLeftTime()));

            ComingSoonManager.getInstance();

            if (ComingSoonManager.isLiked(packageName)) {
                likeButton.setImageResource(R.drawable.ic_liked_large);
            }
            likeLayout.setOnClickListener(new DetailLikeClickListener(this, hotWatchFace));

        }

        // The receiver is registered last, and onDestroy unregisters it before calling super.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the listener here and adding it in onResume keeps WatchFaceManager status
        // callbacks to the foreground, with each add matched by one remove.
        WatchFaceManager.getInstance().removeListener(watchFaceListener);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WatchFaceManager.getInstance().addListener(watchFaceListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
