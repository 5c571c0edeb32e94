/*
 * Handles the user's choice in the update dialog. Confirming shows a progress dialog that cannot
 * be cancelled. A new thread then downloads and installs the update, saves the check time,
 * schedules a relaunch of the app and kills the process. Cancelling clears the check time and
 * kills the process. The download reads its source from um.callback and its data from
 * um.updateInfo, so both must be set on the manager before onConfirm runs.
 */
package com.meizu.gamesdk.update;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.meizu.gamesdk.ui.UpdateDialog;
import com.meizu.gamesdk.utils.filetransfer.ProgressListener;

final class UpdateDialogCallback implements UpdateDialog.DialogActionListener {
    UpdateDialogCallback(UpdateManager um, Context context, UpdateProgressView pv, ProgressListener progressListener) {
        this.um = um;
        this.context = context;
        this.view = pv;
        this.progressListener = progressListener;
    }
    

    final UpdateManager um;
    final Context context;

    public final void onConfirm() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		final float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels with rounding: at density 3.0, 68*3+0.5 = 204.5, which truncates
        // to a height of 204 px.
        LinearLayout.LayoutParams progressBarParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(68*density+0.5f));
        progressBarParam.gravity=Gravity.CENTER_VERTICAL;
        progressBarParam.setMargins((int)(30*density+0.5f),(int)(30*density+0.5f),(int)(30*density+0.5f),(int)(30*density+0.5f));
        LinearLayout ll = new LinearLayout(context);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        ll.setOrientation(LinearLayout.VERTICAL);
        // The progress view is attached here, so it must not already have a parent.
        ll.addView(view, progressBarParam);
        builder.setView(ll);
        // Not cancellable, so the dialog stays up until the download thread kills the process.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        dialog.show();

		new Thread(new Runnable() {
			public void run() {
				UpdateChecker.downloadAndInstall(context, um.callback.getUpdateSource(), um.updateInfo, progressListener);
				UpdateChecker.saveCheckTime(context);


				String pkg = context.getPackageName();
				PackageManager pm = context.getApplicationContext().getPackageManager();
				Intent launchIntent = pm.getLaunchIntentForPackage(pkg);
				PendingIntent restartIntent = PendingIntent.getActivity(context, 123456, launchIntent, PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				// The relaunch fires 100 ms from now, just after the process is killed below.
				mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent);
				Process.killProcess(Process.myPid());
			}
		}).start();
	}

    public final void onCancel() {
        UpdateChecker.clearCheckTime(context);
        Process.killProcess(Process.myPid());
    }

    private UpdateProgressView view;
    final ProgressListener progressListener;

}
