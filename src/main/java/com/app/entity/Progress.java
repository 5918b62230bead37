package com.app.entity;

/**
 * Bytes done of a download's total.
 */
public class Progress {

	private final int total;
	private final int done;
	private final String url;

	/**
	 * Arguments go total first, then done; swapping them inverts the ratio.
	 */
	public Progress(int total, int done, String url) {
		this.total = total;
		this.done = done;
		this.url = url;
	}

	public int getTotal() {
		return total;
	}

	public int getDone() {
		return done;
	}
}
