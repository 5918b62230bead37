package com.aa.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.briletec.SearchActivity;
import com.briletec.WebViewActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import wcl.com.yqshop.R;

/** The QR scanner: camera preview frames decoded with zxing; the camera is Robolectric's. */
@RunWith(RobolectricTestRunner.class)
public class ZXingActivityTest {

	/** A preview frame (NV21: the grey Y plane, then the colour plane) with the QR code of text in its middle. */
	static byte[] frame(String text, int width, int height) throws Exception {
		// Y takes width*height bytes and the colour plane half that again: 320x240 gives 76800 +
		// 38400 = 115200 bytes.
		byte[] yuv = new byte[width * height * 3 / 2];
		// Every byte is 0xff, so the Y plane is white around the code.
		Arrays.fill(yuv, (byte) 0xff);
		// A 180-pixel square code fits inside a 320x240 frame.
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 180, 180,
				Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
		// Centred in the frame: (320-180)/2 = 70 from the left and (240-180)/2 = 30 from the top.
		int left = (width - qr.getWidth()) / 2;
		int top = (height - qr.getHeight()) / 2;
		for (int y = 0; y < qr.getHeight(); y++) {
			for (int x = 0; x < qr.getWidth(); x++) {
				if (qr.get(x, y)) {
					// Dark modules set Y to 0 (black) in the Y plane; light modules stay white.
					yuv[(top + y) * width + left + x] = 0;
				}
			}
		}
		return yuv;
	}

	@Test
	public void decodesTheQrCodeOfAFrame() throws Exception {
		assertEquals("优启 store", ZXingActivity.decode(frame("优启 store", 320, 240), 320, 240));
		// A frame of zeros holds no code, so decode returns null.
		assertNull(ZXingActivity.decode(new byte[320 * 240 * 3 / 2], 320, 240));
	}

	/** The search screen's QR button opens the scanner; a URL it sees opens in the app's browser. */
	@Test
	public void scannedUrlOpensTheBrowser() throws Exception {
		Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		search.findViewById(R.id.ivQr).performClick();
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(ZXingActivity.class.getName(), next.getComponent().getClassName());
		ZXingActivity scanner = Robolectric.buildActivity(ZXingActivity.class, next).setup().get();
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf((SurfaceView) scanner.findViewById(R.id.svZxingPreview))).getFakeSurfaceHolder();
		// surfaceCreated is called by hand so that the scanner opens its camera.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		Camera camera = ReflectionHelpers.getField(scanner, "camera");
		// Frames are built at the preview size the camera reports.
		Camera.Size size = camera.getParameters().getPreviewSize();

		shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
		// A frame with no code starts no activity.
		assertNull(shadowOf(scanner).getNextStartedActivity());
		shadowOf(camera).invokePreviewCallback(frame("http://store.example/help.html", size.width, size.height));
		Intent browser = shadowOf(scanner).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), browser.getComponent().getClassName());
		assertEquals("http://store.example/help.html", browser.getStringExtra("url"));
		// After a URL is found, the scanner finishes itself.
		assertTrue(scanner.isFinishing());
	}
}
