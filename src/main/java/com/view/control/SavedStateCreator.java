/*
 * Support-library creator callbacks that rebuild ViewPagerCompat.SavedState from a Parcel, passing
 * the supplied ClassLoader on to its constructor.
 */
package com.view.control;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

/**
 * newArray returns an array of nulls of the
 * requested size.
 */
final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<ViewPagerCompat.SavedState> {

    public ViewPagerCompat.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new ViewPagerCompat.SavedState(in, loader);
    }

    public ViewPagerCompat.SavedState[] newArray(int size) {
        return new ViewPagerCompat.SavedState[size];
    }
}
