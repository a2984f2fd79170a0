/*
 * Shows one source's watch faces as a grid under an auto-rotating banner, inside a pull-to-refresh
 * scroll view. onViewCreated binds the views, shows cached banners and starts the list load.
 * Volley results reach the listener classes, which post numbered messages to WatchFaceListHandler
 * (1 banners, 2 grid, 3 toast, 4 next banner, 5 show content). The face list itself lives in
 * WatchFaceManager under the source name, and the adapter only renders it. The settings listener
 * is registered only between onResume and onPause.
 */
package com.quasavel.platform.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quasavel.platform.R;
import com.quasavel.platform.adapter.ViewPagerAdapter;
import com.quasavel.platform.adapter.WatchFaceGridAdapter;
import com.quasavel.platform.cache.WatchFaceApi;
import com.quasavel.platform.cache.WatchFaceManager;
import com.quasavel.platform.common.util.FileUtils;
import com.quasavel.platform.common.util.MiscUtils;
import com.quasavel.platform.common.util.NetworkUtils;
import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.common.util.SharedPreferencesUtils;
import com.quasavel.platform.model.BannerImageModel;
import com.quasavel.platform.model.WatchFaceModel;
import com.quasavel.platform.ui.view.LoadingView;
import com.quasavel.platform.ui.view.MyGridView;
import com.quasavel.platform.util.ImageOptionsProvider;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 表盘列表Fragment,用于展示指定来源的表盘列表及banner
 */
public class WatchFaceListFragment extends BaseFragment {
  /**
   * Also used as the log tag by the helper listener and handler classes in this package.
   */
  static final String TAG = WatchFaceListFragment.class.getSimpleName();
  /**
   * Created together with the fragment, so it is bound to the looper of the thread that builds the
   * fragment. Every callback routes its view changes through it.
   */
  protected Handler handler = new WatchFaceListHandler(this);

  protected ViewPager viewPager;
  /**
   * Banner ImageViews in page order, handed to the pager adapter. WatchFaceListHandler uses its
   * size to wrap auto-rotation back to the first page.
   */
  protected List<View> pageViews;
  protected ViewGroup indicatorLayout;
  protected MyGridView gridView;
  /**
   * Null until loadWatchFaceList builds it, and updateWatchFaceList and ShapeChangeListener skip
   * their work while it is null.
   */
  protected WatchFaceGridAdapter adapter;
  protected DisplayImageOptions bannerOptions;
  /**
   * Set only when the constructor gets a non-null value. The load methods and listeners call
   * toString() on it to name the source for requests, cache files and WatchFaceManager lookups.
   */
  protected WatchFaceModel.SOURCE source;

  protected View loadingLayout;
  protected View contentView;
  protected View errorView;
  protected LoadingView loadingIndicator;
  protected TextView errorTip;
  protected Button retryButton;

  protected PullToRefreshScrollView refreshScrollView;
  protected View aboutView;

  public WatchFaceListFragment(WatchFaceModel.SOURCE source) {
    super();
    if (source != null) {
      this.source = source;
    }
  }

  /**
   * Posted as message 3 so the toast is shown from the handler's looper and dropped if the
   * activity is gone by then.
   */
  @Override
  protected final void showToast(final String text) {
    Message message = handler.obtainMessage(3);
    message.obj = text;
    handler.sendMessage(message);
  }

  @Override
  protected final void notifyWatchFaceChanged() {
    handler.sendEmptyMessage(2);
  }

  /**
   * Registered in onResume and removed in onPause, so settings changes are not delivered while the
   * fragment is paused.
   */
  private BaseFragmentCallback settingsListener = new ShapeChangeListener(this);

  /**
   * banner图片加载监听器
   */
  private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadListener = new CenterCropListener(this);

  /**
   * banner切换监听器,用于banner自动切换和指示点更新
   */
  private ViewPager.OnPageChangeListener pageChangeListener = new BannerPageChangeListener(this);

  /**
   * Given to the grid adapter for per-item actions; it selects the watch face at the reported
   * position.
   */
  private WatchFaceGridAdapter.OnItemActionListener itemSelectListener = new WatchFaceSelectListener(this);


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_watchface_list, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    viewPager = (ViewPager) findView(R.id.banner_viewpager);
    loadingLayout = findView(R.id.loading);
    contentView = findView(R.id.content);
    errorView = findView(R.id.error);
    loadingIndicator = (LoadingView) findView(R.id.loading_view);
    errorTip = (TextView) findView(R.id.error_tip);
    retryButton = (Button) findView(R.id.error_action_button_2);
    indicatorLayout = (LinearLayout) findView(R.id.page_indicator);
    gridView = (MyGridView) findView(R.id.watchface_list);
    aboutView = findView(R.id.about);

