package com.briletec;

import com.app.bean.ArticleBean;

import java.util.Comparator;

/**
 * Orders apps by size, largest first.
 */
class UpdateComparator implements Comparator<ArticleBean>{

	final UninstallPage owner;
	UpdateComparator(UninstallPage owner){
		this.owner = owner;
	}
	public int compareItems(ArticleBean arg0,
			ArticleBean arg1) {
		// Returns 1 when arg1 is larger, so bigger sizes sort ahead; equal sizes keep their
		// relative order under a stable sort.
		if (arg0.getSize() == arg1.getSize()){
			return 0;
		}
		else if (arg1.getSize() > arg0.getSize()){
			return 1;
		}
		return -1;
	}

	@Override
	public int compare(ArticleBean arg0, ArticleBean arg1) {
		return compareItems(arg0, arg1);
	}
	
}
