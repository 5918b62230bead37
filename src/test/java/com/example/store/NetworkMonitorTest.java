package com.example.store;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.briletec.DetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import wcl.com.yqshop.R;

/** The connectivity monitor the app registers at its start tells the screens when the network comes back. */
@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest extends Host {

	/** A detail opened without the network shows its error view; the network's return loads it. */
	@Test
	public void detailLoadsWhenTheNetworkComesBack() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the detail's first load fails, so its error view is what the
		// network's return has to replace.
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity detail = launch(new Intent(app, DetailActivity.class).putExtra("id", "1001"));
		idle(3000);
		assertTrue(detail.findViewById(R.id.new_detail_layDetailReflesh).isShown());

		// The server starts only after the detail has already failed, so the first load cannot
		// have reached it.
		StoreServer server = TestStore.start();
		try {
			shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
			// Changing the shadow's network informs no one by itself; the monitor learns of it
			// from this broadcast.
			app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			final String name = server.app(1001).name;
			final List<String> shown = new ArrayList<String>();
			// The reload is asynchronous: the visible texts are read afresh on each poll, for up
			// to 10000 ms, until the app's name shows.
			assertTrue(waitUntil(() -> {
				shown.clear();
				visibleTexts(detail.getWindow().getDecorView(), shown);
				return shown.contains(name);
			}, 10000));
			assertFalse(detail.findViewById(R.id.new_detail_layDetailReflesh).isShown());
		} finally {
			TestStore.stop(server);
		}
	}
}
