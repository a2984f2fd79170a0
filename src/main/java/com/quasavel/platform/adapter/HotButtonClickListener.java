/*
 * Forwards a click on a hot item's button to the adapter's listener as onHotItemButtonClick,
 * passing the item looked up by the position captured when this listener was created.
 */
package com.quasavel.platform.adapter;

import android.view.View;

final class HotButtonClickListener implements View.OnClickListener {

    final WfHotListAdapter.HotViewHolder holder;
    final int position;

    HotButtonClickListener(WfHotListAdapter.HotViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // With no listener set, the click is dropped.
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onHotItemButtonClick(holder.adapter.getHotItem(position));
        }
    }
}
