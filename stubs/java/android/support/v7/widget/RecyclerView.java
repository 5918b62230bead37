// Stand-in for the support library's RecyclerView: a vertical scrolling list that creates
// a holder for every item through its adapter and lays all of them out one under the other.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {
	private final LinearLayout content;
	private final List<ViewHolder> holders = new ArrayList<ViewHolder>();
	private Adapter adapter;
	private OnScrollListener scrollListener;

	public RecyclerView(Context context) {
		this(context, null);
	}

	public RecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	// The items always stand in one vertical column, as a LinearLayoutManager(Context) places them.
	public void setLayoutManager(LinearLayoutManager layout) {
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		adapter.recyclerView = this;
		bindItems();
	}

	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScrolled(this, l - oldl, t - oldt);
		}
	}

	/**
	 * Binds every position; a holder is created only where there is none of the position's view type.
	 */
	void bindItems() {
		int count = adapter.getItemCount();
		for (int i = 0; i < count; i++) {
			int viewType = adapter.getItemViewType(i);
			ViewHolder holder = i < holders.size() ? holders.get(i) : null;
			if (holder == null || holder.itemViewType != viewType) {
				if (holder != null) {
					content.removeView(holder.itemView);
					holders.remove(i);
				}
				holder = adapter.onCreateViewHolder(content, viewType);
				holder.itemViewType = viewType;
				holders.add(i, holder);
			}
			adapter.onBindViewHolder(holder, i);
			// The adapter may give the item any kind of layout params; the column takes their size.
			ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
			if (!(params instanceof LinearLayout.LayoutParams)) {
				holder.itemView.setLayoutParams(params == null
						? new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
						: params instanceof MarginLayoutParams ? new LinearLayout.LayoutParams((MarginLayoutParams) params)
						: new LinearLayout.LayoutParams(params));
			}
			if (holder.itemView.getParent() == null) {
				content.addView(holder.itemView, i);
			}
		}
		while (holders.size() > count) {
			content.removeView(holders.remove(count).itemView);
		}
	}

	public abstract static class ViewHolder {
		public final View itemView;
		int itemViewType;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}

		// The stand-in keeps every holder and never recycles one.
		public final void setIsRecyclable(boolean recyclable) {
		}
	}

	public abstract static class Adapter<VH extends ViewHolder> {
		RecyclerView recyclerView;

		public abstract int getItemCount();

		public int getItemViewType(int position) {
			return 0;
		}

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public final void notifyDataSetChanged() {
			if (recyclerView != null) {
				recyclerView.bindItems();
			}
		}
	}

	public interface OnScrollListener {
		void onScrolled(RecyclerView recyclerView, int dx, int dy);
	}
}
