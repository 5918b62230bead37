/*
 * Callbacks through which a background scan reports paths, sizes and result lists.
 */
package com.app.scan;

import java.util.List;

public interface ScanListener {

	void onSizeUpdated(long size);

	void onPathChanged(String path);

	void onListReady(List list);

	void onCacheUpdated(long size);

	public void onListCancelled(List logPaths);
}
