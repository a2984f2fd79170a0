package com.quasavel.platform.cache;

import com.android.volley.Response;
import com.quasavel.platform.PlatformApplication;
import com.quasavel.platform.common.util.SharedPreferencesUtils;
import com.quasavel.platform.model.HotWatchFace;

import java.util.Arrays;
import java.util.List;

final class CacheResponseListener implements Response.Listener<HotWatchFace[]> {

    final ComingSoonManager manager;
    final String source;

    CacheResponseListener(ComingSoonManager manager, String source) {
        this.manager = manager;
        this.source = source;
    }

    @Override
    public final void onResponse(HotWatchFace[] list) {
        // The list is kept under the source it was requested for, so an empty list empties it.
        List<HotWatchFace> watchFaceList = Arrays.asList(list);
        // Replaces any earlier list for this source.
        if (this.manager.cache.containsKey(source)) {
            this.manager.cache.remove(source);
            this.manager.cache.put(source, watchFaceList);
        } else {
            this.manager.cache.put(source, watchFaceList);
        }
        if (this.manager.listeners != null) {
            for (ComingSoonManager.DataChangeListener next : this.manager.listeners) {
                if (next != null) {
                    next.onDataChanged();
                }
            }
        }
        // Saved after the listeners run, under the same key loadFromDisk reads, so the next launch
        // starts from this list.
        String result = manager.gson.toJson(list, (new HotWatchFace[]{}).getClass());
        SharedPreferencesUtils
                .setString(PlatformApplication.getAppContext(),
                        manager.cachePrefix + source, result);
    }
}
