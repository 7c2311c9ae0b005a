package com.selmevo.mobile.payment.google;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selmevo.mobile.net.ActionResult;
import com.selmevo.mobile.net.ActionStatus;
import com.selmevo.mobile.payment.ResultCode;
import com.voipswitch.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles in-app billing intents from Android Market and sends billing requests
 * to MarketBillingService.
 */
public class GooglePaymentsService extends Service implements ServiceConnection {
    /**
     * The list of requests that are pending while we are waiting for the connection to
     * MarketBillingService to be established.
     */
    static LinkedList pendingRequests = new LinkedList();

    /**
     * The list of requests that we have sent to MarketBillingService, but for which we have
     * not yet received a response code. The HashMap is indexed by the request ID that each
     * request contains.
     */
    static HashMap requestsById = new HashMap();

    /**
     * If we're bound to Android Market's MarketBillingService, this field contains
     * the interface necessary to talk to that service. Otherwise we are currently
     * just waiting to create a new connection to it (which will happen when
     * we process the pending request queue).
     */
    static com.android.a.a.d billingService;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        handleCommand2(intent, startId);
    }

    /**
     * This is called when we receive one of Android Market's intents.
     *
     * @param intent  the intent
     * @param startId an ID that uniquely identifies this request
     */
    public void handleCommand2(Intent intent, int startId) {
        if (intent == null)
            return;
        final String action = intent.getAction();
        Logger.info("BillingService: handleCommand() action: " + action);

        if ("CONFIRM_NOTIFICATION".equals(action)) {
            String[] notifyIds = intent.getStringArrayExtra("notification_id");
            confirmNotifications(startId, notifyIds);
        } else if ("GET_PURCHASE_INFORMATION".equals(action)) {
            String notifyId = intent.getStringExtra("notification_id");
            getPurchaseInformation(startId, new String[]{notifyId});
        } else if ("com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(action)) {
            final String signedData = intent.getStringExtra("inapp_signed_data");
            final String signature = intent.getStringExtra("inapp_signature");
            processSignedPurchases(startId, signedData, signature);
        } else if ("com.android.vending.billing.RESPONSE_CODE".equals(action)) {
            final long requestId = intent.getLongExtra("request_id", -1);
            final int responseCodeIndex = intent.getIntExtra("response_code",
                    ResultCode.RESULT_ERROR.ordinal());
            completeRequest(requestId, ResultCode.fromIndex(responseCodeIndex));
        }
    }

    /**
     * Binds to Android Market's MarketBillingService.
     *
     * @return true if the binding to Android Market's MarketBillingService succeeded
     */
    final boolean bindBillingService() {
        try {
            if (bindService(new Intent("com.android.vending.billing.MarketBillingService.BIND"), this, Context.BIND_AUTO_CREATE))
                return true;

            Logger.error("Could not bind to service.");
        } catch (SecurityException e) {
            Logger.error("Security exception: " + e);
        }
        return false;
    }

    /**
     * Confirms receipt of a purchase state change. Each {@code notifyId} is an
     * opaque identifier that came from a PURCHASE_STATE_CHANGED notification.
     *
     * @param startId   an identifier for the invocation instance of this service
     * @param notifyIds a list of opaque identifiers associated with purchase state changes.
     * @return true if the request was successfully sent to Android Market
     */
    private boolean confirmNotifications(int startId, String[] notifyIds) {
        ConfirmNotificationsRequest request = new ConfirmNotificationsRequest(this,
                startId, notifyIds);
        return request.execute();
    }

    /**
     * Gets the purchase information for the given notification IDs.
     *
     * @param startId   an identifier for the invocation instance of this service
     * @param notifyIds a list of opaque identifiers associated with purchase state changes
     * @return true if the request was successfully sent to Android Market
     */
    private boolean getPurchaseInformation(int startId, String[] notifyIds) {
        GetPurchaseInformationRequest request = new GetPurchaseInformationRequest(this,
                startId, notifyIds);
        return request.execute();
    }

    /**
     * Verifies the signature on the raw purchase data, finalizes the transactions on the
     * remote server, dispatches every purchase and confirms the notifications of the
     * transactions that were finalized.
     *
     * @param startId    an identifier for the invocation instance of this service
     * @param signedData the signed JSON string (signed by the MarketBilling service key)
     * @param signature  the signature for the signedData
     */
    private void processSignedPurchases(int startId, String signedData,
                                        String signature) {
        ArrayList<PurchaseInfo> purchases = BillingSecurity.verifyPurchases(getBaseContext(),
                signedData, signature);
        if (purchases == null) {
            return;
        }
        final List<String> confirmedIds = finalizeTransaction(signedData, signature);
        final List<String> ids = new ArrayList<String>();
        for (PurchaseInfo purchase : purchases) {
            if (purchase.notificationId != null && confirmedIds.contains(purchase.notificationId)) {
                ids.add(purchase.notificationId);
            }
            NotificationDispatcher.dispatch(this, purchase.state, purchase.productId, purchase.orderId,
                    purchase.purchaseTime, purchase.developerPayload);
        }
        if (!ids.isEmpty()) {
            confirmNotifications(startId, ids.toArray(new String[ids.size()]));
        }
    }

    /**
     * Sends the signed data to the remote server to finalize the transactions.
     *
     * @return the notification IDs of the transactions that were finalized successfully
     */
    private List<String> finalizeTransaction(String signedData, String signature) {
        final List<String> result = new ArrayList<String>();
        FinalizeTransactionRequest request = new FinalizeTransactionRequest(this);
        request.getCommand().setParams(new String[]{signedData, signature});
        final ActionResult aResult = request.executeSync(new Void[0]);
        if (ActionStatus.OK.equals(aResult.getStatus())) {
            final String[] parts = aResult.getParts();
            if (parts != null) {
                try {
                    for (String json : parts) {
                        final JSONObject object = new JSONObject(json);
                        final String status = object.getString("status");
                        final String notificationId = object.getString("notificationId");
                        final String orderId = object.getString("orderId");
                        if ("0".equals(status)) {
                            result.add(notificationId);
                            Logger.debug(String.format("BillingService.FinalizeTransaction OK, " +
                                            "will send notification to Google Checkout for product orderId:%s, notificationId:%s",
                                    orderId, notificationId));
                        } else {
                            String message = object.getString("message");
                            Logger.debug(String.format("BillingService.FinalizeTransaction FAIL, " +
                                            "product will not notify orderId:%s, notificationId:%s status:%s reason:%s",
                                    orderId, notificationId, status, message));
                        }
                    }
                } catch (JSONException e) {
                    Logger.warn("BillingService: problem with parsing response", e);
                }
            }
        } else {
            Logger.info("BillingService.FinalizeTransaction FAILED",
                    aResult.getException());
        }
        return result;
    }

    /**
     * Passes the response code to the request with the given ID and forgets the request.
     *
     * @param requestId the request ID from the Market billing service returned
     *                  when the request was made
     * @param responseCode the response code returned from Android Market
     */
    private void completeRequest(long requestId, ResultCode responseCode) {
        BillingRequest request = (BillingRequest) requestsById.get(requestId);
        if (request != null) {
            request.onResponseCode(responseCode);
        }
        requestsById.remove(requestId);
    }

    /**
     * Runs any pending requests that are waiting for a connection to the service
     * to be established.
     */
    private void runPendingRequests() {
        int maxStartId = -1;
        for (; ; ) {
            BillingRequest request = (BillingRequest) pendingRequests.peek();
            if (request == null) {
                break;
            }
            if (request.start()) {
                pendingRequests.remove();
                if (maxStartId < request.getStartId()) {
                    maxStartId = request.getStartId();
                }
            } else {
                // The request could not be sent, so bind to the service again.
                bindBillingService();
                return;
            }
        }

        // All pending requests are done, so stop the service.
        if (maxStartId >= 0) {
            stopSelf(maxStartId);
        }
    }

    /**
     * This is called when we have established a connection to MarketBillingService and
     * can
     * send messages to it.
     *
     * @param name    the component name of the service that we connected to
     * @param service the IBinder of the service that we connected to
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        billingService = com.android.a.a.e.a(service);
        runPendingRequests();
    }

    /**
     * This is called when we are disconnected from MarketBillingService.
     *
     * @param name the component name of the service that we connected to
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        billingService = null;
    }
}
