package com.app.scan;

import java.util.List;

/**
 * Generic interface to listen processes scanning updates.
 * 
 */
public interface ProcessListener {

	/**
	 * Receives the merged process list, whether loading finished or was cancelled.
	 */
	void onProcessesLoaded(List result);

	/**
	 * Receives each process name with a leading "/".
	 */
	void onProcessName(String proc);

}
