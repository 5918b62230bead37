/*
 * Parcelable holder of a count and a name. writeToParcel writes the int first and the string
 * second, and the creator in CREATOR must read them back in that same order. Android looks up the
 * static CREATOR field to rebuild instances from a parcel.
 */
package com.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewSubTypeBean implements Parcelable {

	public static final Creator CREATOR = new NewSubTypeBeanCreator();
	int count;
	String name;

	public String getName() {
		return name;
	}

	public void setCount(int value) {
		count = value;
	}

	public void setName(String value) {
		name = value;
	}

	public int getCount() {
		return count;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(count);
		dest.writeString(name);
	}

}
