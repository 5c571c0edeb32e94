/*
 * Runs one update check. It returns early when the saved check time is under a day old, fetches
 * the update source with a 30-second timeout, parses the body as UpdateInfo and compares its
 * versionCode with the installed package's. A newer version is stored on the manager in
 * updateContext, and an UpdateActivityLauncher is posted to the main looper. Every failure is
 * logged and ends the run quietly.
 */
package com.meizu.gamesdk.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.meizu.gamesdk.update.model.UpdateInfo;
import com.meizu.gamesdk.utils.filetransfer.MAndroidHttpClient;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * Reads the update description and, when it names a newer version than the installed one, opens
 * UpdateActivity. Nothing is checked within a day of the last saved check.
 */
final class UpdateCheckTask implements Runnable {

	/**
	 * 24 × 60 × 60 × 1000 = 86,400,000 ms.
	 */
	private static final long CHECK_INTERVAL = 24 * 60 * 60 * 1000L;

	private final Context context;
	private final UpdateChecker checker;
	private final UpdateContext updateContext;

	UpdateCheckTask(Context context, UpdateChecker checker, UpdateContext uc) {
		this.context = context;
		this.checker = checker;
		this.updateContext = uc;
	}

	public final void run() {
		// With no saved time, getCheckTime returns 0, so the first check always runs; a check
		// saved 23 hours ago returns here.
		if (System.currentTimeMillis() - UpdateChecker.getCheckTime(context) < CHECK_INTERVAL) {
			return;
		}
		MAndroidHttpClient client = MAndroidHttpClient.newInstance("MEIZU", 30000);
		try {
			HttpResponse response = client.execute(new HttpGet(checker.getUpdateSource()));
			// Any status other than 200 is logged and ends the check without launching anything.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				Log.w("UpdateCheckTask", "update source answered " + response.getStatusLine());
				return;
			}
			UpdateInfo info = UpdateInfo.fromJson(EntityUtils.toString(response.getEntity(), "UTF-8"));
			int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			// A strictly greater code is needed: with 1 installed, versionCode 2 launches the
			// activity and versionCode 1 does nothing.
			if (info.versionCode > installed) {
				// Stored before the post, so it is in place when the launcher runs on the main
				// thread.
				updateContext.manager.updateInfo = info;
				new Handler(Looper.getMainLooper()).post(new UpdateActivityLauncher(updateContext));
			}
		} catch (Exception e) {
			// Parse errors, a missing package and I/O failures all end here.
			Log.w("UpdateCheckTask", e);
		} finally {
			// The client is closed in every case, including the early return on a bad status.
			try {
				client.close();
			} catch (Exception e) {
				Log.w("UpdateCheckTask", e);
			}
		}
	}
}
