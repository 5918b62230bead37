package com.example.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the tests and the start do as the system and a person would: launch, wait, look, tap. */
public class Host {

	static Activity launch(Intent intent) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
		return controller.get();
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

	/** Idles as above until the condition holds or this much of the clock has passed; whether it holds. */
	static boolean until(java.util.function.BooleanSupplier condition, long millis) {
		for (long t = 0; t < millis; t += 100) {
			if (condition.getAsBoolean()) {
				return true;
			}
			idle(100);
		}
		return condition.getAsBoolean();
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
}
