/*
 * Binds watch-face models to grid cells. setData swaps in the caller's list by reference and
 * redraws, while setShape only stores the shape, so it shows from the next bind on. Each bind sets
 * the frame, loads the cover through the shared ImageLoader, and fills the name and the status
 * text. Each bind also attaches a fresh GridButtonClickListener, which reads the listener field at
 * click time.
 */
package com.quasavel.platform.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quasavel.platform.R;
import com.quasavel.platform.model.WatchFaceModel;
import com.quasavel.platform.util.ImageOptionsProvider;

import java.util.List;

/**
 * Grid of a source's watch faces: cover framed by the watch shape ("round" or "rect"), name and a
 * button that shows the face's status. A button tap goes to the OnItemActionListener with the
 * row position.
 */
public final class WatchFaceGridAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private List<WatchFaceModel> watchFaces;
	/**
	 * Null until setShape is called, which draws every cell with the round frame.
	 */
	private String shape;
	OnItemActionListener listener;

	/**
	 * The grid is used only to reach its context for the inflater.
	 */
	public WatchFaceGridAdapter(GridView grid, List<WatchFaceModel> watchFaces) {
		this.inflater = LayoutInflater.from(grid.getContext());
		this.watchFaces = watchFaces;
	}

	/**
	 * No copy is made, so later changes to the caller's list show on the next redraw without
	 * another call.
	 */
	public final void setData(List<WatchFaceModel> watchFaces) {
		this.watchFaces = watchFaces;
		notifyDataSetChanged();
	}

	public final void setShape(String shape) {
		this.shape = shape;
	}

	public final void setOnItemActionListener(OnItemActionListener listener) {
		this.listener = listener;
	}

	public final int getCount() {
		return watchFaces == null ? 0 : watchFaces.size();
	}

	public final Object getItem(int position) {
		return watchFaces.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// No holder is kept; the three views are looked up again on every bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.watchface_grid_item, parent, false);
		}
		WatchFaceModel model = watchFaces.get(position);
		ImageView cover = (ImageView) convertView.findViewById(R.id.image);
		TextView name = (TextView) convertView.findViewById(R.id.tv_name);
		TextView button = (TextView) convertView.findViewById(R.id.button);

		// any shape other than "rect" is shown round
		cover.setBackgroundResource("rect".equals(shape) ? R.drawable.frame_rect : R.drawable.frame_round);
		ImageLoader.getInstance().displayImage(model.imageUrl, cover, ImageOptionsProvider.getCoverOptions());
		name.setText(model.displayName);
		button.setText(getStatusText(button, model));
		// A recycled cell gets a new listener each bind, replacing the old one, so a tap always
		// reports the position currently shown.
		button.setOnClickListener(new GridButtonClickListener(this, position));
		return convertView;
	}

	/**
	 * Maps the status to button text. PAUSED offers "continue", DOWNLOADED offers "apply", and any
	 * status not listed falls to "download".
	 */
	private static String getStatusText(View view, WatchFaceModel model) {
		int textId;
		switch (model.status) {
			case PENDING:
				textId = R.string.pending;
				break;
			case DOWNLOADING:
				// Shown as a number, not a string resource, e.g. progress 42 gives "42%".
				return model.progress + "%";
			case PAUSED:
				textId = R.string.continue_text;
				break;
			case NEED_UPDATE:
				textId = R.string.update;
				break;
			case DOWNLOADED:
				textId = R.string.apply;
				break;
			case APPLYING:
				textId = R.string.applying;
				break;
			case APPLYED:
				textId = R.string.applied;
				break;
			case SETABLE:
				textId = R.string.settings;
				break;
			default:
				textId = R.string.download;
				break;
		}
		return view.getResources().getString(textId);
	}

	public interface OnItemActionListener {
		void onItemAction(int position);
	}
}
