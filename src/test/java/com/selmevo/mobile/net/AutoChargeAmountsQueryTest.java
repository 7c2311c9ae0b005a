/*
 * Points the online-shop URL setting at a local backend and runs AutoChargeAmountsQuery inside a
 * SoapCallTask, as a screen would. The task's result lands in a one-slot array: parsed amounts on
 * success, and null otherwise. The tests set up the backend's amount rows per client type and
 * check which rows come back and in what order.
 */
package com.selmevo.mobile.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selmevo.backend.BackendServer;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.recharge.ChargeAmount;
import com.selmevo.mobile.settings.AccountSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The auto-charge amounts come from the online shop over SOAP as ChargeAmount values. */
@RunWith(RobolectricTestRunner.class)
public class AutoChargeAmountsQueryTest {
    private BackendServer backend;

    @Before
    public void startServer() throws Exception {
        backend = BackendServer.start();
        // Every test starts pointed at the shop path; the failure test later changes it to a path
        // the backend does not serve.
        pointAt("/osand/wsOnlineShop.asmx");
    }

    private void pointAt(String path) {
        AccountSettings settings = VippieApplication.getSettings();
        // The setting is saved, so the task reads the URL that this test set.
        settings.getEntry(AccountSettings.KEY_ONLINE_SHOP_URL).setValue(backend.getBaseUrl() + path);
        settings.save();
    }

    @After
    public void stopServer() {
        backend.stop();
    }

    /** Runs the query as a screen would: amounts on success, null on failure. */
    private ChargeAmount[] query() throws Exception {
        // An anonymous class can only write through a final reference, hence the one-element
        // array; it stays null unless the result code is SUCCESS.
        final ChargeAmount[][] amounts = new ChargeAmount[1][];
        SoapCallTask task = new SoapCallTask(VippieApplication.getContext(), false) {
            private final AutoChargeAmountsQuery request = new AutoChargeAmountsQuery();

            @Override
            public ServiceRequest createRequest() {
                return request;
            }

            @Override
            public void handleResult(ServiceResult result) {
                if (result.getCode() == ServiceResult.SUCCESS) {
                    amounts[0] = (ChargeAmount[]) request.parseReguest(result.getResponse());
                }
            }
        };
        // get waits for the background call; idling the main looper then lets any result handling
        // queued there run before amounts[0] is read.
        task.execute().get();
        ShadowLooper.idleMainLooper();
        return amounts[0];
    }

    @Test
    public void amountsOfferedToTheAppsClientTypeComeBack() throws Exception {
        backend.addChargeAmount(32, 25.5, "Twenty-five fifty");
        backend.addChargeAmount(32, 10, "Ten");
        backend.addChargeAmount(7, 99, "Other client");
        // 25.5 was added before 10, yet 10 comes first; the row added under 7 is left out, which
        // leaves two rows.
        ChargeAmount[] amounts = query();
        assertEquals(2, amounts.length);
        assertEquals(10.0, amounts[0].getAmount(), 0);
        assertEquals("Ten", amounts[0].getDescription());
        assertEquals(25.5, amounts[1].getAmount(), 0);
        assertEquals("Twenty-five fifty", amounts[1].getDescription());
    }

    @Test
    public void faultOrHttpErrorGivesNone() throws Exception {
        backend.addChargeAmount(7, 99, "Other client");
        // With only a row under 7 the result is null rather than an empty array.
        assertNull(query());
        pointAt("/missing.asmx");
        backend.addChargeAmount(32, 10, "Ten");
        // The URL now names a missing path, so the query gives null even though a row under 32
        // exists.
        assertNull(query());
    }
}
