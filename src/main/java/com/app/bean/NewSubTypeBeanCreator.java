/*
 * Rebuilds a NewSubTypeBean from a parcel by reading an int and then a string, the order
 * writeToParcel writes them. It sets count and name directly, which works because both fields are
 * package-private and this class is in the same package.
 */
package com.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class NewSubTypeBeanCreator implements Parcelable.Creator {

	public NewSubTypeBean readBean(Parcel source) {
		// A new bean is made first, so fields not read stay at their defaults.
		NewSubTypeBean bean = new NewSubTypeBean();
		bean.count = source.readInt();
		bean.name = source.readString();
		return bean;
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
