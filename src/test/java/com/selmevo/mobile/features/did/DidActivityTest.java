/*
 * Walks from the recharge screen to DidActivity and orders a number twice against a local
 * BackendServer: first with no balance, then after topping anna up by 5. waitFor polls up to 100
 * times at 50 ms, idling the main looper so request results reach the UI, and then asserts the
 * condition. shown finds the visible dialog that is not a progress dialog. order uses both to
 * click order, confirm, wait for the answer dialog and return its message.
 */
package com.selmevo.mobile.features.did;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import com.selmevo.backend.BackendServer;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.recharge.RechargeActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The numbers screen, opened from the recharge screen, over the stand-in's /did.ashx. */
@RunWith(RobolectricTestRunner.class)
public class DidActivityTest {

    private BackendServer backend;

    @After
    public void stopServer() {
        backend.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Fails the test if the condition is still false after about 5 seconds.
        assertTrue(done.getAsBoolean());
    }

    private static AlertDialog shown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Progress dialogs are skipped because one may be showing while a request runs. The
            // first showing AlertDialog found is returned, or null when none shows.
            if (!(dialog instanceof ProgressDialog) && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** Orders, confirms, gives the answer's message. */
    private static String order(DidActivity activity) throws InterruptedException {
        activity.findViewById(R.id.order).performClick();
        // Here shown() is the confirmation, and its positive button sends the order and dismisses
        // that dialog.
        shown().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // With the confirmation gone, the next showing AlertDialog is the answer.
        waitFor(() -> shown() != null);
        String text = ((TextView) shown().findViewById(android.R.id.message)).getText().toString();
        // Dismissed so the next order call's shown() finds its own confirmation and not this
        // answer.
        shown().dismiss();
        return text;
    }

    @Test
    public void buyingANumberChargesTheBalanceAndListsIt() throws Exception {
        backend = BackendServer.start();
        backend.addAccount("anna", "pw1");
        VippieApplication.getSettings().setApiUrl(backend.getBaseUrl());
        VippieApplication.getSettings().setAccount("anna", "pw1");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        recharge.findViewById(R.id.row_numbers).performClick();
        Intent numbersScreen = org.robolectric.Shadows.shadowOf(recharge).getNextStartedActivity();
        assertEquals(DidActivity.class.getName(), numbersScreen.getComponent().getClassName());
        DidActivity activity = Robolectric.buildActivity(DidActivity.class, numbersScreen).setup().get();
        // Ordering is only possible once the area data are in, so this waits for areaAdapter and
        // for an enabled order button.
        waitFor(() -> activity.areaAdapter != null && activity.findViewById(R.id.order).isEnabled());
        assertEquals(0, activity.numbersList.getChildCount());

        // anna has not been topped up yet, so the first order is refused with the
        // insufficient-funds text.
        assertEquals(activity.getString(R.string.did_insufficient_funds), order(activity));

        backend.features.topUp("anna", 5);
        String bought = order(activity);
        // The success message ends, after its last space, with the bought number, which starts
        // with 4930.
        assertTrue(bought.startsWith(activity.getString(R.string.did_buy_succes) + " 4930"));
        waitFor(() -> activity.numbersList.getChildCount() == 1);
        TextView row = activity.numbersList.getChildAt(0).findViewById(R.id.row_text);
        // The row shows that same number with a leading "+": an answer ending " 4930…" gives the
        // row "+4930…".
        assertEquals("+" + bought.substring(bought.lastIndexOf(' ') + 1), row.getText().toString());
    }
}
