/*
 * Pairs a name with a raw List of items. getItems returns the stored list itself rather than a
 * copy.
 */
package com.app.bean;

import java.util.List;

public class ItemListBean {

	private String name;
	private List items;

	public List getItems() {
		return items;
	}

	public void setName(String value) {
		name = value;
	}

	public void setItems(List value) {
		items = value;
	}

	public String getName() {
		return name;
	}

}
