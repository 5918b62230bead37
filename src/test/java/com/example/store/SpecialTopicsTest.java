package com.example.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.bean.RemarkBean;
import com.briletec.DetailActivity;
import com.briletec.MainActivity;
import com.briletec.SpecialDetailActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import wcl.com.yqshop.R;

/** The main screen's special topics: the three topic lists and a topic's page. */
@RunWith(RobolectricTestRunner.class)
public class SpecialTopicsTest extends Host {

	private StoreServer server;

	@Before
	public void setUp() throws Exception {
		server = TestStore.start();
	}

	@After
	public void tearDown() {
		TestStore.stop(server);
	}

	/** The topic tab lists each kind's topics; a topic opens its page: header, groups, apps, working buttons. */
	@Test
	public void topicListsOpenATopicPage() throws Exception {
		Activity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		idle(1000);
		((ViewGroup) main.findViewById(R.id.mainBottomTabs)).getChildAt(3).performClick();
		// The list of topics loads asynchronously; 2 s lets it fill.
		idle(2000);
		ListView soft = (ListView) main.findViewById(R.id.soft_page01_listView);
		// The sub-tab strip sits three levels up from the first list, in the view that holds all
		// three lists.
		ViewGroup subTabs = (ViewGroup) ((View) soft.getParent().getParent().getParent()).findViewById(R.id.sub_tab_linear);
		String[] kinds = {"soft", "game", "all"};
		int[] lists = {R.id.soft_page01_listView, R.id.soft_page02_listView, R.id.soft_page03_listView};
		for (int k = 0; k < kinds.length; k++) {
			subTabs.getChildAt(k).performClick();
			idle(2000);
			ListView list = (ListView) main.findViewById(lists[k]);
			List<String> shown = new ArrayList<String>();
			// Items are read from the adapter, not from child views, so rows off screen count too.
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				shown.add(((RemarkBean) list.getAdapter().getItem(i)).getAuthor());
			}
			List<String> expected = new ArrayList<String>();
			for (StoreServer.Seminar s : server.seminars) {
				// "all" lists every topic in server order; the other tabs list only topics of
				// their own kind.
				if (kinds[k].equals("all") || s.kind.equals(kinds[k])) {
					expected.add(s.name);
				}
			}
			assertEquals(kinds[k], expected, shown);
			// The data alone is not enough: the list must be shown and have laid-out rows.
			assertTrue(list.isShown() && list.getChildCount() > 0);
		}
		// a topic without a picture, bound to the row that showed another's, shows none
		ListView topics = (ListView) main.findViewById(R.id.soft_page03_listView);
		// The first row's picture has a controller set by an earlier bind.
		SimpleDraweeView picture = (SimpleDraweeView) topics.getChildAt(0).findViewById(R.id.special_img);
		assertNotNull(picture.getController());
		((RemarkBean) topics.getAdapter().getItem(1)).setImageUrl("");
		// Row 0's view is passed as convertView for item 1, as the list does when it recycles. An
		// empty URL must clear the old picture, not keep it.
		topics.getAdapter().getView(1, topics.getChildAt(0), topics);
		assertNull(picture.getController());

		final ListView all = (ListView) main.findViewById(R.id.soft_page03_listView);
		// opens() returns the intent the action started, without starting it.
		Intent topic = opens(() -> all.performItemClick(all.getChildAt(0), 0, 0));
		StoreServer.Seminar seminar = server.seminars.get(0);
		assertEquals(SpecialDetailActivity.class.getName(), topic.getComponent().getClassName());
		Activity page = launch(topic);
		idle(3000);
		assertEquals(seminar.name, ((TextView) page.findViewById(R.id.textView)).getText().toString());
		RecyclerView rows = find(page.getWindow().getDecorView(), RecyclerView.class);
		// Row 0 is the header with the topic's picture. The description and groups start at row 1.
		assertTrue(rows.getChildAt(0).findViewById(R.id.head_imageView).isShown());
		List<String> expected = new ArrayList<String>();
		expected.add(seminar.description);
		for (int g = 0; g < seminar.groupNames.size(); g++) {
			expected.add("[" + seminar.groupNames.get(g) + "]");
			for (int id : seminar.groupApps.get(g)) {
				expected.add(server.app(id).name);
			}
		}
		List<String> shown = new ArrayList<String>();
		// the list lays out only the rows on screen: each row is read once it is scrolled to
		for (int i = 1; i < rows.getAdapter().getItemCount(); i++) {
			rows.scrollToPosition(i);
			idle(100);
			View row = rows.getLayoutManager().findViewByPosition(i);
			TextView group = (TextView) row.findViewById(R.id.tvSpecialType);
			// group is null for the description row and is read only in the other two branches. A
			// shown group label starts a group; any other row is an app.
			if (row instanceof TextView) {
				shown.add(((TextView) row).getText().toString());
			} else if (group.isShown()) {
				shown.add("[" + group.getText() + "]");
			} else {
				shown.add(((TextView) row.findViewById(R.id.tvTitleItem)).getText().toString());
			}
		}
		assertEquals(expected, shown);

		// the last app's row: its button follows its download, and the row opens its detail
		final View row = rows.getLayoutManager().findViewByPosition(rows.getAdapter().getItemCount() - 1);
		ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wi-Fi, so no mobile-data confirmation stands between the tap and the download.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		TextView button = (TextView) row.findViewById(R.id.btnDownLoad);
		assertEquals(page.getString(R.string.download), button.getText().toString());
		button.performClick();
		idle(3000);
		// The download from the local server must finish within the 3 s for the button to show
		// install.
		assertEquals(page.getString(R.string.install), button.getText().toString());
		Intent detail = opens(() -> row.performClick());
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		List<Integer> last = seminar.groupApps.get(seminar.groupApps.size() - 1);
		// The last row is the last group's last app. Its id goes to the detail as a string.
		assertEquals("" + last.get(last.size() - 1), detail.getStringExtra("id"));
	}

	/** The topic's colour comes as #AARRGGBB: the page takes it whole, the top bar its RRGGBB as the header scrolls away. */
	@Test
	public void topicColourTintsPageAndTopBar() throws Exception {
		StoreServer.Seminar seminar = server.seminars.get(0);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialDetailActivity.class);
		intent.putExtra("id", "" + seminar.id);
		intent.putExtra("name", seminar.name);
		intent.putExtra("slogan", seminar.description);
		intent.putExtra("namecolor", seminar.color);
		Activity page = launch(intent);
		idle(3000);
		// Parsed as a long because #AARRGGBB above 7FFFFFFF does not fit Integer.parseInt. The
		// cast keeps the bits, e.g. "#FF336699" becomes -13408615.
		int argb = (int) Long.parseLong(seminar.color.substring(1), 16);
		assertEquals(argb, ((ColorDrawable) page.findViewById(R.id.special_detail_bg).getBackground()).getColor());
		RecyclerView list = find(page.getWindow().getDecorView(), RecyclerView.class);
		// Scrolled by the header's full height so it is entirely off screen.
		list.scrollBy(0, list.getChildAt(0).getHeight());
		idle(500);
		// Once the header is gone, the top bar carries the same colour value as the page.
		assertEquals(argb, ((ColorDrawable) page.findViewById(R.id.top_bar).getBackground()).getColor());
		assertEquals(Color.WHITE, ((TextView) page.findViewById(R.id.textView)).getCurrentTextColor());
	}
}
