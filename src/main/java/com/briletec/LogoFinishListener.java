/*
 * Calls finish on the logo fragment as soon as the pager selects page 1; any other selected page
 * is ignored.
 */
package com.briletec;

import com.aa.adapter.PageSelectListener;

class LogoFinishListener implements PageSelectListener {
	LogoFinishListener(final LogoViewPageFragment fragment) {
		this.fragment = fragment;
	}

	final LogoViewPageFragment fragment;

	@Override
	public void onPageSelected(int position) {
		if (position == 1) {
			this.fragment.finish();
		}
	}
}
