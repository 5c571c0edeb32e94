/*
 * Tests two utilities: FileDownloader's handling of an error reply along with its md5 helper, and
 * ActivityStackRecorder's record of running activities and of recently destroyed ones.
 */
package com.meizu.gamesdk.utils;

import android.app.Activity;
import android.app.Application;

import com.meizu.gamesdk.utils.filetransfer.LoadException;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void notFoundAnswerRaisesLoadExceptionWithTheServersText() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // No contexts are registered, which leaves the server answering with its 404 text.
        server.start(); // every path answers 404 with its own text
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.apk");
        try {
            new FileDownloader("http://localhost:" + server.getAddress().getPort() + "/missing.apk", file.getPath()).download();
            fail("no LoadException");
        } catch (LoadException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Not Found"));
        } finally {
            server.stop(0);
        }
        // A failed download must leave no file behind.
        assertFalse(file.exists());
    }

    @Test
    public void md5OfKnownInput() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72",
                String.format("%032x", new BigInteger(1, FileDownloader.md5("abc".getBytes("UTF-8")))));
    }

    @Test
    public void recorderKeepsRunningActivitiesAndTheLastEightDestroyed() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityStackRecorder recorder = ActivityStackRecorder.getInstance();
        recorder.register(app);
        List<Activity> destroyed = new ArrayList<Activity>();
        // Nine activities are destroyed, so with room for eight the first (index 0) is forgotten
        // and indices 1 to 8 remain.
        for (int i = 0; i < 9; i++) {
            ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
            destroyed.add(controller.get());
            controller.destroy();
        }
        Activity running = Robolectric.buildActivity(Activity.class).create().get();
        // The destroyed activities must have left the running list, leaving only the one still
        // alive.
        assertEquals(1, recorder.getRunningActivity(app.getPackageName()).size());
        assertTrue(recorder.getRunningActivity(app.getPackageName()).contains(running));
        assertFalse(ActivityStackRecorder.isDestroyedActivity(running));
        assertFalse(ActivityStackRecorder.isDestroyedActivity(destroyed.get(0)));
        assertTrue(ActivityStackRecorder.isDestroyedActivity(destroyed.get(1)));
        assertTrue(ActivityStackRecorder.isDestroyedActivity(destroyed.get(8)));
        // The recorder is a shared singleton, so it is detached from the application before the
        // next test.
        recorder.unregister(app);
    }
}
