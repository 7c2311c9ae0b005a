/*
 * Checks the check-rate screen against a local backend started fresh for each test, to which the
 * app's API URL is pointed. A prefix passed in the launch intent is looked up as soon as the
 * activity is set up. A typed prefix is looked up only when the check button is pressed. Results
 * arrive asynchronously, so text() polls the result views while running the main looper.
 */
package com.selmevo.mobile.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selmevo.backend.BackendServer;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.balance.CurrencyFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Check rate: a given prefix is looked up at once; a typed one on the check button. */
@RunWith(RobolectricTestRunner.class)
public class CheckrateActivityTest {

    private BackendServer backend;

    @Before
    public void startServer() throws Exception {
        backend = BackendServer.start();
        // The base URL is only known once the server has started, so the settings can only be
        // pointed at it after start().
        VippieApplication.getSettings().setApiUrl(backend.getBaseUrl());
    }

    @After
    public void stopServer() {
        backend.stop();
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper each round so posted
     * UI updates land. It returns the text even when it is still empty, so a timeout shows up as a
     * failed assertEquals rather than an exception.
     */
    private static String text(CheckrateActivity activity, int id) throws InterruptedException {
        TextView view = (TextView) activity.findViewById(id);
        for (int i = 0; i < 100 && view.getText().length() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return view.getText().toString();
    }

    @Test
    public void givenPrefixIsLookedUpWithoutTheInput() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckrateActivity.class).putExtra("EXTRA_PREFIX", "4930123");
        CheckrateActivity activity = Robolectric.buildActivity(CheckrateActivity.class, intent).setup().get();
        // With a prefix in the intent the input field is hidden, and the lookup starts without any
        // tap.
        assertEquals(View.GONE, activity.findViewById(R.id.checkrate_prefix).getVisibility());
        assertEquals("Germany", text(activity, R.id.checkrate_info_destination_value));
        // The expected rate goes through CurrencyFormat, so the symbol and format follow the app's
        // own formatting rather than a hard-coded string.
        assertEquals(CurrencyFormat.formatWithSymbol("0.02"), text(activity, R.id.checkrate_info_rate_value));
    }

    @Test
    public void typedPrefixIsLookedUpOnCheckAndCancelCloses() throws Exception {
        CheckrateActivity activity = Robolectric.buildActivity(CheckrateActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.checkrate_prefix)).setText("447700");
        activity.findViewById(R.id.checkrate_btn_checkrate).performClick();
        assertEquals("United Kingdom Mobile", text(activity, R.id.checkrate_info_destination_value));
        assertEquals(CurrencyFormat.formatWithSymbol("0.04"), text(activity, R.id.checkrate_info_rate_value));
        activity.findViewById(R.id.checkrate_btn_cancel).performClick();
        // Cancel closes the screen, which shows as isFinishing() under Robolectric.
        assertTrue(activity.isFinishing());
    }
}
