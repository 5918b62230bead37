package com.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One screenshot of an app; only its URL travels in a Parcel.
 */
public class RemarkImageBean implements Parcelable {

	public static final Parcelable.Creator CREATOR = new RemarkImageBeanCreator();

	String imageUrl;

	public String getUrl() {
		return imageUrl;
	}

	public void setUrl(String url) {
		imageUrl = url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(imageUrl);
	}
}
