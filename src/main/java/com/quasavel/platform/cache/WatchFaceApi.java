/*
 * Builds requests for the watch-face server and adds them to HttpManager's queue; each public
 * method makes exactly one request. Results come back through the Volley listeners given by the
 * caller. init must run before any request, since context is passed to getServerUrl, and release
 * sets it back to null.
 */
package com.quasavel.platform.cache;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.quasavel.platform.PlatformApplication;
import com.quasavel.platform.http.GsonRequest;
import com.quasavel.platform.model.BannerImageModel;
import com.quasavel.platform.model.HotWatchFace;
import com.quasavel.platform.model.PackageFileModel;
import com.quasavel.platform.model.WatchFaceDetailModel;
import com.quasavel.platform.model.WatchFaceModel;
import com.quasavel.platform.util.http.DownloadCallback;
import com.quasavel.platform.util.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls the maker's server. The base URL is read on every call (HttpManager.getServerUrl), and
 * answers arrive on the main thread.
 */
public class WatchFaceApi {
	private static final class InstanceHolder {
		private static WatchFaceApi instance = new WatchFaceApi();
	}

	public static WatchFaceApi getInstance() {
		return InstanceHolder.instance;
	}

	private Context context;

	private WatchFaceApi() {
	}

	public final void init() {
		context = PlatformApplication.getAppContext();
	}

	public final void release() {
		context = null;
	}

	/**
	 * The source is URL-encoded, e.g. "a b" becomes "a%20b".
	 */
	public final void requestWatchFaceList(String source, Response.Listener<WatchFaceModel[]> listener, Response.ErrorListener errorListener) {
		get("/v1/watchfaces?source=" + Uri.encode(source), WatchFaceModel[].class, listener, errorListener);
	}

	public final void requestBanners(String source, Response.Listener<BannerImageModel[]> listener, Response.ErrorListener errorListener) {
		get("/v1/banners?source=" + Uri.encode(source), BannerImageModel[].class, listener, errorListener);
	}

	public final void requestComingSoon(String source, Response.Listener<HotWatchFace[]> listener, Response.ErrorListener errorListener) {
		get("/v1/comingsoon?source=" + Uri.encode(source), HotWatchFace[].class, listener, errorListener);
	}

	/**
	 * A POST whose three fields go as request params rather than in the URL; the answer is parsed
	 * as a String.
	 */
	public final void likeWatchFace(String source, String packageName, String userId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("source", source);
		params.put("package", packageName);
		params.put("user_id", userId);
		HttpManager.getInstance().add(new GsonRequest<String>(Request.Method.POST, HttpManager.getServerUrl(context) + "/v1/comingsoon/like",
				String.class, params, listener, errorListener));
	}

	/**
	 * One model, not an array, is expected for a single package.
	 */
	public final void getWatchFaceDetail(String packageName, Response.Listener<WatchFaceDetailModel> listener, Response.ErrorListener errorListener) {
		get("/v1/watchfaces/detail?package=" + Uri.encode(packageName), WatchFaceDetailModel.class, listener, errorListener);
	}

	/**
	 * Asks for the package info, then downloads the package file to destPath; the callback hears
	 * of the start, the progress and the end. A failed info request goes to errorListener.
	 */
	public final void downloadPackage(String destPath, String packageName, DownloadCallback callback, Response.ErrorListener errorListener) {
		get("/v1/package?package=" + Uri.encode(packageName), PackageFileModel.class,
				new PackageInfoListener(destPath, packageName, callback), errorListener);
	}

	private <T> void get(String path, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		// Every GET passes null params, so any query lives in path, joined to the server URL fresh
		// on each call.
		HttpManager.getInstance().add(new GsonRequest<T>(Request.Method.GET, HttpManager.getServerUrl(context) + path,
				clazz, null, listener, errorListener));
	}
}
