/*
 * Forwards a click on a hot item's cover to the adapter's listener as onHotItemClick, passing the
 * item looked up by the position captured at construction.
 */
package com.quasavel.platform.adapter;

import android.view.View;

final class HotCoverClickListener implements View.OnClickListener {

    final WfHotListAdapter.HotViewHolder holder;
    final int position;

    HotCoverClickListener(WfHotListAdapter.HotViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // With no listener set, the click does nothing.
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onHotItemClick(holder.adapter.getHotItem(position));
        }
    }
}
