/*
 * Rebuilds a RemarkImageBean from a parcel by reading one string into its imageUrl. The parcel
 * must hold that string at the current read position, or imageUrl gets whatever value sits there.
 */
package com.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class RemarkImageBeanCreator implements Parcelable.Creator {

	public RemarkImageBean readBean(Parcel source) {
		RemarkImageBean bean = new RemarkImageBean();
		// Assigned directly, which needs imageUrl to be visible within this package.
		bean.imageUrl = source.readString();
		return bean;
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
