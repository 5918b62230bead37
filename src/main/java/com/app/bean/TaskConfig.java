package com.app.bean;

/**
 * Task settings.
 */
public class TaskConfig {

	/**
	 * handlerClass has a setter but no getter here.
	 */
	private Class handlerClass;
	private String name, path, label;
	/**
	 * state starts at 0 and priority at -1. priority has no accessor here.
	 */
	private int retries, state = 0, priority = -1;

	public int getState() {
		return state;
	}

	public void setState(int value) {
		state = value;
	}

	public void setHandlerClass(Class value) {
		handlerClass = value;
	}

	public void setName(String value) {
		name = value;
	}

	public String getName() {
		return name;
	}

	public void setRetries(int value) {
		retries = value;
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

	public int getRetries() {
		return retries;
	}

}
