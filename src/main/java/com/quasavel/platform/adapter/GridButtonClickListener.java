/*
 * Forwards a tap on a grid item's button to the adapter's listener, with the position fixed when
 * the row was bound. The listener is read from the adapter at click time, so a listener set after
 * binding still hears the tap.
 */
package com.quasavel.platform.adapter;

import android.view.View;

final class GridButtonClickListener implements View.OnClickListener {

    final WatchFaceGridAdapter adapter;
    final int position;

    GridButtonClickListener(WatchFaceGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // With no listener set, the click does nothing.
        if (adapter.listener != null) {
            adapter.listener.onItemAction(position);
        }
    }
}
