package com.example.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.aa.anconnect.wxapi.WXEntryActivity;
import com.aa.network.ShareListener;
import com.briletec.ShareActivity;
import com.sina.weibo.sdk.a.c;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.view.control.AccessTokenStore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import wcl.com.yqshop.R;

/** The share dialog, opened as the main screen's more menu opens it; the share services answer as absent ones or as a test plays them. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends Host {

	/**
	 * Every share text must contain this link.
	 */
	static final String LINK = "http://www.app.example";

	static Intent shareIntent() {
		return new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
	}

	/** The host's part: WeChat is on the device, signed with the certificate the SDK checks. */
	static void installWeChat() throws Exception {
		// The SDK compares WeChat's signature with this constant. Reading it by reflection keeps
		// the test working whatever value the SDK carries.
		Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
		certificate.setAccessible(true);
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		weChat.signatures = new Signature[] { new Signature((String) certificate.get(null)) };
		// Only the package record is installed. None of WeChat's code runs; the intents sent to it
		// are only read.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
	}

	@Test
	public void withoutWeChatTheDialogSaysSoAndSmsStillShares() throws Exception {
		Activity share = launch(shareIntent());
		share.findViewById(R.id.lytFriendCircle).performClick();
		// With WeChat absent, the timeline row shows this prompt instead of sharing.
		assertEquals(share.getString(R.string.weixin_install_prompt), ShadowToast.getTextOfLatestToast());

		share.findViewById(R.id.lytTencentWeibo).performClick();
		// This row's tap starts an SMS with no recipient, carrying the link in sms_body.
		Intent sms = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains(LINK));
	}

	@Test
	public void withWeChatTheLinkGoesToAChatOrTheTimeline() throws Exception {
		installWeChat();
		// Built with a controller instead of launch so the test can pause and resume it.
		ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class, shareIntent()).setup();
		ShareActivity share = controller.get();
		share.findViewById(R.id.lytFriend).performClick();
		SendMessageToWX.Req chat = sentToWeChat(share);
		assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
		assertTrue(((WXTextObject) chat.message.mediaObject).text.contains(LINK));

		controller.pause().resume(); // back from WeChat
		share.findViewById(R.id.lytFriendCircle).performClick();
		// The second share is made after the screen has returned to the foreground, as it would
		// after a first share.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, sentToWeChat(share).scene);
	}

	/** What the SDK handed to WeChat's entry: the request, read back as WeChat reads it. */
	static SendMessageToWX.Req sentToWeChat(Activity share) {
		Intent toWeChat = shadowOf(share).getNextStartedActivity();
		assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
		// Rebuilt from the intent's extras with the SDK's own Req(Bundle) constructor, the way the
		// receiving side reads it.
		return new SendMessageToWX.Req(toWeChat.getExtras());
	}

	@Test
	public void theServicesAnswersShowSuccessFailureOrCancel() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// WeChat answers to <package>.wxapi.WXEntryActivity
		ActivityInfo entry = app.getPackageManager().getActivityInfo(new ComponentName(app, app.getPackageName() + ".wxapi.WXEntryActivity"), 0);
		// The entry WeChat calls is an alias whose target is WXEntryActivity. It must be exported
		// because another app starts it.
		assertEquals(WXEntryActivity.class.getName(), entry.targetActivity);
		assertTrue(entry.exported);
		// Each pair is an answer code and the toast it must produce.
		int[][] answers = { { BaseResp.ErrCode.ERR_OK, R.string.share_success }, { BaseResp.ErrCode.ERR_USER_CANCEL, R.string.share_cancel },
				{ BaseResp.ErrCode.ERR_SENT_FAILED, R.string.share_failed } };
		for (int[] answer : answers) {
			// A new activity for every answer, because each answer finishes the one it reached.
			WXEntryActivity answered = (WXEntryActivity) launch(new Intent().setClassName(app, entry.targetActivity));
			SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
			resp.errCode = answer[0];
			answered.onResp(resp);
			assertEquals(app.getString(answer[1]), ShadowToast.getTextOfLatestToast());
			assertTrue(answered.isFinishing());
		}

		// QQ and Weibo are absent services: they report an error
		Activity share = launch(shareIntent());
		share.findViewById(R.id.lytQQFriend).performClick();
		assertEquals(app.getString(R.string.share_failed), ShadowToast.getTextOfLatestToast());
		// The listener's callbacks are called directly, standing in for the QQ SDK's answers.
		new ShareListener((ShareActivity) share).onComplete(null);
		assertEquals(app.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
		new ShareListener((ShareActivity) share).onCancel();
		assertEquals(app.getString(R.string.share_cancel), ShadowToast.getTextOfLatestToast());

		share = launch(shareIntent());
		share.findViewById(R.id.lytSinaWeibo).performClick();
		assertEquals(app.getString(R.string.share_failed), ShadowToast.getTextOfLatestToast());

		// A Weibo sign-in answer: the token is kept for the next share
		Constructor<?> signIn = Class.forName("com.briletec.ShareAuthListener").getDeclaredConstructor(ShareActivity.class);
		// The class is looked up by name and made accessible, since the test cannot refer to it
		// directly.
		signIn.setAccessible(true);
		Bundle token = new Bundle();
		token.putString("uid", "1001");
		token.putString("access_token", "2.00abc");
		// Every value goes in as a string in a Bundle, including the expiry in seconds.
		token.putString("expires_in", "3600");
		((c) signIn.newInstance(share)).a(token);
		assertEquals(app.getString(R.string.weibosdk_toast_auth_success), ShadowToast.getTextOfLatestToast());
		// The stored token reads back as the one in the answer.
		assertEquals("2.00abc", AccessTokenStore.loadAccessToken(app).c());

		// Weibo answers a share as done, with no token in its answer: the kept one stays
		Constructor<?> shared = Class.forName("com.briletec.ShareCallback").getDeclaredConstructor(ShareActivity.class);
		shared.setAccessible(true);
		((c) shared.newInstance(share)).a(new Bundle());
		// An empty answer still counts as success, and it leaves the stored token unchanged.
		assertEquals(app.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
		assertEquals("2.00abc", AccessTokenStore.loadAccessToken(app).c());
	}
}
