/*
 * Dismisses the coming-soon note by storing DATA_HIDE_COMMING_SOON_NOTE as true in shared
 * preferences. It then has the adapter refresh its divider state and redraw every row.
 */
package com.quasavel.platform.adapter;

import static com.quasavel.platform.common.util.Constants.DATA_HIDE_COMMING_SOON_NOTE;

import android.view.View;

import com.quasavel.platform.common.util.SharedPreferencesUtils;

final class NoteClickListener implements View.OnClickListener {

    final WfHotListAdapter.CloseNoteHolder holder;

    NoteClickListener(WfHotListAdapter.CloseNoteHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        SharedPreferencesUtils.setBoolean(holder.adapter.context, DATA_HIDE_COMMING_SOON_NOTE, true);
        // Runs only after the flag is written, so the refresh and rebind come after the stored
        // value has changed.
        holder.adapter.refreshDividerState();
        holder.adapter.notifyDataSetChanged();
    }
}
