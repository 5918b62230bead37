// Stand-in for the ParallaxRecyclerAdapter (library not served): the parallax header stands above the
// rows given by the RecyclerAdapterMethods and scrolls at half the speed of the list; the
// OnParallaxScroll listener hears how far it has scrolled. The first row of the RecyclerAdapterMethods
// gets its own view type, the other rows view type 1.
package com.poliveira.parallaxrecycleradapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ParallaxRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final int TYPE_HEADER = 2;
	private static final int TYPE_FIRST = 3;
	private static final int TYPE_NORMAL = 1;
	private List data;
	private RecyclerAdapterMethods methods;
	private OnParallaxScroll parallaxScroll;
	private View header;
	// How far the list has scrolled down from its top, summed from the scroll steps it reports.
	private int scrolledY;

	public interface OnParallaxScroll {
		void onParallaxScroll(float percentage, float offset, View parallax);
	}

	public interface RecyclerAdapterMethods {
		void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

		RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

		int getItemCount();
	}

	public ParallaxRecyclerAdapter(List data) {
		this.data = data;
	}

	public void setData(List data) {
		this.data = data;
		notifyDataSetChanged();
	}

	public void implementRecyclerAdapterMethods(RecyclerAdapterMethods methods) {
		this.methods = methods;
	}

	public void setOnParallaxScroll(OnParallaxScroll parallaxScroll) {
		this.parallaxScroll = parallaxScroll;
	}

	public void setParallaxHeader(View header, RecyclerView view) {
		this.header = header;
		view.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				scrolledY += dy;
				translateHeader(scrolledY);
			}
		});
	}

	private void translateHeader(float offset) {
		float translation = offset / 2;
		header.setTranslationY(translation);
		// The part moved below the header's own place is not drawn over the rows.
		header.setClipBounds(new Rect(0, 0, header.getWidth(), Math.max(0, header.getHeight() - Math.round(translation))));
		if (parallaxScroll != null) {
			float ratio = Math.min(Math.max(offset, 0), header.getHeight()) / Math.max(header.getHeight(), 1);
			parallaxScroll.onParallaxScroll(ratio, offset, header);
		}
	}

	@Override
	public int getItemCount() {
		return methods.getItemCount() + (header == null ? 0 : 1);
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
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_HEADER) {
			return new RecyclerView.ViewHolder(header) {
			};
		}
		return methods.onCreateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (header != null) {
			if (position == 0) {
				return;
			}
			position--;
		}
		methods.onBindViewHolder(holder, position);
	}
}
