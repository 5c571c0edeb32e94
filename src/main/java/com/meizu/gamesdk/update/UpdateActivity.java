/*
 * Opens the update dialog as soon as it is created, built from um.updateInfo, which must already
 * hold a version at that point. The progress bar and its listener are made here and handed to the
 * dialog's callback.
 */
package com.meizu.gamesdk.update;

import android.app.Activity;
import android.os.Bundle;

import com.meizu.gamesdk.ui.UpdateDialog;

/** Shows the update dialog for the version that UpdateCheckTask found. */
public class UpdateActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UpdateManager um = UpdateManager.getInstance();
		UpdateProgressView progressView = new UpdateProgressView(this);
		UpdateDialogCallback callback = new UpdateDialogCallback(um, this, progressView, new UpdateProgressListener(progressView));
		new UpdateDialog(this, um.updateInfo.versionName, um.updateInfo.description, callback).show();
	}
}
