/*
 * Empty interface with no methods. MyViewPager only stores an instance of it through
 * setOnSingleTouchListener.
 */
package com.view.control;

public interface  OnSingleTouchListener {
}
