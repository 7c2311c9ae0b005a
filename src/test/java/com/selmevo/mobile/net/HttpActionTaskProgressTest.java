/*
 * Checks the progress dialog that HttpActionTask shows while its request runs. A local HTTP
 * server's /ping handler blocks on a latch, which keeps the task running while the test inspects
 * the dialog. Counting down the latch lets the request finish. PingTask records in onResult
 * whether the dialog was still showing at that moment, which shows that the dialog is dismissed
 * before the result is passed on. A second test stops the only activity first and expects no
 * dialog at all.
 */
package com.selmevo.mobile.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.entity.StringEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * While an HttpActionTask with progress runs, a progress dialog stands over the front screen;
 * it goes before the task's result is handed on.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpActionTaskProgressTest {

    private HttpServer server;
    /**
     * Holds every /ping answer until the test counts it down; the handler gives up after 10
     * seconds and answers anyway.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which the tests read back through
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ping", exchange -> {
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and the handler still sends pong.
                Thread.currentThread().interrupt();
            }
            byte[] body = "pong".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    static class PingTask extends HttpActionTask {
        final String url;
        ActionResult result;
        /**
         * Set at the moment onResult runs, so the test can tell whether the dialog was still up
         * when the result arrived.
         */
        boolean dialogShownAtResult;

        PingTask(String url) {
            this.url = url;
        }

        @Override
        public HttpAction createAction() {
            return new HttpAction() {
                public HttpMethod getMethod() { return HttpMethod.GET; }
                public StringEntity getEntity() { return null; }
                // The parse step wraps the whole body as the only parameter of an OK result, so a
                // finished request gives status OK.
                public ActionResult parse(String body) { return new ActionResult(ActionStatus.OK, new String[] {body}); }
                public void setParamArray(String[] params) { }
                public void setParams(String... params) { }
                public String getUrl() { return url; }
            };
        }

        @Override
        public void onResult(ActionResult result) {
            this.result = result;
            dialogShownAtResult = ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        }
    }

    @Test
    public void progressStandsOverFrontScreenWhileTaskRuns() throws Exception {
        Activity front = Robolectric.buildActivity(Activity.class).setup().get();
        PingTask task = new PingTask("http://127.0.0.1:" + server.getAddress().getPort() + "/ping");
        // Nothing in the app turns the flag on yet (no setter); the test does, as a subclass would.
        Field flag = HttpActionTask.class.getDeclaredField("showProgress");
        flag.setAccessible(true);
        // Set through reflection on the task before execute, so that the task shows its dialog.
        flag.setBoolean(task, true);

        task.execute();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's context wraps the activity that is in front, so the dialog stands over that
        // screen.
        assertSame(front, ((ContextWrapper) dialog.getContext()).getBaseContext());
        assertEquals("Connecting…", shadowOf(dialog).getMessage().toString());
        // The server is still blocked on the latch, so no result has arrived yet.
        assertNull(task.result);

        release.countDown();
        task.get(10, TimeUnit.SECONDS);
        // After get returns, idling the main looper runs the work the task posted there: the
        // dialog is dismissed and onResult is called.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertFalse(task.dialogShownAtResult);
        assertEquals(ActionStatus.OK, task.result.getStatus());
    }

    @Test
    public void withoutScreenInFrontTaskRunsWithoutDialog() throws Exception {
        // The only activity is paused and stopped, so no screen is in front when the task starts.
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        PingTask task = new PingTask("http://127.0.0.1:" + server.getAddress().getPort() + "/ping");
        Field flag = HttpActionTask.class.getDeclaredField("showProgress");
        flag.setAccessible(true);
        flag.setBoolean(task, true);
        // Released before execute, so the request answers at once in this test.
        release.countDown();
        task.execute();
        assertNull(ShadowDialog.getLatestDialog());
        task.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActionStatus.OK, task.result.getStatus());
    }
}
