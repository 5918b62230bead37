package com.view.control;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The support ViewPager under this package's name. Paging, layout and the page transformer are the
 * ViewPager's own; this class keeps the adapter and current item that the pieces of this package
 * read, and answers the calls they make.
 */
public class ViewPagerCompat extends ViewPager {
	/**
	 * Mirrors the pager's adapter and is assigned only after super.setAdapter returns.
	 */
	PagerAdapter adapter;
	/**
	 * Refreshed after each scroll step, on a data change, and when scrolling goes idle.
	 */
	int currentItem;
	/**
	 * A single observer for the pager's whole life, so the same instance can be unregistered from
	 * the old adapter.
	 */
	private final PagerDataSetObserver dataSetObserver = new PagerDataSetObserver(this);

	public ViewPagerCompat(Context context) {
		this(context, null);
	}

	public ViewPagerCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewCompat.setAccessibilityDelegate(this, new PagerAccessibilityDelegate(this));
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		// Unregistered first, so changes to the old adapter no longer reach this pager.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataSetObserver);
		}
		// Registered before the pager's own observer, so it hears of a change after the pager.
		if (adapter != null) {
			adapter.registerDataSetObserver(dataSetObserver);
		}
		// During this call, this.adapter still names the old adapter.
		super.setAdapter(adapter);
		this.adapter = adapter;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		super.onPageScrolled(position, offset, offsetPixels);
		currentItem = getCurrentItem();
	}

	void dataSetChanged() {
		currentItem = getCurrentItem();
	}

	void setScrollState(int state) {
		// The current item is read only when the pager is idle.
		if (state == SCROLL_STATE_IDLE) {
			currentItem = getCurrentItem();
		}
	}

	// The pager populates its pages when it is measured.
	void populate() {
		requestLayout();
	}

	public static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());

		/**
		 * Restores only what BaseSavedState wrote; nothing is read with the loader.
		 */
		SavedState(Parcel in, ClassLoader loader) {
			super(in);
		}
	}

	public static class LayoutParams extends ViewPager.LayoutParams {
		int position;
	}
}
