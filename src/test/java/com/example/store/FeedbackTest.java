package com.example.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.briletec.FeedBackActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import wcl.com.yqshop.R;

/** The feedback screen, opened as the main screen's more menu opens it, posting to the store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends Host {

	static Activity open() throws Exception {
		return launch(new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class));
	}

	/** Opens the level dropdown and picks its item at this index. */
	static void chooseLevel(Activity feedback, int index) {
		feedback.findViewById(R.id.feedback_spinner).performClick();
		PopupWindow dropdown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ViewGroup) dropdown.getContentView().findViewById(R.id.spinnerLinear)).getChildAt(index).performClick();
	}

	static void type(Activity feedback, int field, String text) {
		// Fails the test if the field is disabled, rather than typing where a person could not.
		assertTrue("a person can type in it", feedback.findViewById(field).isEnabled());
		((EditText) feedback.findViewById(field)).setText(text);
	}

	static void submit(Activity feedback) {
		pause(1200);
		assertTrue("a person can tap it", feedback.findViewById(R.id.btnSubmit).isEnabled());
		feedback.findViewById(R.id.btnSubmit).performClick();
	}

	/** Submits, then waits as a person would for the store's answer to show. */
	static void submitAndWait(Activity feedback) {
		// Counts toasts before the tap, since the answer shows as a new toast even when its text
		// repeats an earlier one.
		int shown = ShadowToast.shownToastCount();
		submit(feedback);
		// The result of the wait is not asserted here; the callers' checks on the toast text do
		// that.
		waitUntil(() -> ShadowToast.shownToastCount() > shown, 30000);
	}

	@Test
	public void feedbackReachesTheStoreAndThanks() throws Exception {
		StoreServer server = TestStore.start();
		try {
			Activity feedback = open();
			// Index 1 reaches the store as feedBackId "2": the dropdown index plus one.
			chooseLevel(feedback, 1);
			type(feedback, R.id.edtFeedback, "下载到一半会停住");
			type(feedback, R.id.edtMail, "reader@mail.example");
			submitAndWait(feedback);
			assertEquals(1, server.feedbacks.size());
			Map<String, String> sent = server.feedbacks.get(0);
			assertEquals("2", sent.get("feedBackId"));
			assertEquals("下载到一半会停住", sent.get("content"));
			assertEquals("reader@mail.example", sent.get("email"));
			assertEquals(feedback.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
			assertTrue(feedback.isFinishing());
		} finally {
			TestStore.stop(server);
		}
	}

	@Test
	public void anIncompleteFeedbackIsRefusedBeforeSending() throws Exception {
		Activity feedback = open();
		type(feedback, R.id.edtFeedback, "界面太小");
		// With no level chosen, the refusal is about the level, not the text.
		submit(feedback);
		assertEquals("no level chosen", feedback.getString(R.string.feedback_id), ShadowToast.getTextOfLatestToast());

		chooseLevel(feedback, 0);
		// A level is chosen now, so an empty text alone is what is refused.
		type(feedback, R.id.edtFeedback, "");
		submit(feedback);
		assertEquals("no text", feedback.getString(R.string.feedback_body), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFeedbackThatCannotReachTheStoreCanBeSentAgain() throws Exception {
		StoreServer server = TestStore.start();
		// Stopped at once, so the post cannot get through.
		server.stop();
		try {
			Activity feedback = open();
			chooseLevel(feedback, 2);
			type(feedback, R.id.edtFeedback, "图标显示不全");
			submitAndWait(feedback);
			assertEquals(feedback.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
			assertFalse(feedback.isFinishing());
			type(feedback, R.id.edtFeedback, "图标显示不全，重启后也一样");
			// After a failed send the button is usable again.
			assertTrue(feedback.findViewById(R.id.btnSubmit).isEnabled());
		} finally {
			TestStore.stop(server);
		}
	}

	@Test
	public void aFeedbackTheStoreRefusesCanBeSentAgain() throws Exception {
		StoreServer server = TestStore.start();
		try {
			Activity feedback = open();
			chooseLevel(feedback, 3);
			// Blank text gets past the app's own check and reaches the store, which refuses it;
			// the screen stays open.
			type(feedback, R.id.edtFeedback, "   ");
			submitAndWait(feedback);
			assertEquals(feedback.getString(R.string.submit_false), ShadowToast.getTextOfLatestToast());
			assertFalse(feedback.isFinishing());

			type(feedback, R.id.edtFeedback, "希望增加夜间模式");
			submitAndWait(feedback);
			// Both sends reached the store, the refused one included.
			assertEquals(2, server.feedbacks.size());
			assertEquals(feedback.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
			assertTrue(feedback.isFinishing());
		} finally {
			TestStore.stop(server);
		}
	}
}
