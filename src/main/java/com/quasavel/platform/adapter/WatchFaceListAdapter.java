/*
 * Binds a private copy of the downloaded watch faces to rows and keeps a selection used in edit
 * mode. The selection is a set of package names. toggleSelection and setEditMode change it, and
 * both go through notifySelection, which redraws and reports the new count to the callback.
 * getView draws each row's check box from that set, so the check box always matches the selection,
 * not the row's own state.
 */
package com.quasavel.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quasavel.platform.R;
import com.quasavel.platform.model.WatchFaceModel;
import com.quasavel.platform.util.ImageOptionsProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of the downloaded watch faces. In edit mode each row shows a check box and taps select.
 */
public class WatchFaceListAdapter extends BaseAdapter {

    public interface AdapterItemCallback {
        void onSelectionChanged(int selectedCount);
    }

    private final LayoutInflater inflater;
    private List<WatchFaceModel> watchFaces = new ArrayList<>();
    /**
     * Keyed by package name, not position, so a selection survives setData reordering the rows. A
     * package dropped from the list stays in the set until edit mode is set again.
     */
    private final Set<String> selected = new HashSet<>();
    private boolean editMode;
    private AdapterItemCallback callback;

    public WatchFaceListAdapter(Context context, List<WatchFaceModel> list) {
        inflater = LayoutInflater.from(context);
        setData(list);
    }

    /**
     * Keeps a copy, so a later refill of the caller's list changes nothing until the next call.
     */
    public final void setData(List<WatchFaceModel> list) {
        // Because null becomes an empty list, watchFaces is never null and getCount needs no null
        // check.
        watchFaces = list == null ? new ArrayList<WatchFaceModel>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public final void setCallback(AdapterItemCallback callback) {
        this.callback = callback;
    }

    /**
     * Entering or leaving edit mode clears the selection.
     */
    public final void setEditMode(boolean editMode) {
        // The selection is cleared even when the mode does not change, so the callback then hears
        // a count of 0.
        this.editMode = editMode;
        selected.clear();
        notifySelection();
    }

    public final boolean isEditMode() {
        return editMode;
    }

    public final void toggleSelection(int position) {
        String packageName = watchFaces.get(position).packageName;
        // remove returns false when the package was not selected, so one call flips it. Two calls
        // on the same row leave the set unchanged, e.g. size 1, then 2, then 1.
        if (!selected.remove(packageName)) {
            selected.add(packageName);
        }
        notifySelection();
    }

    public final List<String> getSelectedPackages() {
        // A copy, so callers cannot change the selection; the order comes from the HashSet and is
        // not the row order.
        return new ArrayList<>(selected);
    }

    private void notifySelection() {
        // The redraw comes before the callback, so the check boxes are already updated when the
        // callback runs.
        notifyDataSetChanged();
        if (callback != null) {
            callback.onSelectionChanged(selected.size());
        }
    }

    @Override
    public final int getCount() {
        return watchFaces.size();
    }

    @Override
    public final WatchFaceModel getItem(int position) {
        return watchFaces.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_downloaded_watchface, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.id.tag_view_holder, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.tag_view_holder);
        }
        WatchFaceModel model = watchFaces.get(position);
        ImageLoader.getInstance().displayImage(model.imageUrl, holder.cover, ImageOptionsProvider.getCoverOptions());
        holder.name.setText(model.displayName);
        // Size in megabytes, two spaces, then the date as yyyy-MM-dd; both strings come from the
        // model's own formatters.
        holder.info.setText(model.formatSize(WatchFaceModel.SizeUnit.MB) + "  " + model.formatDate("yyyy-MM-dd"));
        holder.check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Set even when the check box is hidden, so a recycled row never carries over another
        // row's check.
        holder.check.setChecked(selected.contains(model.packageName));
        return convertView;
    }

    static final class ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView info;
        final CheckBox check;

        ViewHolder(View view) {
            cover = (ImageView) view.findViewById(R.id.iv_cover);
            name = (TextView) view.findViewById(R.id.tv_name);
            info = (TextView) view.findViewById(R.id.tv_info);
            check = (CheckBox) view.findViewById(R.id.cb_select);
        }
    }
}
