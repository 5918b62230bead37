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
	public int compareItems(ArticleBean first,
			ArticleBean second) {
		// Returns 1 when second is larger, so bigger sizes sort ahead; equal sizes keep their
		// relative order under a stable sort.
		if (first.getSize() == second.getSize()){
			return 0;
		}
		else if (second.getSize() > first.getSize()){
			return 1;
		}
		return -1;
	}

	@Override
	public int compare(ArticleBean first, ArticleBean second) {
		return compareItems(first, second);
	}
	
}
