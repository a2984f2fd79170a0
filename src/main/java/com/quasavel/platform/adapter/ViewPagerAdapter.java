/*
 * Shows a caller-supplied list of ready-made views as ViewPager pages, using each view as its own
 * page key. The list reference is kept as given; a null list counts as zero pages, and a null
 * entry is never added or removed.
 */
package com.quasavel.platform.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ViewPagerAdapter
		extends PagerAdapter
{
	private List<View> views;

	public ViewPagerAdapter(List<View> viewList)
	{
		this.views = viewList;
	}

	public final void destroyItem(ViewGroup container, int position, Object object)
	{
		if (this.views == null)
		{
			return;
		}

		View view = this.views.get(position);
		if (view == null)
		{
			return;
		}

		container.removeView(view);
	}

	public final int getCount()
	{
		return this.views == null ? 0 : this.views.size();
	}

	public final Object instantiateItem(ViewGroup container, int position)
	{
		if (this.views == null)
		{
			return null;
		}

		View view = this.views.get(position);
		if (view == null)
		{
			return null;
		}

		container.addView(view);
		return view;
	}

	/**
	 * instantiateItem returns the view itself as the key, so an identity check matches a page to
	 * its view.
	 */
	public final boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}
}
