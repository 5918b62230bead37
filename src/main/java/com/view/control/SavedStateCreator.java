package com.view.control;

import android.os.Parcel;
import android.support.v4.d.e;

/**
 * The generic a methods forward to the typed ones. newArray returns an array of nulls of the
 * requested size.
 */
final class SavedStateCreator implements e {

    public ViewPagerCompat.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new ViewPagerCompat.SavedState(in, loader);
    }

    public ViewPagerCompat.SavedState[] newArray(int size) {
        return new ViewPagerCompat.SavedState[size];
    }
	
	@Override
	public Object a(Parcel source, ClassLoader loader) {
		return this.createFromParcel(source, loader);
	}

	@Override
	public Object[] a(int size) {
		return this.newArray(size);
	}
}
