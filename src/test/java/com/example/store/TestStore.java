package com.example.store;

import java.io.File;
import java.io.IOException;

/**
 * Starts the store stand-in (stubs/catalog.txt) and points the JVM's http proxy at it, so the app's
 * hosts reach it as they do in the start.
 */
public final class TestStore {

	private TestStore() {
	}

	public static StoreServer start() throws IOException {
		return start(new File("stubs/catalog.txt"));
	}

	/** The same with another catalog file (a test's own data, in the catalog's format). */
	public static StoreServer start(File catalog) throws IOException {
		StoreServer server = StoreServer.start(catalog);
		System.setProperty("http.proxyHost", server.getHost());
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		return server;
	}

	public static void stop(StoreServer server) {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}
}
