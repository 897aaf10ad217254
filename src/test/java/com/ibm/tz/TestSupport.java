package com.ibm.tz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.ibm.tz.stub.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Starts one stand-in server for the tests and points the app at it; waits for callbacks. */
public final class TestSupport {
	public static final StandInServer.Options OPTIONS = new StandInServer.Options();
	private static StandInServer server;

	public static synchronized StandInServer server() {
		if (server == null) {
			server = new StandInServer(OPTIONS);
			try {
				server.start(0);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("tz.server", server.url());
			System.setProperty("tz.ocr", server.ocrUrl());
		}
		return server;
	}

	/** Runs the main looper until the condition holds (HTTP replies arrive from other threads). */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Draws the activity's window into a PNG file. */
	public static void screenshot(Activity activity, String file) throws IOException {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** A white picture with the lines in black 44px text, one line each (read by OCR). */
	public static Bitmap textImage(String... lines) {
		Bitmap b = Bitmap.createBitmap(1000, 60 + 80 * lines.length, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextSize(44);
		for (int i = 0; i < lines.length; i++) {
			c.drawText(lines[i], 40, 80 + 80 * i, paint);
		}
		return b;
	}

	/** Stores an application through the server's subApply endpoint ("individual" or "enterprise"). */
	public static void subApply(String kind, String json) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(server().url() + "/moaregister/moa/" + kind + "/subApply.do").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("relatedId=&applyResult=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
		if (c.getResponseCode() != 200) {
			throw new AssertionError("subApply " + c.getResponseCode());
		}
		c.disconnect();
	}

	/** Stands in for the device's media store: the camera intent's file:// output (targetSdk < 30) is registered with it and handed back unchanged. */
	public static class MediaScan extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			return null;
		}

		@Override
		public String getType(Uri u) {
			return null;
		}

		@Override
		public Uri insert(Uri u, ContentValues v) {
			return null;
		}

		@Override
		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri u, ContentValues v, String s, String[] a) {
			return 0;
		}
	}
}
