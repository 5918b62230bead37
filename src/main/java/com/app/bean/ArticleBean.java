/*
 * Carries one article or list entry: many text fields, an in-memory image, counters and a
 * selection flag. Every accessor just stores or returns its field with no checks, and any field
 * never set reads as 0, false or null. The class implements Serializable, so Java object
 * serialization writes its non-transient fields.
 */
package com.app.bean;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class's shape, so adding, removing
 * or retyping a field makes bytes serialized before the change fail to read back.
 */
public class ArticleBean implements Serializable {

	private String title;
	private String summary;
	private String source;
	private String author;
	private String url;
	private String note;
	private String date;
	private String caption;
	/**
	 * A decoded image held in memory, separate from the cover and icon fields, which are plain
	 * strings.
	 */
	private Bitmap bitmap;
	/**
	 * The explicit null matches the default, so a new bean has no drawable until setDrawable runs.
	 */
	private Drawable drawable = null;
	/**
	 * All three start at 0; position is read back by getPosition and rank by getRank.
	 */
	private int count, rank, position;
	/**
	 * Package-private rather than private, so other classes in com.app.bean can read or change it
	 * without going through isSelected and setSelected.
	 */
	boolean selected = false;
	/**
	 * A long, so sizes above Integer.MAX_VALUE fit; width and type stay int.
	 */
	private long size;
	private int width;
	private String time;
	private String desc;
	private String error;
	private String name;
	private String tag;
	private String path;
	private String alias;
	private String detail;
	private String hint;
	private String label;
	/**
	 * A string here, unlike the Drawable-typed icon in AppItemBean, so setIcon takes text.
	 */
	private String icon;
	private String cover;
	private String key;
	private String host;
	private String mime;
	private String version;
	private String token;
	private String hash;
	private String owner;
	/**
	 * Declared together but set and read on their own, each through its own accessor pair.
	 */
	private String zone, region;
	private String extra;
	private int type;
	private String code;

	public String getVersion() {
		return version;
	}

	public void setOwner(String value) {
		owner = value;
	}

	public String getHint() {
		return hint;
	}

	public void setKey(String value) {
		key = value;
	}

	public String getExtra() {
		return extra;
	}

	public void setHost(String value) {
		host = value;
	}

	public String getOwner() {
		return owner;
	}

	public void setRegion(String value) {
		region = value;
	}

	public int getWidth() {
		return width;
	}

	public void setZone(String value) {
		zone = value;
	}

	public String getHost() {
		return host;
	}

	public String getRegion() {
		return region;
	}

	public String getZone() {
		return zone;
	}

	public String getCaption() {
		return caption;
	}

	public void setPosition(int value) {
		position = value;
	}

	public void setSize(long value) {
		size = value;
	}

	public void setBitmap(Bitmap value) {
		bitmap = value;
	}

	public void setDrawable(Drawable value) {
		drawable = value;
	}

	public void setCaption(String value) {
		caption = value;
	}

	public void setSelected(boolean value) {
		selected = value;
	}

	public String getToken() {
		return token;
	}

	public void setCount(int value) {
		count = value;
	}

	public void setToken(String value) {
		token = value;
	}

	public String getDate() {
		return date;
	}

	public void setRank(int value) {
		rank = value;
	}

	public void setDate(String value) {
		date = value;
	}

	public String getTime() {
		return time;
	}

	public void setType(int value) {
		type = value;
	}

	public void setTime(String value) {
		time = value;
	}

	public long getSize() {
		return size;
	}

	public void setWidth(int value) {
		width = value;
	}

	public void setName(String value) {
		name = value;
	}

	public String getName() {
		return name;
	}

	public void setDesc(String value) {
		desc = value;
	}

	public String getDesc() {
		return desc;
	}

	public void setCover(String value) {
		cover = value;
	}

	public String getCover() {
		return cover;
	}

	public void setIcon(String value) {
		icon = value;
	}

	public String getIcon() {
		return icon;
	}

	public void setLabel(String value) {
		label = value;
	}

	public String getLabel() {
		return label;
	}

	public void setPath(String value) {
		path = value;
	}

	public String getPath() {
		return path;
	}

	public void setUrl(String value) {
		url = value;
	}

	public String getUrl() {
		return url;
	}

	public void setTag(String value) {
		tag = value;
	}

	public String getTag() {
		return tag;
	}

	public void setSource(String value) {
		source = value;
	}

	public int getPosition() {
		return position;
	}

	public void setAuthor(String value) {
		author = value;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setTitle(String value) {
		title = value;
	}

	public void setNote(String value) {
		note = value;
	}

	public boolean isSelected() {
		return selected;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public void setMime(String value) {
		mime = value;
	}

	public String getAuthor() {
		return author;
	}

	public void setCode(String value) {
		code = value;
	}

	public int getCount() {
		return count;
	}

	public void setAlias(String value) {
		alias = value;
	}

	public String getTitle() {
		return title;
	}

	public void setDetail(String value) {
		detail = value;
	}

	public int getRank() {
		return rank;
	}

	public void setError(String value) {
		error = value;
	}

	public String getNote() {
		return note;
	}

	public void setVersion(String value) {
		version = value;
	}

	public String getMime() {
		return mime;
	}

	public void setSummary(String value) {
		summary = value;
	}

	public int getType() {
		return type;
	}

	public void setHash(String value) {
		hash = value;
	}

	public String getCode() {
		return code;
	}

	public void setHint(String value) {
		hint = value;
	}

	public String getAlias() {
		return alias;
	}

	public void setExtra(String value) {
		extra = value;
	}

}