    if (isActivityAvailable()) {
      String platform = MiscUtils.getPlatform(getActivity());
      // The about entry appears only on the featured source and never when the platform is
      // "android-wear".
      if (source == WatchFaceModel.SOURCE.FEATURED && !platform.equals("android-wear")) {
        aboutView.setVisibility(View.VISIBLE);
        aboutView.setOnClickListener(new AboutClickListener(this));
      }
    }

    bannerOptions = ImageOptionsProvider.getDefaultOptions();

    final View bannerView = findView(R.id.banner);
    // banner高度按屏幕宽度自适应
    bannerView.post(new BannerSizeRunnable(this, bannerView));

    refreshScrollView = (PullToRefreshScrollView) findView(R.id.pull_to_refresh_scrollview);
    refreshScrollView.r();
    refreshScrollView.q();
    // The proxy applies the drawable and the three labels to the pull-to-refresh loading layouts.
    ILoadingLayout proxy = refreshScrollView.getLoadingLayoutProxy();
    proxy.setLoadingDrawable(getResources().getDrawable(R.drawable.pull_loading));
    proxy.setPullLabel(getResources().getString(R.string.pull_to_refresh));
    proxy.setReleaseLabel(getResources().getString(R.string.release_to_refresh));
    proxy.setRefreshingLabel(getResources().getString(R.string.pulled_refreshing));

    refreshScrollView.setOnRefreshListener(new PullRefreshListener(this));

