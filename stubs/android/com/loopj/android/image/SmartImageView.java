/*
 * Stand-in for the smart-image-view library (com.loopj.android:android-smart-image-view),
 * written for this project: an ImageView that shows an image fetched from a URL.
 */
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SmartImageView extends ImageView {

	/**
	 * The URL last asked for; an older download finishing later is not shown.
	 */
	private volatile String imageUrl;

	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Downloads the image in the background and shows it when it arrives. If the download or
	 * decoding fails, the view keeps what it showed before.
	 */
	public void setImageUrl(final String url) {
		imageUrl = url;
		final Handler mainThread = new Handler(Looper.getMainLooper());
		// Every call starts a new thread and downloads again. Nothing is cached, unlike
		// smart-image-view, which keeps fetched images in a memory and disk cache.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				if (bitmap == null) {
					return;
				}
				mainThread.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageUrl)) {
							setImageBitmap(bitmap);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * @return the decoded image, or null on failure
	 */
	private static Bitmap download(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				if (connection.getResponseCode() / 100 != 2) {
					return null;
				}
				InputStream in = connection.getInputStream();
				try {
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
