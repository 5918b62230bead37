/*
 * Callbacks from the file scan: onPathChanged gets each entry's "/"-prefixed name during the scan,
 * and onScanFinished gets the selected and scanned lists at the end.
 */
package com.app.scan;

import java.util.List;

public interface ScanListener2 {

	public void onPathChanged(String path);

	void onScanFinished(List sel, List scan);

}
