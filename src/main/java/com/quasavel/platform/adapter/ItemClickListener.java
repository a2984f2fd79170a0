/*
 * Forwards a click on a row bound through CommingViewHolder to the adapter's listener as
 * onCommingItemClick. Unlike the hot-item handlers, it keeps the item itself rather than a
 * position, so no lookup happens at click time.
 */
package com.quasavel.platform.adapter;

import android.view.View;

import com.quasavel.platform.model.HotWatchFace;

final class ItemClickListener implements View.OnClickListener {

    final WfHotListAdapter.CommingViewHolder holder;
    final HotWatchFace item;

    ItemClickListener(WfHotListAdapter.CommingViewHolder holder, HotWatchFace item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onCommingItemClick(item);
        }
    }
}
