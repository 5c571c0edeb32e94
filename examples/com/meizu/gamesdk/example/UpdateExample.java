/*
 * Exercises the update flow end to end against a local server. The application is registered with
 * ActivityStackRecorder, UpdateManager is started with a checker pointing at update.json, and the
 * main looper is pumped until some activity start is requested. That request's intent then builds
 * UpdateActivity, whose dialog text is printed along with the recorded running activities. When no
 * start is requested within the polling window, the run prints that no update was offered and
 * ends.
 */
package com.meizu.gamesdk.example;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meizu.gamesdk.update.UpdateActivity;
import com.meizu.gamesdk.update.UpdateChecker;
import com.meizu.gamesdk.update.UpdateManager;
import com.meizu.gamesdk.utils.ActivityStackRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the game's part of an update: records its activities, names its update source and starts
 * the check. The update server must be running (see README); its port is -Dupdate.port, 8000 by
 * default. Run it with mvn -q test -Dtest=UpdateExample
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityStackRecorder.getInstance().register(app);
        final String source = "http://localhost:" + System.getProperty("update.port", "8000") + "/update.json";
        System.out.println("Checking " + source + " (installed version code 1)");
        UpdateManager.getInstance().startUpdate(app, new UpdateChecker() {
            @Override
            public String getUpdateSource() {
                return source;
            }
        }, null);

        // The check runs in the background; the main looper runs until UpdateActivity is asked for.
        Intent intent = null;
        // At most 200 rounds of 50 ms, about 10 seconds, ending early once an intent shows up.
        for (int i = 0; i < 200 && intent == null; i++) {
            Thread.sleep(50);
            // Runs tasks posted to the main looper, such as the launch UpdateCheckTask posts from
            // its own thread, so that the started activity gets recorded.
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(app).getNextStartedActivity();
        }
        // UpdateCheckTask starts nothing in these cases: the last saved check is under a day old,
        // the source does not answer 200, the version is not newer, or any step throws.
        if (intent == null) {
            System.out.println("No update offered.");
            return;
        }
        // setup() runs onCreate, which shows the UpdateDialog, so getLatestDialog() below returns
        // it.
        Robolectric.buildActivity(UpdateActivity.class, intent).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Update dialog:");
        printText(dialog.getWindow().getDecorView());
        System.out.println("Running activities: " + ActivityStackRecorder.getInstance().getRunningActivity(app.getPackageName()));
    }

    /**
     * Walks the view tree depth first; Button extends TextView, so the button labels print after
     * the title and the description.
     */
    private static void printText(View view) {
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
