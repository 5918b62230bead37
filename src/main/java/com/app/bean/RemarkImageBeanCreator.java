package com.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads RemarkImageBean from a Parcel.
 */
final class RemarkImageBeanCreator implements Parcelable.Creator {

	public RemarkImageBean readBean(Parcel source) {
		RemarkImageBean r = new RemarkImageBean();
		// Reads only imageUrl. It must match the single value the bean writes.
		r.imageUrl = source.readString();
		return r;
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readBean(source);
	}

	public RemarkImageBean[] newBeanArray(int size) {
		return null;
	}

	@Override
	public Object[] newArray(int size) {
		return newBeanArray(size);
	}

}
