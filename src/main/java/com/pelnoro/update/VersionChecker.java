/*
 * Runs an app update in three steps. checkVersion decides from the server's version code whether
 * an update is due. download fetches the APK through a background ServerCall and remembers where
 * it saves it. startUpdate hands that remembered file to the system installer, so it relies on
 * apkFile set by an earlier download on the same instance.
 */
package com.pelnoro.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.pelnoro.nsfwlib.task.ServerCall;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import wyp.library.task.ResultListener;

/**
 * Compares the server's version with the installed one, downloads the new APK and starts its
 * installation.
 */
public final class VersionChecker {

	/** The request code of the download result. */
	private static final int DOWNLOAD_CODE = 30002;

	private final Activity activity;

	/** The APK of the latest download. */
	private File apkFile;

	public VersionChecker(Activity activity) {
		this.activity = activity;
	}

	/**
	 * @param updateRequired
	 *            whether the server's version must be installed
	 * @param versionCode
	 *            the server's version code
	 * @return -1 when the installed version is as new or newer, otherwise 1 for a required update
	 *         and 0 for an optional one
	 */
	public static int checkVersion(Context context, boolean updateRequired, int versionCode) {
		int installedVersionCode;
		try {
			installedVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package is always installed.
			throw new IllegalStateException(e);
		}
		// Equal codes count as up to date: with 12 installed, a server code of 12 gives -1, and 13
		// gives 1 or 0 depending on updateRequired.
		if (versionCode <= installedVersionCode) {
			return -1;
		}
		return updateRequired ? 1 : 0;
	}

	/**
	 * Downloads url into apkName on external storage in the background. The listener gets
	 * onSuccess(30002, the file) or onFailure(30002, a ServerFailure) on the main thread.
	 */
	public void download(ResultListener listener, final String url, String apkName) {
		final File file = new File(Environment.getExternalStorageDirectory(), apkName);
		// Stored before the transfer begins; a later download call replaces it.
		apkFile = file;
		new ServerCall(listener, DOWNLOAD_CODE) {
			@Override
			protected Object call() throws IOException {
				InputStream in = new URL(url).openStream();
				try {
					OutputStream out = new FileOutputStream(file);
					try {
						byte[] buffer = new byte[8192];
						int count;
						// Copies in 8 KB chunks until read returns -1 at the end of the stream.
						// The nested finally blocks close the file and the connection even when a
						// read or write throws, and the IOException then propagates out of call.
						while ((count = in.read(buffer)) != -1) {
							out.write(buffer, 0, count);
						}
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
				return file;
			}
		}.start();
	}

	/**
	 * Opens the downloaded APK in the package installer.
	 */
	public void startUpdate() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

}
