package com.quasavel.platform.cache;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quasavel.platform.PlatformApplication;
import com.quasavel.platform.common.util.SharedPreferencesUtils;
import com.quasavel.platform.model.HotWatchFace;
import com.quasavel.platform.usercenter.managers.UserLoginManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Caches coming-soon watch face lists per source, in memory and in SharedPreferences, and records
 * per-user likes.
 */
public class ComingSoonManager {

  private static final String TAG = ComingSoonManager.class.getSimpleName();

  private static volatile ComingSoonManager instance;

  /**
   * Not synchronized, so reads and writes must stay on one thread.
   */
  Map<String, List<HotWatchFace>> cache = new HashMap<>();
  List<DataChangeListener> listeners;

  com.google.gson.Gson gson;

  private Response.ErrorListener errorListener;
  private Response.Listener<String> emptyListener;

  private ComingSoonManager() {
    if (gson == null) {
      gson = new com.google.gson.Gson();
    }
    if (listeners == null) {
      listeners = new ArrayList<>();
    }
    if (emptyListener == null){
      emptyListener = new EmptyResponseListener(this);
    }
    if (errorListener == null){
      errorListener = new IgnoreErrorListener(this);
    }
  }

  /**
   * Double-checked locking. The field is volatile, so a published instance is fully constructed.
   */
  public static ComingSoonManager getInstance() {
    if (instance == null) {
      synchronized (ComingSoonManager.class) {
        if (instance == null) {
          instance = new ComingSoonManager();
        }
      }
    }
    return instance;
  }

  private final String likePrefix = "comingsoon_watchfaces_like.";

  /**
   * Key is prefix + id + "." + userId, e.g. id 42 and user u7 give
   * "comingsoon_watchfaces_like.42.u7". With no logged-in user the result is always false.
   */
  public static boolean isLiked(String id) {
    String userId = UserLoginManager.getInstance().getUserId();
    int isLiked = 0;
    if (userId != null && !userId.isEmpty()) {
      isLiked = SharedPreferencesUtils.getInt(PlatformApplication.getAppContext(), "comingsoon_watchfaces_like." + id + "." + userId, 0);
    }
    return isLiked != 0;
  }

  final String cachePrefix = "comingsoon_watchfaces.cache.";

  /**
   * Reads from disk only when the source is not yet in memory; after that the memory entry wins.
   * An empty stored string means nothing is cached.
   */
  private void loadFromDisk(String source) {
    if (!cache.containsKey(source)) {
      String cacheContent = SharedPreferencesUtils
          .getString(PlatformApplication.getAppContext(),
              cachePrefix + source, "");
      if (!cacheContent.isEmpty()) {
        HotWatchFace[] list = gson.fromJson(cacheContent,
            ((new HotWatchFace[]{}).getClass()));
        if (list != null) {
          cache.put(source, Arrays.asList(list));
        }
      }
    }
  }

  public interface DataChangeListener {

    void onDataChanged();
  }

  public final void addListener(DataChangeListener listener) {
    listeners.add(listener);
  }

  /**
   * Loads the cached list first, then requests a fresh one. A successful response replaces the
   * cached entry.
   */
  public final void fetchWatchFaces(String source) {
    if (source == null || source.isEmpty()) {
      throw new IllegalArgumentException("Exception: source is empty or null");
    }
    loadFromDisk(source);
    WatchFaceApi.getInstance().requestComingSoon(source, new CacheResponseListener(this, source), new CacheErrorListener(this, source));
  }

  public final List<HotWatchFace> getWatchFaces(String source) {
    loadFromDisk(source);
    // Null when nothing is cached for the source.
    return cache.containsKey(source) ? cache.get(source) : null;
  }

  public final void removeListener(DataChangeListener listener) {
    listeners.remove(listener);
  }

  /**
   * The like is stored locally before any request. The count is raised and the server told only if
   * the watch face is in the cache, and errors from that request are ignored.
   */
  public final void like(String id) {
    if (isLiked(id)) {
      return;
    }
    String userId = UserLoginManager.getInstance().getUserId();
    if (userId == null || userId.isEmpty()) {
      return;
    }
    SharedPreferencesUtils
        .setInt(PlatformApplication.getAppContext(),
            likePrefix + id + "." + userId, 1);
    HotWatchFace watchFace = findWatchFace(id);
    if (watchFace != null) {
      watchFace.likeCount++;
      String source = watchFace.source;
      //send request to server
      WatchFaceApi.getInstance().likeWatchFace(source, id, UserLoginManager.getInstance().getUserId(), emptyListener, errorListener);
    }
  }

  /**
   * Returns the first match across all sources, or null. id must not be null.
   */
  public final HotWatchFace findWatchFace(String id) {
    for (String k : cache.keySet()) {
      if (cache.containsKey(k) && cache.get(k) != null) {
        for (HotWatchFace watchFace : cache.get(k)) {
          if (id.equals(watchFace.packageName)) {
            return watchFace;
          }
        }
      }
    }
    return null;
  }

  /**
   * Error listener that carries the source key and ignores errors unless a subclass overrides it.
   */
  class WatchFaceErrorListener implements Response.ErrorListener {
    public String key;

    public WatchFaceErrorListener(String key) {
      this.key = key;

    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
  }


}
