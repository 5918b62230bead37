/*
 * Holds one category's code, name, level, count and child list. getChildren returns the stored
 * list itself, so changes made through it show in this bean.
 */
package com.app.bean;

import java.util.List;

public class CategoryBean {

	private String code, summary, name;
	private int count, level;
	/**
	 * A raw List, so its elements come back as Object and callers cast them on read.
	 */
	private List children;

	public String getName() {
		return name;
	}

	public void setCount(int value) {
		count = value;
	}

	public void setName(String value) {
		name = value;
	}

	public void setChildren(List value) {
		children = value;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int value) {
		level = value;
	}

	public void setCode(String value) {
		code = value;
	}

	public String getCode() {
		return code;
	}

	public void setSummary(String value) {
		summary = value;
	}

	public List getChildren() {
		return children;
	}

}
