/*
 * Builds the update prompt in code, with no layout resource: a vertical LinearLayout holding a
 * title, the description and two buttons. The title text, the confirm background and the cancel
 * text all take UpdateConstants.defaultColor. Each button dismisses the dialog and then calls the
 * matching DialogActionListener method.
 */
package com.meizu.gamesdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meizu.gamesdk.update.model.UpdateConstants;

/**
 * Offers a new version: its name, its description, and a confirm and a cancel button. It can be
 * left only through the buttons.
 */
public class UpdateDialog extends Dialog {

	/**
	 * Called after the dialog has been dismissed.
	 */
	public interface DialogActionListener {
		void onConfirm();

		void onCancel();
	}

	public UpdateDialog(Context context, String versionName, String description, final DialogActionListener listener) {
		super(context);
		// Must come before setContentView, since window features can only be requested before
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		// 16 dp converted to pixels and rounded: at density 2.0, 16 × 2.0 + 0.5 = 32.5, cast to 32
		// px. The same padding frames the layout and spaces the description.
		final int pad = (int) (16 * context.getResources().getDisplayMetrics().density + 0.5f);

		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setPadding(pad, pad, pad, pad);
		TextView title = new TextView(context);
		// versionName is shown as given; a value of "1.1" reads "New version 1.1".
		title.setText("New version " + versionName);
		title.setTextSize(20);
		title.setTextColor(UpdateConstants.defaultColor);
		ll.addView(title);
		TextView message = new TextView(context);
		message.setText(description);
		message.setPadding(0, pad, 0, pad);
		ll.addView(message);

		Button confirm = new Button(context);
		confirm.setText("Update");
		confirm.setTextColor(Color.WHITE);
		confirm.setBackgroundColor(UpdateConstants.defaultColor);
		// dismiss() runs before the listener, so the dialog is already closing when onConfirm
		// starts.
		confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				listener.onConfirm();
			}
		});
		ll.addView(confirm);
		Button cancel = new Button(context);
		cancel.setText("Cancel");
		cancel.setTextColor(UpdateConstants.defaultColor);
		cancel.setBackgroundColor(Color.TRANSPARENT);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				listener.onCancel();
			}
		});
		ll.addView(cancel);
		setContentView(ll);
	}
}
