/*
 * Checks the recharge screen's balance, call rates, bonuses and billing binding against a local
 * BackendServer with account anna. A change is made on the server while a follow-up screen counts
 * as open, and then that screen is built and destroyed so the recharge screen refreshes. await and
 * the inline loops poll up to 100 times at 50 ms, idling the main looper between tries.
 */
package com.selmevo.mobile.features.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmevo.backend.BackendServer;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.balance.bonus.BonusGetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The recharge screen: balance, bonuses and rates from the back end, the store's billing stand-in. */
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

    /**
     * Polls until the view shows exactly the given text, then asserts it after about 5 seconds.
     */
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
        // Only the started intent is checked here, and TopUpPopUp is built separately below.
        activity.findViewById(R.id.row_web_payments).performClick();
        assertEquals(TopUpPopUp.class.getName(), org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The top-up lands on the server before the popup closes, so the refresh that closing
        // triggers reads the new balance.
        backend.features.topUp("anna", 12.5);
        // Closing the web top-up refreshes the balance that the recharge screen shows.
        Robolectric.buildActivity(TopUpPopUp.class).setup().destroy();
        // A balance of 12.5 is shown as "$12.50", with a dollar sign and two decimals.
        await((TextView) activity.findViewById(R.id.recharge_balance), "$12.50");
        ViewGroup callRates = (ViewGroup) activity.findViewById(R.id.rates_cr);
        for (int i = 0; i < 100 && callRates.getChildCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The first rate row must name Poland as its destination.
        TextView destination = (TextView) callRates.getChildAt(0).findViewById(R.id.rate_destination);
        assertEquals("Poland", destination.getText().toString());
    }

    /** A bonus got on the "get more" page shows once the page is closed. */
    @Test
    public void bonusesOfTheAccountAreShown() throws Exception {
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        activity.findViewById(R.id.row_get_more).performClick();
        assertEquals(BonusGetActivity.class.getName(), org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The bonus is added between opening and closing the get-more page, and destroying
        // BonusGetActivity is what makes the screen show it.
        backend.features.addBonus("anna", "Free minutes", 30);
        Robolectric.buildActivity(BonusGetActivity.class).setup().destroy();
        ViewGroup bonuses = (ViewGroup) activity.findViewById(R.id.bonus_items_section);
        for (int i = 0; i < 100 && bonuses.getChildCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The bonus section must be visible once it holds an item.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bonus_section).getVisibility());
        assertEquals("Free minutes", ((TextView) bonuses.getChildAt(0).findViewById(R.id.bonus_min_desc)).getText().toString());
    }

    /** The store's billing is bound while the screen is open; it owns nothing, so no store product is offered. */
    @Test
    public void theStoreOwnsNothingAndIsReleasedWhenTheScreenIsLeft() throws Exception {
        ActivityController<RechargeActivity> screen = Robolectric.buildActivity(RechargeActivity.class).setup();
        RechargeActivity activity = screen.get();
        // The store owns nothing, so the product list stays GONE and no activity is started.
        assertEquals(View.GONE, activity.rechargeList.getVisibility());
        assertEquals(null, org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
        // After finish and destroy, the billing helper's serviceConnection must be among the
        // connections the application has unbound.
        activity.finish();
        screen.pause().stop().destroy();
        assertTrue(org.robolectric.Shadows.shadowOf(activity.getApplication()).getUnboundServiceConnections()
                .contains(activity.billingHelper.serviceConnection));
    }
}
