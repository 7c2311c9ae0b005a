package com.selmevo.mobile.features.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmevo.backend.BackendServer;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/** The recharge screen: balance and rates from the back end, buying through the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    private BackendServer backend;

    @Before
    public void startServer() throws Exception {
        backend = BackendServer.start();
        backend.addAccount("anna", "pw1");
        VippieApplication.getSettings().setApiUrl(backend.getBaseUrl());
        VippieApplication.getSettings().setAccount("anna", "pw1");
    }

    @After
    public void stopServer() {
        backend.stop();
    }

    private static void await(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 100 && !view.getText().toString().equals(text); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(text, view.getText().toString());
    }

    @Test
    public void showsTheRatesAndTheBalanceAfterATopUp() throws Exception {
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        activity.findViewById(R.id.row_web_payments).performClick();
        assertEquals(TopUpPopUp.class.getName(), org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        backend.features.topUp("anna", 12.5);
        // Closing the web top-up refreshes the balance that the recharge screen shows.
        Robolectric.buildActivity(TopUpPopUp.class).setup().destroy();
        await((TextView) activity.findViewById(R.id.recharge_balance), "$12.50");
        ViewGroup callRates = (ViewGroup) activity.findViewById(R.id.rates_cr);
        for (int i = 0; i < 100 && callRates.getChildCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        TextView destination = (TextView) callRates.getChildAt(0).findViewById(R.id.rate_destination);
        assertEquals("Poland", destination.getText().toString());
    }

    @Test
    public void buyingReportsThatNoStoreCanSell() {
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        activity.rechargeList.setAdapter(new PlanAdapter(activity, Collections.singletonList(new PlanItem("credit_10"))));
        activity.onPlanSelected(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.billing_not_supported_message),
                org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
    }
}