    // Cached banners are drawn first so the banner is not empty while the network request runs.
    // loadBannerCache also sends that request, and the list load runs after it.
    loadBannerCache();
    loadWatchFaceList();
  }

  /**
   * Unlike the first load, this skips the banner cache and the full loading screen and only
   * requests fresh data. The list listeners end the refresh spinner.
   */
  protected void onPullRefresh() {
    loadWatchFaces(source.toString());
    loadBanners();
  }


  @Override
  public void onResume() {
    super.onResume();
    // Picks up list changes made while paused, because the settings listener was unregistered
    // then.
    updateWatchFaceList();

    WatchFaceManager.getInstance().addListener(this.settingsListener);
  }

  @Override
  public void onPause() {
    super.onPause();

    WatchFaceManager.getInstance().removeListener(settingsListener);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Appends one ImageView per banner to pageViews and, only when there is more than one banner,
   * one indicator dot per banner with the first enabled. The caller must reset pageViews and clear
   * indicatorLayout first. For example, 3 banners give 3 pages and 3 dots with only dot 0 enabled,
   * while 1 banner gives 1 page and no dots.
   */
  @SuppressLint("InflateParams")
  private void addBannerViews(int imageCount, List<BannerImageModel> bannerList) {
    if (!isActivityAvailable()) {
      return;
    }

    for (int i = 0; i < imageCount; i++) {
      ImageView imageView = new ImageView(getActivity());
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      pageViews.add(imageView);

      final BannerImageModel bannerModel = bannerList.get(i);
      ImageLoader.getInstance().displayImage(bannerModel.imageUrl, imageView, bannerOptions, imageLoadListener);
      imageView.setClickable(true);
      imageView.setOnClickListener(new BannerClickListener(this, bannerModel));

      if (imageCount > 1) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dot, null);
        v.setEnabled(i == 0);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorLayout.addView(v, params);
      }
    }
  }

  /**
   * 刷新Banner view pager
   */
  @SuppressLint("InflateParams")
  void refreshBanner(List<BannerImageModel> bannerList) {
    // Rebuilds the banner pager from scratch. A null or empty list, or a missing activity, leaves
    // the current banners unchanged.
    SLog.d(TAG, "refreshBanner ");
    if (bannerList == null || !isActivityAvailable()) {
      return;
    }
    SLog.d(TAG, "refreshBanner 2");
    int imageCount = bannerList.size();
    if (imageCount <= 0) {
      return;
    }

    // Cancels any pending auto-advance so the new pager starts with a fresh 10-second timer.
    handler.removeMessages(4);
    if (pageViews != null && pageViews.size() > 0) {
      for (View v : pageViews) {
        // Stops image loads still aimed at the old views before those views are dropped.
        ImageLoader.getInstance().cancelDisplayTask((ImageView) v);
      }
    }

    // The new list is given to the adapter, and the handler reads its size, so it is replaced
    // and never cleared in place.
    pageViews = new ArrayList<View>();
    // Old dots are removed too, because addBannerViews only appends.
    indicatorLayout.removeAllViews();

    addBannerViews(imageCount, bannerList);

    viewPager.setAdapter(new ViewPagerAdapter(pageViews));
    viewPager.setOnPageChangeListener(pageChangeListener);
    // 10秒后自动切换到下一张banner
    handler.sendEmptyMessageDelayed(4, 10000);
  }


  /**
   * Shows the error screen and wires its button to RetryClickListener, hiding both the content and
   * the loading views.
   */
  final void showLoadError() {
    if (!isActivityUnavailable()) {
      errorTip.setText(R.string.data_load_error);
      retryButton.setVisibility(View.VISIBLE);
      retryButton.setText(R.string.retry);
      retryButton.setOnClickListener(new RetryClickListener(this));

      errorView.setVisibility(View.VISIBLE);
      contentView.setVisibility(View.GONE);
      hideLoading();
    }
  }

  /**
   * 获取表盘列表
   */
  protected final void loadWatchFaces(final String sourceName) {
    // Each request gets its own listener pair carrying the source name, so the result is stored
    // under the source that was requested.
    WatchFaceApi.getInstance().requestWatchFaceList(sourceName,
        new WatchFaceListSuccessListener(this, sourceName),
        new WatchFaceListErrorListener(this, sourceName));
  }

  /**
   * Draws banners saved by BannerSuccessListener if the cache file has any, then always requests
   * fresh ones. Without an activity it does neither.
   */
  protected final void loadBannerCache() {
    if (isActivityAvailable()) {
      @SuppressWarnings("unchecked")
      List<BannerImageModel> bannerList = (List<BannerImageModel>) FileUtils
          .readObject(
              getActivity(),
              "file_banner_config_" + source.toString());
      if (bannerList != null && !bannerList.isEmpty()) {
        refreshBanner(bannerList);
      }

      loadBanners();
    }
  }


  protected final void loadBanners() {
    WatchFaceApi.getInstance().requestBanners(source.toString(),
        new BannerSuccessListener(this),
        new BannerErrorListener(this));
  }

  protected void updateWatchFaceList() {
    // This is a no-op until loadWatchFaceList has created the adapter.
    if (!isActivityAvailable() || adapter == null) {
      return;
    }

    List<WatchFaceModel> list = WatchFaceManager.getInstance().getSourceList(
        source.toString());
    adapter.setData(list);
  }

  /**
   * 首屏加载界面
   */
  protected final void loadWatchFaceList() {
    if (isActivityAvailable()) {

      // When hasMultiple() is false, the fragment checks the network and shows the full loading
      // screen. Otherwise it skips both and loads over the content already shown.
      if (!WatchFaceManager.getInstance().hasMultiple()) {
        // Offline with nothing to show: the error screen appears with a button that opens system
        // settings, and no request is sent.
        if (!NetworkUtils.isNetworkUseable(getActivity())) {
          hideLoading();
          errorTip.setText(R.string.network_disconnected);
          retryButton.setVisibility(View.VISIBLE);
          retryButton.setText(R.string.go_setting);
          retryButton.setOnClickListener(new OpenSettingsClickListener(this));

          errorView.setVisibility(View.VISIBLE);
          contentView.setVisibility(View.GONE);
          hideLoading();
          return;
        }

        loadingLayout.setVisibility(View.VISIBLE);
        loadingIndicator.start();
        contentView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
      }


      // load data
      List<WatchFaceModel> watchfaceList = WatchFaceManager.getInstance()
          .getSourceList(source.toString());
      SLog.d(TAG, watchfaceList.toString());
      // A new adapter is built on each call from whatever WatchFaceManager already holds. The
      // server request below then refreshes it through message 2.
      adapter = new WatchFaceGridAdapter(gridView,
          watchfaceList);
      // The saved shape preference decides how cells are drawn, and ShapeChangeListener updates it
      // later.
      String shape = SharedPreferencesUtils.getString(
          getActivity(), "shape");
      adapter.setShape(shape);
      adapter.setOnItemActionListener(itemSelectListener);
      gridView.setAdapter(adapter);

      gridView.setOnItemClickListener(new WatchFaceItemClickListener(this));
      loadWatchFaces(source.toString());
    }
  }

  /**
   * Listeners and the handler call this too, so the loading views must already be bound.
   */
  final void hideLoading() {
    loadingIndicator.stop();
    loadingLayout.setVisibility(View.GONE);
  }

  /**
   * 错误界面显示时，隐藏错误界面并重新加载列表
   */
  public final void retryIfError() {
    // Acts only while the error screen is visible, so other calls do nothing. errorView is null
    // before onViewCreated, which the null check covers.
    if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
      errorView.setVisibility(View.GONE);
      loadBannerCache();
      loadWatchFaceList();
    }
  }
}
