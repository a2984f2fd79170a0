/*
 * Builds one ListView from two lists. Up to three hot watch faces come first, then an optional
 * note row, then the coming items, then the remaining hot items. getCount, getItemViewType,
 * getHotItem and CommingViewHolder.bind all work out the same boundaries from the list sizes and
 * dividerSlots. getView inflates one layout and one holder per row type and stores the holder in
 * the view's tag, so recycled rows are rebound without new lookups. Any change to either list must
 * go through its setter, so the counts and the note slot are refreshed before the list redraws.
 */
package com.quasavel.platform.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quasavel.platform.R;
import com.quasavel.platform.cache.ComingSoonManager;
import com.quasavel.platform.common.util.ScreenUtils;
import com.quasavel.platform.common.util.SharedPreferencesUtils;
import com.quasavel.platform.model.HotWatchFace;
import com.quasavel.platform.model.WatchFaceModel;
import com.quasavel.platform.ui.view.AnimationImageView;
import com.quasavel.platform.util.ImageOptionsProvider;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class WfHotListAdapter extends BaseAdapter
{
	List<WatchFaceModel> hotList;
	List<HotWatchFace> commingList;
	Context context;
	/**
	 * Number of note rows: either 0 or 1. It is recomputed by refreshDividerState, and every
	 * position-to-item mapping subtracts it.
	 */
	int dividerSlots = 1;
	private LayoutInflater inflater;
	ItemActionListener listener;

	public WfHotListAdapter(Context context, List<WatchFaceModel> hotList, List<HotWatchFace> commingList)
	{
		this.context = context;

		// The inflater is created only when a context is given; getView inflates every new row
		// through it.
		if (this.context != null)
		{
			this.inflater = LayoutInflater.from(this.context);
		}

		this.hotList = hotList;
		this.commingList = commingList;
		// Computed here so getCount already includes the note row before the first layout pass.
		refreshDividerState();
	}

	// The first (at most three) hot items come before the note and the coming items, the rest after them.
	WatchFaceModel getHotItem(int position)
	{
		int commingSize = 0;
		int hotListSize = this.hotList != null ? this.hotList.size() : 0;
		if (this.commingList != null)
		{
			commingSize = this.commingList.size();
		}
		// Example with 5 hot, 2 coming and a note: positions 0 to 2 give hot items 0 to 2, and
		// positions 6 and 7 give hot items 3 and 4 (6 − 2 − 1 = 3).
		int firstDiv = Math.min(hotListSize, 3);

		if (position <= firstDiv)
		{
			return this.hotList.get(position);
		}
		if (position >= firstDiv + this.dividerSlots + commingSize)
		{
			return this.hotList.get(position - commingSize - this.dividerSlots);
		}
		// Reached for coming rows; HotViewHolder.bind then leaves the row's content as it was.
		return null;
	}

	void refreshDividerState()
	{
		// Reset first, so a null or empty coming list never produces a note row.
		this.dividerSlots = 0;

		if ((this.commingList == null) || (this.commingList.size() <= 0))
		{
			return;
		}

		// The flag is read from shared preferences on every refresh. When it is true, the note row
		// drops out of the count and all offsets.
		boolean hideNote =
				SharedPreferencesUtils.getBoolean(this.context, "hide_comming_soon_note", false);
		this.dividerSlots = hideNote ? 0 : 1;
	}

	public final void setListener(ItemActionListener listener)
	{
		this.listener = listener;
	}

	public final void setHotList(List<WatchFaceModel> hotList)
	{
		if (hotList != this.hotList)
		{
			this.hotList = hotList;
		}

		// Notifies even when the same list instance is passed in, so edits made in place are
		// redrawn. The note slot depends only on the coming list, so it is not recomputed here.
		notifyDataSetChanged();
	}

	public final void setCommingList(List<HotWatchFace> commingList)
	{
		if (commingList != this.commingList)
		{
			this.commingList = commingList;
		}

		// Must run before notifying, so getCount and the offsets already use the new note slot
		// when the list asks again.
		refreshDividerState();
		notifyDataSetChanged();
	}

	public final int getCount()
	{
		// The total is hot + note + coming; for example, 5 + 1 + 2 gives 8 rows.
		int count = 0;

		if (this.hotList != null)
		{
			count += this.hotList.size();
		}

		count += this.dividerSlots;

		if (this.commingList != null)
		{
			count += this.commingList.size();
		}

		return count;
	}

	public final Object getItem(int position)
	{
		// Rows do not go through getItem; the holders read hotList and commingList directly.
		return null;
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final int getItemViewType(int position)
	{
		int hotListSize = this.hotList != null ? this.hotList.size() : 0;
		int commingSize = this.commingList != null ? this.commingList.size() : 0;
		int firstDiv = Math.min(hotListSize, 3);

		// Rows before firstDiv are the leading hot items; with 2 hot items, only positions 0 and 1
		// qualify.
		boolean isHotItem = position < firstDiv;

		if (isHotItem)
		{
			return ItemType.WF_HOT.ordinal();
		}

		// The note row exists only when a slot is reserved, and it sits exactly at firstDiv, right
		// after the leading hot items.
		if ((this.dividerSlots > 0) && (position == firstDiv))
		{
			return ItemType.DIVIDER.ordinal();
		}
		else if (position < firstDiv + this.dividerSlots + commingSize)
		{
			return ItemType.WF_COMMING.ordinal();
		}
		else
		{
			return ItemType.WF_HOT.ordinal();
		}
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// Turns the ordinal from getItemViewType back into the enum to pick a layout and a holder.
		ItemType itemType = ItemType.values()[getItemViewType(position)];
		BaseViewHolder viewHolder = null;
		if (convertView == null)
		{
			int layoutId = 0;
			switch (itemType)
			{
				case WF_HOT:
					layoutId = R.layout.featured_hot_wf_item;
					break;
				case WF_COMMING:
					layoutId = R.layout.featured_comming_wf_item;
					break;
				case DIVIDER:
					layoutId = R.layout.featured_comming_soon_note;
					break;
			}

			// Inflated without a parent, so the root's layout_ attributes from the XML are not
			// applied.
			convertView = this.inflater.inflate(layoutId, null);

			switch (itemType)
			{
				case WF_HOT:
					viewHolder = new HotViewHolder();
					break;
				case WF_COMMING:
					viewHolder = new CommingViewHolder();
					break;
				case DIVIDER:
					viewHolder = new CloseNoteHolder();
					break;
			}
			viewHolder.initViews(convertView);
			// The holder is stored under an id key, so the view's plain tag stays free.
			convertView.setTag(R.id.tag_view_holder, viewHolder);
		}
		else
		{
			// The list recycles views only within the same view type, so the stored holder matches
			// the row type.
			viewHolder = (BaseViewHolder) convertView.getTag(R.id.tag_view_holder);
		}

		// Bound on every call, because a recycled row still shows the data of its previous
		// position.
		viewHolder.bind(position);

		if (itemType == ItemType.DIVIDER)
		{
			if (this.commingList == null)
			{
				convertView.setVisibility(View.GONE);
			}
			else
			{
				convertView.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	public final int getViewTypeCount()
	{
		// Must equal the number of ItemType constants, because getItemViewType returns their
		// ordinals 0 to 2.
		return 3;
	}

	/**
	 * Ordinals double as view type ids, so the declaration order determines the type numbers.
	 */
	enum ItemType
	{
		WF_HOT, WF_COMMING, DIVIDER;
	}

	public final class CloseNoteHolder
			extends WfHotListAdapter.BaseViewHolder
	{
		public Button closeButton;

		public CloseNoteHolder()
		{
			super();
		}

		final protected void bind(int position)
		{
		}

		protected final void initViews(View contentView)
		{
			this.closeButton = ((Button) contentView.findViewById(R.id.btn_close));
			// The handler is given this holder, which reaches the adapter through the holder's
			// adapter field.
			this.closeButton.setOnClickListener(new NoteClickListener(this));
		}
	}

	abstract class BaseViewHolder
	{
		final WfHotListAdapter adapter = WfHotListAdapter.this;

		protected abstract void bind(int position);

		protected abstract void initViews(View contentView);
	}

	final class CommingViewHolder
			extends WfHotListAdapter.BaseViewHolder
	{
		public ImageView cover;
		public ImageButton likeButton;
		public TextView likeNum;
		public TextView name;
		public TextView description;
		public TextView leftTime;
		public View container;

		final protected void bind(int position)
		{
			int hotListSize;
			if (WfHotListAdapter.this.hotList != null)
			{
				hotListSize = WfHotListAdapter.this.hotList.size();
			}
			else
			{
				hotListSize = 0;
			}
			int commingSize;
			if (WfHotListAdapter.this.commingList != null)
			{
				commingSize = WfHotListAdapter.this.commingList.size();
			}
			else
			{
				commingSize = 0;
			}
			// Example with 5 hot items and a note: position 4 gives 4 − 3 − 1 = 0, the first
			// coming item.
			int pos = position - Math.min(hotListSize, 3) - WfHotListAdapter.this.dividerSlots;
			HotWatchFace hotWatchFace = null;
			// Positions outside the coming block leave hotWatchFace null, and the row is left as
			// it was.
			if ((pos >= 0) && (pos < commingSize))
			{
				hotWatchFace = WfHotListAdapter.this.commingList.get(pos);
			}
			if (hotWatchFace == null)
			{
				return;
			}
			ImageLoader.getInstance().displayImage(hotWatchFace.imageUrl, this.cover, ImageOptionsProvider.getCoverOptions());
			this.name.setText(hotWatchFace.displayName);
			this.description.setText(hotWatchFace.description);
			// formatLeftTime returns markup, so it is passed through Html.fromHtml before display.
			this.leftTime.setText(Html.fromHtml(hotWatchFace.formatLeftTime()));
			this.likeNum.setText(hotWatchFace.likeCount + "");
			ComingSoonManager.getInstance();
			boolean liked = ComingSoonManager.isLiked(hotWatchFace.packageName);
			if (liked)
				this.likeButton.setImageResource(R.drawable.ic_liked);
			else
			{
				this.likeButton.setImageResource(R.drawable.ic_like_small);
			}
			// New listeners are created on each bind, so a recycled row acts on its current item,
			// not the one it showed before.
			this.container.setOnClickListener(new ItemClickListener(this, hotWatchFace));
			this.likeButton.setOnClickListener(new LikeClickListener(this, hotWatchFace));
		}

		protected final void initViews(View contentView)
		{
			this.cover = ((ImageView) contentView.findViewById(R.id.iv_cover));
			this.name = ((TextView) contentView.findViewById(R.id.tv_name));
			this.description = ((TextView) contentView.findViewById(R.id.tv_description));
			this.leftTime = ((TextView) contentView.findViewById(R.id.tv_lefttime));
			this.likeNum = ((TextView) contentView.findViewById(R.id.tv_like_num));
			this.likeButton = ((ImageButton) contentView.findViewById(R.id.imagebtn_like));
			this.container = contentView.findViewById(R.id.layout_container);
		}
	}

	final class HotViewHolder
			extends WfHotListAdapter.BaseViewHolder
	{
		public AnimationImageView pending;
		public ImageView cover;
		public View button;
		public ImageView buttonIcon;
		public ImageView startIcon;
		public TextView name;
		public ProgressBar progress;

		final protected void bind(int position)
		{
			// Even when no hot item is found, the click listeners below are still attached for
			// this position.
			WatchFaceModel hot = getHotItem(position);

			if (hot != null)
			{
				boolean isPending = false;
				this.name.setText(hot.displayName);

				// With inSampleSize 8, the decoded bitmap is one eighth of the width and height
				// (1/64 of the pixels). The default drawable is shown while loading, for an empty
				// URL and on failure.
				ImageLoader.getInstance().displayImage(hot.imageHotUrl, this.cover, new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
						.showImageOnLoading(R.drawable.idefault).showImageForEmptyUri(R.drawable.idefault)
						.showImageOnFail(R.drawable.idefault)
								.decodingOptions(new BitmapFactory.Options() {{ inSampleSize = 8; }}).build());

				// Everything starts hidden, and each status turns on only what it needs.
				// DOWNLOADING shows progress, PAUSED shows progress plus the start icon, PENDING
				// and APPLYING show the animation, and the other statuses show the button.
				int iconImg = R.drawable.hot_download;
				int buttonVisibiliy = View.GONE;
				int startVisibility = View.GONE;
				int progressVisibility = View.GONE;

				switch (hot.status)
				{
					case NOT_DOWNLOADED:
						iconImg = R.drawable.hot_download;
						buttonVisibiliy = View.VISIBLE;
						break;
					case PENDING:
						iconImg = R.drawable.hot_download;
						isPending = true;
						break;
					case DOWNLOADING:
						iconImg = R.drawable.hot_download;
						progressVisibility = View.VISIBLE;
						this.progress.setProgress(hot.progress);
						break;
					case DOWNLOADED:
						iconImg = R.drawable.hot_apply;
						buttonVisibiliy = View.VISIBLE;
						break;
					case APPLYING:
						iconImg = R.drawable.hot_download;
						isPending = true;
						break;
					case APPLYED:
						iconImg = R.drawable.hot_applied;
						buttonVisibiliy = View.VISIBLE;
						break;
					case NEED_UPDATE:
						iconImg = R.drawable.hot_update;
						buttonVisibiliy = View.VISIBLE;
						break;
					case PAUSED:
						iconImg = R.drawable.hot_download;
						startVisibility = View.VISIBLE;
						progressVisibility = View.VISIBLE;
						this.progress.setProgress(hot.progress);
						break;
					case SETABLE:
						iconImg = R.drawable.hot_setting;
						buttonVisibiliy = View.VISIBLE;
						break;

				}

				// The icon is changed only when the button is visible.
				if (buttonVisibiliy == View.VISIBLE)
				{
					this.buttonIcon.setImageResource(iconImg);
				}

				this.buttonIcon.setVisibility(buttonVisibiliy);
				this.startIcon.setVisibility(startVisibility);
				this.progress.setVisibility(progressVisibility);

				// The animation is stopped explicitly, so a recycled row that was pending does not
				// keep animating.
				if (isPending)
				{
					this.pending.setVisibility(View.VISIBLE);
					this.pending.start();
				}
				else
				{
					this.pending.setVisibility(View.GONE);
					this.pending.stop();
				}
			}

			// The listeners receive the position rather than the model, so the item is looked up
			// again when clicked.
			this.button.setOnClickListener(new HotButtonClickListener(this, position));
			this.cover.setOnClickListener(new HotCoverClickListener(this, position));
		}

		protected final void initViews(View contentView)
		{
			this.cover = ((ImageView) contentView.findViewById(R.id.image));
			this.name = ((TextView) contentView.findViewById(R.id.tv_name));
			this.buttonIcon = ((ImageView) contentView.findViewById(R.id.button_icon));
			this.startIcon = ((ImageView) contentView.findViewById(R.id.start_icon));
			this.progress = ((ProgressBar) contentView.findViewById(R.id.progress));
			this.button = contentView.findViewById(R.id.button);
			this.pending = ((AnimationImageView) contentView.findViewById(R.id.pending));
			int deviceWidth = ScreenUtils.getWidth(WfHotListAdapter.this.context);
			// The cover height keeps a 510:1080 ratio to the screen width. For example, a width of
			// 720 gives 720 × 510 / 1080 = 340 after integer division.
			int h = deviceWidth * 510 / 1080;
			ViewGroup.LayoutParams layout = this.cover.getLayoutParams();
			layout.height = h;
			this.cover.setLayoutParams(layout);
		}
	}

	public interface ItemActionListener
	{
		public void onHotItemClick(WatchFaceModel watchFaceModel);

		public void onHotItemButtonClick(WatchFaceModel watchFaceModel);

		public void onCommingItemClick(HotWatchFace hotWatchFace);
	}
}
