/*
 * Raw Comparator that orders ItemInfo records by ascending position. Any other argument type
 * causes a ClassCastException.
 */
package com.view.control;

import java.util.Comparator;

 final class ItemInfoComparator implements Comparator {

    public int compareByIndex(ItemInfo lhs, ItemInfo rhs) {
        return lhs.position - rhs.position;
    }

	@Override
	public int compare(Object arg0, Object arg1) {
		ItemInfo lhs = (ItemInfo)arg0;
		ItemInfo rhs = (ItemInfo)arg1;
		return this.compareByIndex(lhs, rhs);
	}
}
