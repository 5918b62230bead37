// Stand-in for the ParallaxRecyclerAdapter (library not served), under the shrunk names the code uses.
// The parallax header stands above the rows given by the m methods and scrolls at half the speed of
// the list; the l listener hears how far it has scrolled. The first row of the m methods gets its own
// view type, the other rows view type 1.
package com.poliveira.parallaxrecycleradapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.cp;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class g extends RecyclerView.Adapter {
	private static final int TYPE_HEADER = 2;
	private static final int TYPE_FIRST = 3;
	private static final int TYPE_NORMAL = 1;
	private List data;
	private m methods;
	private l parallaxScroll;
	private View header;

	public g(List data) {
		this.data = data;
	}

	// setData
	public void a(List data) {
		this.data = data;
		notifyDataSetChanged();
	}

	// implementRecyclerAdapterMethods
	public void a(m methods) {
		this.methods = methods;
	}

	// setOnParallaxScroll
	public void a(l parallaxScroll) {
		this.parallaxScroll = parallaxScroll;
	}

	// setParallaxHeader
	public void a(View header, RecyclerView view) {
		this.header = header;
		view.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				translateHeader(recyclerView.getScrollY());
			}
		});
	}

	// notifyDataSetChanged
	public void c() {
		notifyDataSetChanged();
	}

	private void translateHeader(float offset) {
		float translation = offset / 2;
		header.setTranslationY(translation);
		// The part moved below the header's own place is not drawn over the rows.
		header.setClipBounds(new Rect(0, 0, header.getWidth(), Math.max(0, header.getHeight() - Math.round(translation))));
		if (parallaxScroll != null) {
			float ratio = Math.min(Math.max(offset, 0), header.getHeight()) / Math.max(header.getHeight(), 1);
			parallaxScroll.a(ratio, offset, header);
		}
	}

	@Override
	public int getItemCount() {
		return methods.a() + (header == null ? 0 : 1);
	}

	@Override
	public int getItemViewType(int position) {
		if (header != null) {
			if (position == 0) {
				return TYPE_HEADER;
			}
			position--;
		}
		return position == 0 ? TYPE_FIRST : TYPE_NORMAL;
	}

	@Override
	public cp onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_HEADER) {
			return new cp(header) {
			};
		}
		return methods.a(parent, viewType);
	}

	@Override
	public void onBindViewHolder(cp holder, int position) {
		if (header != null) {
			if (position == 0) {
				return;
			}
			position--;
		}
		methods.a(holder, position);
	}
}
