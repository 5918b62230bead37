// Stand-in for the support library's RecyclerView.ViewHolder (not served), under the shrunk name the
// code uses: field a is the item view.
package android.support.v7.widget;

import android.view.View;

public abstract class cp {
	public final View a;
	int itemViewType;

	public cp(View itemView) {
		a = itemView;
	}

	// setIsRecyclable: the RecyclerView stand-in keeps every holder and never recycles one.
	public final void a(boolean recyclable) {
	}
}
