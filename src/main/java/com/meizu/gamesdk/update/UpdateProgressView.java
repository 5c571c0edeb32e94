/*
 * A horizontal progress bar scaled 0 to 100, matching ProgressListener's percent and tinted with
 * UpdateConstants.defaultColor; UpdateActivity makes it and hands it to the dialog callback.
 */
package com.meizu.gamesdk.update;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

import com.meizu.gamesdk.update.model.UpdateConstants;

/** The download's progress, 0 to 100, as a horizontal bar. */
final class UpdateProgressView extends ProgressBar {

	UpdateProgressView(Context context) {
		super(context, null, android.R.attr.progressBarStyleHorizontal);
		setMax(100);
		setProgressTintList(ColorStateList.valueOf(UpdateConstants.defaultColor));
	}
}
