package com.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads NewSubTypeBean from a Parcel.
 */
final class NewSubTypeBeanCreator implements Parcelable.Creator {

	public NewSubTypeBean readBean(Parcel source) {
		NewSubTypeBean n = new NewSubTypeBean();
		// Fields are read in the same order writeToParcel writes them: count, then name.
		n.count = source.readInt();
		n.name = source.readString();
		return n;
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readBean(source);
	}

	public NewSubTypeBean[] newBeanArray(int size) {
		return null;
	}

	@Override
	public Object[] newArray(int size) {
		return newBeanArray(size);
	}

}
