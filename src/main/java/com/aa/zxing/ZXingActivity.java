package com.aa.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.briletec.WebViewActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

import wcl.com.yqshop.R;

/**
 * 扫描二维码：网址用内置浏览器打开，其他内容直接显示
 */
public class ZXingActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private Camera camera;
	private Camera.Size previewSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxing_layout);
		((SurfaceView) findViewById(R.id.svZxingPreview)).getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		camera = Camera.open();
		Camera.Parameters parameters = camera.getParameters();
		if (parameters.getSupportedFocusModes() != null
				&& parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			camera.setParameters(parameters);
		}
		previewSize = parameters.getPreviewSize();
		camera.setDisplayOrientation(90);
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		camera.setPreviewCallback(this);
		camera.startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		camera = null;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		String text = decode(data, previewSize.width, previewSize.height);
		if (text == null) {
			return;
		}
		camera.setPreviewCallback(null);
		if (text.startsWith("http://") || text.startsWith("https://")) {
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("url", text);
			intent.putExtra("title", getString(R.string.zxing_title));
			startActivity(intent);
		} else {
			Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
		}
		finish();
	}

	// 解码一帧预览画面（YUV）中的二维码，没有则返回null
	static String decode(byte[] yuv, int width, int height) {
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
		try {
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (ReaderException e) {
			return null;
		}
	}
}
