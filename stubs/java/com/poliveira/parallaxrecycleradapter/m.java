// Stand-in for the parallax adapter's RecyclerAdapterMethods (library not served), under the shrunk
// names the code uses: a() the item count, a(parent, viewType) creates a holder, a(holder, position)
// binds it.
package com.poliveira.parallaxrecycleradapter;

import android.support.v7.widget.cp;
import android.view.ViewGroup;

public interface m {
	int a();

	cp a(ViewGroup parent, int viewType);

	void a(cp holder, int position);
}
