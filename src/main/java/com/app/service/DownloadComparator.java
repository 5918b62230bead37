/*
 * Orders tasks in three groups: every state other than 5 or 6 first, then state 5, then state 6.
 * Within a group they go by start time, earliest first. For states 3 (time 200), 5 (time 100) and
 * 7 (time 50), the order is 7, 3, 5.
 */
package com.app.service;

import java.util.Comparator;

final class DownloadComparator implements Comparator{
	   public int compareTasks(DownloadTask task1, DownloadTask task2) {
		   Integer status1 = 2;
	        if (task1.getState() == 5)
	        	status1 = 5;
	        else if (task1.getState() == 6)
	            	status1 = 6;

	        Integer status2 = 2;
	        if (task2.getState() == 5)
	            	status2 = 5;
	        else if (task2.getState() == 6)
	            	status2 = 6;
	        
	        int compared = status1.compareTo(status2);
	        
	        if (compared == 0)
	        	compared = Long.valueOf(task1.getStartTime()).compareTo(Long.valueOf(task2.getStartTime()));
	        else
	        	compared = (compared > 0) ? 1 : -1;
	        
	        return compared;
	    }

	@Override
	public int compare(Object task1, Object task2) {
		return compareTasks((DownloadTask) task1, (DownloadTask) task2);
	}
}
