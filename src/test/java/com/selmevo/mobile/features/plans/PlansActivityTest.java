/*
 * Opens PlansActivity from the recharge screen, picks the first plan and buys it in
 * PlanInfoActivity, first with no balance and then after a top-up of 10 on the local
 * BackendServer. await polls up to 100 times at 50 ms without asserting, so a timeout shows up as
 * a failure in the checks that follow. buy clicks the buy row, confirms the latest alert, waits
 * until a newer alert replaces it and returns that alert's message.
 */
package com.selmevo.mobile.features.plans;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Plans, opened from the recharge screen, listed by the stand-in server; buying is refused while the balance is short. */
@RunWith(RobolectricTestRunner.class)
public class PlansActivityTest {

    private BackendServer backend;

    @After
    public void stopServer() {
        backend.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static String buy(PlanInfoActivity info) throws InterruptedException {
        info.findViewById(R.id.plan_info_row_buy_click_receiver).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Compared by identity: the answer has arrived only once ShadowAlertDialog reports a
        // dialog other than the confirmation.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void plansAreListedAndBoughtOnlyWithEnoughBalance() throws Exception {
        backend = BackendServer.start();
        backend.addAccount("anna", "pw1");
        VippieApplication.getSettings().setApiUrl(backend.getBaseUrl());
        VippieApplication.getSettings().setAccount("anna", "pw1");

        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        recharge.findViewById(R.id.row_plans).performClick();
        Intent plansScreen = shadowOf(recharge).getNextStartedActivity();
        assertEquals(PlansActivity.class.getName(), plansScreen.getComponent().getClassName());
        PlansActivity plans = Robolectric.buildActivity(PlansActivity.class, plansScreen).setup().get();
        await(() -> plans.getListAdapter() != null);
        // The server's plan list yields 3 rows.
        assertEquals(3, plans.getListAdapter().getCount());
        ListView list = plans.getListView();
        // performItemClick with a null view, position 0 and id 0 picks the first plan, and the
        // shadow records the info screen it starts.
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(plans).getNextStartedActivity();
        PlanInfoActivity info = Robolectric.buildActivity(PlanInfoActivity.class, open).setup().get();
        await(() -> info.getListAdapter() != null);
        assertEquals(3, info.getListAdapter().getCount());

        // anna has not been topped up yet, so the first purchase is refused.
        assertEquals(info.getString(R.string.plan_info_not_enough_money), buy(info));
        backend.features.topUp("anna", 10);
        assertEquals("Transaction has been accomplished", buy(info));
        // After a successful purchase, the buy text switches to the active-plan string.
        assertEquals(info.getString(R.string.plan_info_plan_active), info.buyNowText.getText().toString());
    }
}
