/*
 * Pushes phone-side data to the watch over the Wearable data layer. Every send method builds a
 * request with newRequest, adds it to the queue, and schedules sendPending on the TaskExecutor
 * pool. sendPending connects if needed, checks that a node is connected, and puts the items one by
 * one, stopping at the first failure. init must run before any send, since startSync and
 * sendPending use the client without a null check. onPeerConnected retries the queue once a watch
 * appears.
 */
package com.quasavel.platform.cache;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.gson.Gson;
import com.quasavel.platform.PlatformApplication;
import com.quasavel.platform.common.util.Constants;
import com.quasavel.platform.common.util.SLog;
import com.quasavel.weather.ForecastWeatherInfo;
import com.quasavel.weather.TodayWeatherInfo;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Sends data items to the watch on /mobile2wear, each with its type and a timestamp. Items wait
 * in a queue while no watch is connected and go out in order once one is.
 */
public class SyncManager {
	private static final class InstanceHolder {
		private static SyncManager instance = new SyncManager();
	}

	public static SyncManager getInstance() {
		return InstanceHolder.instance;
	}

	static final String TAG = SyncManager.class.getSimpleName();

	private GoogleApiClient client;
	/**
	 * A concurrent queue, because send adds from caller threads while sendPending drains it on
	 * pool threads.
	 */
	private final Queue<PutDataMapRequest> pending = new ConcurrentLinkedQueue<PutDataMapRequest>();

	private SyncManager() {
	}

	public final void init() {
		// The client is built once; a later init after release reconnects the same client.
		if (client == null) {
			client = new GoogleApiClient.Builder(PlatformApplication.getAppContext()).addApi(Wearable.API).build();
		}
		startSync();
	}

	public final void release() {
		if (client != null) {
			// The client and the queue are kept, so queued items are not lost and go out after the
			// next init.
			client.disconnect();
		}
	}

	/**
	 * Connects to the data layer unless it is connected or connecting already.
	 */
	public final void startSync() {
		if (!client.isConnected() && !client.isConnecting()) {
			client.connect();
		}
	}

	/**
	 * Sends the queued items on a background thread.
	 */
	public final void startPendingSync() {
		// Every call posts a new task. sendPending is synchronized, so the tasks run one at a
		// time, and any that find the queue empty return at once.
		TaskExecutor.getInstance().execute(new PendingSyncTask(this));
	}

	public final void onPeerConnected() {
		startPendingSync();
	}

	/**
	 * Every value is sent as a string under its own key.
	 */
	public final void syncSettings(Bundle settings) {
		PutDataMapRequest request = newRequest(Constants.TYPE_SYNC_MOBILE_SETTINGS);
		for (String key : settings.keySet()) {
			// Each value becomes a string, e.g. Integer 5 becomes "5" and a null value becomes
			// "null".
			request.getDataMap().putString(key, String.valueOf(settings.get(key)));
		}
		send(request);
	}

	public final void sendWatchFacePackage(String zipPath, String packageName, int versionCode) {
		// The whole file is read into memory; if it cannot be read, nothing is queued and the
		// caller is not told.
		byte[] data = readFile(zipPath);
		if (data == null) {
			return;
		}
		PutDataMapRequest request = newRequest(Constants.TYPE_SYNC_WATCH_ZIP);
		DataMap map = request.getDataMap();
		map.putAsset(Constants.DATA_ZIP, Asset.createFromBytes(data));
		map.putString(Constants.DATA_USING_WATCHFACE_PACKAGENAME, packageName);
		map.putInt(Constants.DATA_USING_WATCH_FACE_VERSION, versionCode);
		send(request);
	}

	public final void sendImage(String path, String imageName, String imageKey) {
		byte[] data = readFile(path);
		if (data == null) {
			return;
		}
		PutDataMapRequest request = newRequest(Constants.TYPE_SYNC_WATCH_IMAGES);
		DataMap map = request.getDataMap();
		map.putAsset(Constants.DATA_IMAGE_ASSET, Asset.createFromBytes(data));
		map.putString(Constants.DATA_IMAGE_NAME, imageName);
		map.putString(Constants.DATA_IMAGE_KEY, imageKey);
		send(request);
	}

	public final void sendTodayWeather(TodayWeatherInfo weather) {
		PutDataMapRequest request = newRequest(Constants.TYPE_SYNC_WEATHER_INFO);
		DataMap map = request.getDataMap();
		// Each number is sent as a string, e.g. temperature 23 becomes "23".
		map.putString(Constants.PROPERTY_WEATHER_TEMPERATURE, "" + weather.temperature);
		map.putString(Constants.PROPERTY_WEATHER_STATUS, "" + weather.status);
		map.putString(Constants.PROPERTY_WEATHER_MAX_TEMPERATURE, "" + weather.maxTemperature);
		map.putString(Constants.PROPERTY_WEATHER_MIN_TEMPERATURE, "" + weather.minTemperature);
		send(request);
	}

	public final void sendForecastWeather(ForecastWeatherInfo forecast) {
		PutDataMapRequest request = newRequest(Constants.TYPE_SYNC_FORECAST_WEATHER_INFO);
		// The whole forecast is sent as one JSON string made by Gson.
		request.getDataMap().putString(Constants.DATA_FORECAST_WEATHER, new Gson().toJson(forecast));
		send(request);
	}

	private static PutDataMapRequest newRequest(int type) {
		PutDataMapRequest request = PutDataMapRequest.create(Constants.DATA_MOBILE2WEAR_PATH);
		request.getDataMap().putInt(Constants.DATA_TYPE, type);
		// The timestamp makes every request differ, even when two have equal content.
		request.getDataMap().putLong(Constants.DATA_TIMESTAMP, System.currentTimeMillis());
		return request;
	}

	private void send(PutDataMapRequest request) {
		pending.add(request);
		startPendingSync();
	}

	/**
	 * Runs on a background thread. An item leaves the queue only once the data layer took it.
	 */
	final synchronized void sendPending() {
		if (pending.isEmpty()) {
			// Returning here avoids connecting when there is nothing to send.
			return;
		}
		if (!client.isConnected()) {
			// Blocks the pool thread until the connection attempt ends.
			client.blockingConnect();
		}
		// With no watch connected the items stay queued; onPeerConnected triggers the next
		// attempt.
		if (Wearable.NodeApi.getConnectedNodes(client).await().getNodes().isEmpty()) {
			SLog.d(TAG, "no watch connected, " + pending.size() + " items wait");
			return;
		}
		while (!pending.isEmpty()) {
			// peek, not poll, leaves a failed item at the head, so it is retried first and the
			// order holds.
			DataApi.DataItemResult result = Wearable.DataApi.putDataItem(client, pending.peek().asPutDataRequest()).await();
			if (!result.getStatus().isSuccess()) {
				SLog.w(TAG, "put data item failed, " + pending.size() + " items wait");
				return;
			}
			// An item is removed only after its put succeeded.
			pending.poll();
		}
	}

	/**
	 * Null when the file cannot be read.
	 */
	private static byte[] readFile(String path) {
		try {
			RandomAccessFile file = new RandomAccessFile(path, "r");
			try {
				byte[] data = new byte[(int) file.length()];
				file.readFully(data);
				return data;
			} finally {
				// Closed in finally, so the file is released even when reading fails.
				file.close();
			}
		} catch (IOException e) {
			SLog.e(TAG, "cannot read " + path, e);
			return null;
		}
	}
}
