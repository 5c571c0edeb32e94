/*
 * Lets the game say where its update description is served, and holds static helpers shared by the
 * update flow. The last check time is kept in a private preferences file, and UpdateCheckTask
 * compares it with its one-day interval. downloadAndInstall fetches the new APK and hands it to
 * the system installer.
 */
package com.meizu.gamesdk.update;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.meizu.gamesdk.update.model.UpdateInfo;
import com.meizu.gamesdk.utils.FileDownloader;
import com.meizu.gamesdk.utils.filetransfer.ProgressListener;

import java.io.File;
import java.net.URL;

/**
 * The game's part of an update: where the update description is served.
 */
public abstract class UpdateChecker {

	private static final String PREFS = "gamesdk_update";
	private static final String KEY_CHECK_TIME = "check_time";

	/** The URL of the update description (see UpdateInfo). */
	public abstract String getUpdateSource();

	/**
	 * Downloads the new APK beside the app's external cache and asks the system installer to
	 * open it.
	 */
	public static void downloadAndInstall(Context context, String source, UpdateInfo updateInfo, ProgressListener progressListener) {
		try {
			String url = new URL(new URL(source), updateInfo.apkPath).toString();
			// Named by version code, for example update-2.apk, so each version gets its own file.
			File apk = new File(context.getExternalCacheDir(), "update-" + updateInfo.versionCode + ".apk");
			FileDownloader downloader = new FileDownloader(url, apk.getPath());
			downloader.setProgressListener(progressListener);
			// A failed download returns without starting the installer.
			if (!downloader.download()) {
				return;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
			// NEW_TASK is needed because the context need not be an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			// Any exception, a malformed URL included, is logged here, so this method never
			// throws.
			Log.w("UpdateChecker", e);
		}
	}

	/**
	 * commit() writes synchronously; after it, UpdateCheckTask skips checks for the next 24 hours.
	 */
	public static void saveCheckTime(Context context) {
		prefs(context).edit().putLong(KEY_CHECK_TIME, System.currentTimeMillis()).commit();
	}

	/**
	 * With the key gone, getCheckTime falls back to 0, so the next check runs at once.
	 */
	public static void clearCheckTime(Context context) {
		prefs(context).edit().remove(KEY_CHECK_TIME).commit();
	}

	/**
	 * Package-private; returns 0 when no check has been saved.
	 */
	static long getCheckTime(Context context) {
		return prefs(context).getLong(KEY_CHECK_TIME, 0);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
