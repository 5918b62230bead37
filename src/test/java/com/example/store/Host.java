package com.example.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the tests and the start do as the system and a person would: launch, wait, look, tap. */
public class Host {

	private static final Map<Activity, ActivityController<? extends Activity>> controllers = new WeakHashMap<Activity, ActivityController<? extends Activity>>();

	static Activity launch(Intent intent) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
		controllers.put(controller.get(), controller);
		return controller.get();
	}

	/** The launched screen shows again after the one opened over it was closed. */
	static void returnTo(Activity activity) {
		controllers.get(activity).pause().resume();
	}

	/** Lets the main thread run for this much of the clock, while the app's threads work in real time. */
	static void idle(long millis) {
		for (long t = 0; t < millis; t += 100) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	static <T> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void clickables(View v, List<View> out) {
		if (v == null) {
			return;
		}
		if (v.hasOnClickListeners()) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				clickables(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	static void visibleTexts(View v, List<String> out) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				visibleTexts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/**
	 * Scrolls the list down a screen at a time to its end and reads the text of this id in every
	 * row, waiting while the list is empty or its footer shows that a next page is loading.
	 */
	static List<String> scrollThrough(ListView list, int textId) {
		List<String> texts = new ArrayList<String>();
		int position = list.getHeaderViewsCount();
		for (int waited = 0; waited < 50; waited++) {
			int end = list.getCount() - list.getFooterViewsCount();
			if (position < end) {
				list.setSelection(position);
				idle(100);
				for (int i = position - list.getFirstVisiblePosition(); i < list.getChildCount() && position < end; i++, position++) {
					texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
				}
				waited = 0;
			} else if (position > list.getHeaderViewsCount() && (list.getFooterViewsCount() == 0
					|| list.getChildAt(list.getChildCount() - 1).getVisibility() != View.VISIBLE)) {
				break;
			} else {
				idle(200);
			}
		}
		return texts;
	}

	/** Taps the row at this position of the list (headers count). */
	static void tapRow(AbsListView list, int position) {
		list.setSelection(position);
		idle(100);
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
	}
}
