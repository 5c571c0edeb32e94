/*
 * Runs the game update flow end to end against a local HTTP server that serves a JSON version
 * description and a 5000-byte APK. The tests cover the dialog that opens, confirm (download,
 * install, restart), cancel, and the cases that show no dialog. The checking work is not on the
 * test thread, so `idleUntil` polls with real sleeps while draining the main looper. Process death
 * is observed through ShadowProcess, whose record is cleared before each test. The server's
 * handlers run on its own thread and read and update the test's fields.
 */
package com.meizu.gamesdk.update;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every byte is 7, so the downloaded file can be compared byte for byte.
     */
    private final byte[] apk = new byte[5000];
    private HttpServer server;
    /**
     * 2 is served as the newer version; the last test switches to 1, which its name treats as the
     * same version.
     */
    private int servedVersion = 2;
    /**
     * Shows whether a check actually went to the network, which the within-a-day case relies on.
     */
    private int descriptionRequests;
    private UpdateChecker checker;

    @Before
    public void setUp() throws IOException {
        Arrays.fill(apk, (byte) 7);
        // Port 0 lets the system pick a free port; the real port is read back when the source URL
        // is built.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/update.json", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                descriptionRequests++;
                // apkPath is relative and served by the second context, so the flow is expected to
                // resolve it against the description's location.
                send(ex, ("{\"versionCode\":" + servedVersion + ",\"versionName\":\"1.1\","
                        + "\"description\":\"Faster\",\"apkPath\":\"files/game.apk\"}").getBytes("UTF-8"));
            }
        });
        server.createContext("/files/game.apk", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                send(ex, apk);
            }
        });
        server.start();
        final String source = "http://localhost:" + server.getAddress().getPort() + "/update.json";
        checker = new UpdateChecker() {
            public String getUpdateSource() {
                return source;
            }
        };
        // Clears earlier tests' kills so `waitForProcessEnd` only sees one caused by this test.
        ShadowProcess.clearKilledProcesses();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void send(HttpExchange ex, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        // The exact body length is sent, so the reply has a fixed length rather than being
        // chunked.
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private void idleUntil(Check check) throws InterruptedException {
        // Gives up after 200 rounds of 50 ms (about 10 seconds) without failing, so callers assert
        // the condition afterwards.
        for (int i = 0; i < 200 && !check.done(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    interface Check {
        boolean done();
    }

    /** Starts the check as the game does and opens the activity that it asks for. */
    private ViewGroup openUpdateDialog() throws InterruptedException {
        UpdateManager.getInstance().startUpdate(app, checker, null);
        final Intent[] started = new Intent[1];
        idleUntil(new Check() {
            public boolean done() {
                // `getNextStartedActivity` removes the intent it returns, so it is kept in the
                // array for the asserts below.
                return (started[0] = shadowOf(app).getNextStartedActivity()) != null;
            }
        });
        assertEquals(UpdateActivity.class.getName(), started[0].getComponent().getClassName());
        Robolectric.buildActivity(UpdateActivity.class, started[0]).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Returns the dialog's own layout. The tests read child 0 as the title, 1 as the
        // description, 2 as confirm and 3 as cancel.
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static String text(ViewGroup dialog, int child) {
        return ((TextView) dialog.getChildAt(child)).getText().toString();
    }

    /**
     * Depth-first search of the view tree; returns the first progress view found, or null.
     */
    private static UpdateProgressView findProgress(View view) {
        if (view instanceof UpdateProgressView) {
            return (UpdateProgressView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            UpdateProgressView found = findProgress(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void waitForProcessEnd() throws InterruptedException {
        idleUntil(new Check() {
            public boolean done() {
                return ShadowProcess.wasKilled(Process.myPid());
            }
        });
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void newerVersionOpensTheDialog() throws Exception {
        ViewGroup dialog = openUpdateDialog();
        assertEquals("New version 1.1", text(dialog, 0));
        assertEquals("Faster", text(dialog, 1));
    }

    @Test
    public void confirmDownloadsInstallsAndRestarts() throws Exception {
        // Child 2 confirms. After the process ends the test expects an install intent, a full
        // progress bar, a saved check time and a scheduled alarm.
        openUpdateDialog().getChildAt(2).performClick();
        waitForProcessEnd();

        // The UpdateActivity intent was already taken in `openUpdateDialog`, so the next one is
        // the install.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The install intent's file path must hold exactly the served bytes.
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        assertEquals(100, findProgress(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getProgress());
        assertTrue(UpdateChecker.getCheckTime(app) > 0);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void cancelClearsTheCheckTimeAndEnds() throws Exception {
        View cancel = openUpdateDialog().getChildAt(3);
        // A check time is saved first so the cancel has something to clear back to 0.
        UpdateChecker.saveCheckTime(app);
        cancel.performClick();
        assertEquals(0, UpdateChecker.getCheckTime(app));
        waitForProcessEnd();
    }

    @Test
    public void noDialogForTheSameVersionOrWithinADayOfTheLastCheck() {
        // The task is run directly on the test thread, so the request counter can be read as soon
        // as `run` returns.
        UpdateContext uc = new UpdateContext(UpdateManager.getInstance(), app, checker);
        servedVersion = 1;
        new UpdateCheckTask(app, checker, uc).run();
        assertEquals(1, descriptionRequests);

        servedVersion = 2;
        UpdateChecker.saveCheckTime(app);
        // With a check saved just now, the second run must not fetch at all, even though version 2
        // is served.
        new UpdateCheckTask(app, checker, uc).run();
        assertEquals(1, descriptionRequests);

        // Runs anything the task posted so that a late activity start would be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
