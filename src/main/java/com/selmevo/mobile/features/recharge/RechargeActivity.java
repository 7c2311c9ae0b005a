/*
 * Recharge screen showing the balance, bonus rows, per-country call and SMS rates, and entry
 * points to top-up, numbers and plans. onCreate binds the views, connects BillingHelper to the
 * Play Store billing service, sets up the rate adapters and starts loading rates. Listener and
 * task classes then call back into package-private methods such as setBalanceText,
 * populateBonusList, updateRates and finalizeTransactions; balance-service changes are posted
 * through uiHandler first. In-app purchase results arrive in onActivityResult, are finalized with
 * the server on a background thread, and are consumed through BillingHelper.
 */
package com.selmevo.mobile.features.recharge;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selmevo.mobile.BaseActivity2;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.FeatureRegistry;
import com.selmevo.mobile.features.balance.Balance;
import com.selmevo.mobile.features.balance.BalanceService;
import com.selmevo.mobile.features.balance.BalanceTrigger;
import com.selmevo.mobile.features.balance.bonus.BonusGetActivity;
import com.selmevo.mobile.features.balance.bonus.BonusItem;
import com.selmevo.mobile.features.did.DidActivity;
import com.selmevo.mobile.features.plans.PlansActivity;
import com.selmevo.mobile.features.rates.RatesAdapter;
import com.selmevo.mobile.features.rates.RatesData;
import com.selmevo.mobile.features.rates.RatesLoader;
import com.selmevo.mobile.net.ActionResult;
import com.selmevo.mobile.net.ActionStatus;
import com.selmevo.mobile.payment.PaymentRequest;
import com.selmevo.mobile.payment.PaymentType;
import com.selmevo.mobile.widget.LinearListView;
import com.voipswitch.util.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends BaseActivity2 {
    /**
     * Formats with exactly two decimals, e.g. 3.5 becomes "3.50".
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Formats as a whole number, e.g. 2.6 becomes "3".
     */
    static final DecimalFormat integerFormat = new DecimalFormat("0");
    
    LinearListView rechargeList;
    private LinearLayout plansRow;
    BillingHelper billingHelper;
    Spinner countrySpinner;
    RateSpinnerAdapter countryAdapter;
    private LinearLayout getMoreRow;
    private LinearLayout numbersRow;

    private LinearLayout webPaymentsRow;

    private LinearLayout bonusSection;

    private LinearLayout bonusItemsSection;
    private TextView bonusEmptyText;
    private TextView balanceText;
    private BalanceService balanceManager;

    private String storeName;


    private LinearListView callRatesList;
    private LinearListView smsRatesList;
    private TextView callRatesText;
    private TextView smsRatesText;
    ProgressBar countryProgress;
    private RatesAdapter callRatesAdapter;
    private RatesAdapter smsRatesAdapter;
    private RatesLoader ratesLoader;
    private ScrollView scrollView;
    private com.selmevo.mobile.payment.PaymentRequest paymentSession;
    private TextView offersText;
    /**
     * Created with the activity, so onStart can re-attach the same observer after onStop has
     * cleared it.
     */
    private PaymentListener paymentListener = new PaymentListener(this);


    /**
     * Rebuilds the bonus rows from scratch: one inflated row per item, showing its type and its
     * minimum through the account_left string. The list must hold BonusItem objects, or the cast
     * in the loop fails.
     */
    void populateBonusList(CopyOnWriteArrayList updatedBonuses)
    {
        bonusItemsSection.removeAllViews();
        LayoutInflater inflater = this.getLayoutInflater();

        for (BonusItem b : (CopyOnWriteArrayList<BonusItem>) updatedBonuses)
        {
            View v = inflater.inflate(R.layout.bonus_list_row, null);
            TextView minDesc = (TextView)v.findViewById(R.id.bonus_min_desc);
            TextView minLeft = (TextView)v.findViewById(R.id.bonus_min_left);
            minDesc.setText(b.type);
            minLeft.setText(String.format(this.getString(R.string.account_left), String.valueOf(b.minimum)));
            this.bonusItemsSection.addView(v);
        }

        // An empty list shows the empty text but leaves bonusSection's visibility as it was;
        // onResume hides the section while it has no rows.
        if (updatedBonuses.size() > 0) {
            this.bonusSection.setVisibility(View.VISIBLE);
            this.bonusEmptyText.setVisibility(View.GONE);
        } else {
            this.bonusEmptyText.setVisibility(View.VISIBLE);
        }

    }
    
    final void setBalanceText(final String text){
    	this.balanceText.setText(text);
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.recharge_list);

        // bindViews registers balanceListener, which is already non-null here because field
        // initializers run before onCreate.
        bindViews();
        
        this.billingHelper = new BillingHelper(this);
		String senderName = "com.android.vending.billing.InAppBillingService.BIND";
		Intent serviceIntent = new Intent(senderName);
		serviceIntent.setPackage("com.android.vending");
		// Binding through the application context ties this service connection to the application
		// rather than to this activity.
		boolean googleServiceResult = RechargeActivity.this.getApplicationContext().bindService(serviceIntent, billingHelper.serviceConnection, Context.BIND_AUTO_CREATE);
		Logger.info("RechargeActivity google service bind result: " + googleServiceResult);       
        
        // The rate adapters must exist before updateRateVisibility runs, because it calls isEmpty
        // on them.
        initRatesViews();
        this.updateRateVisibility();
        
        // isAmazonBilling, isGooglePlayBilling and isLegacyBilling return fixed values, so this
        // chain always takes the web-payments branch.
        if(isAmazonBilling()) {
			this.startPurchaseFlow();
		} else if(isGooglePlayBilling()) {
			this.bindWebPaymentsClick();
		} else if (isLegacyBilling()) {
			this.hideWebPayments();
		}
        this.bindGetMoreClick();
        // loadRates creates ratesLoader, which requestRatesForCountry needs before any single
        // country can be requested.
        this.billingHelper.start();
        this.loadRates();
    }


    @Override
	protected void onResume() { 
		super.onResume();
		// Hidden on resume while it has no rows; populateBonusList shows it once bonuses come.
		if (this.bonusItemsSection.getChildCount() == 0) {
			this.hideBonusSection();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases billing only when the activity is finishing, so a pause for another screen
		// keeps the helper. A failing release is printed, not rethrown.
		if (this.isFinishing() && this.billingHelper != null) {
			try {
				this.billingHelper.release();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}


	private void bindWebPaymentsClick() {
		this.webPaymentsRow.setOnClickListener(new TopUpClickListener(this));
	}


	private void hideWebPayments() {
		this.webPaymentsRow.setVisibility(View.GONE);
	}


	private boolean isLegacyBilling() {
		return false;
	}


	/**
	 * Opens the top-up web pop-up as its own activity; TopUpClickListener calls this from the
	 * web-payments row.
	 */
	final void openTopUp()
	{
		Intent i = new Intent(this, TopUpPopUp.class);
        startActivity(i);        
	}

    private boolean isGooglePlayBilling() {
		return true;
	}

	private boolean isAmazonBilling() {
		return false;
	}
	
	private void startPurchaseFlow()
	{
	   
		// When offline, this shows dialog 3. Otherwise it creates, observes and executes the
		// payment session, then shows dialog 1 if the session reports itself unavailable.
		final boolean hasNetConnection = VippieApplication.isInternetAvailable();
		if (!hasNetConnection) {
			this.showDialog(3);                     
		}else{	

            paymentSession = FeatureRegistry.getInstance().getPayment(this);
            paymentSession.setObserver(paymentListener);
            paymentSession.execute(PaymentType.RECHARGE);

            if (!paymentSession.isAvailable()) {
                this.showDialog(1);
            }
		}
	}


	private void bindGetMoreClick() {
        this.getMoreRow.setOnClickListener(new BonusClickListener(this));
	}

	private void loadRates() {
		RatesListener l = new RatesListener(this);

		// The loader is kept in a field because requestRatesForCountry reuses it for later
		// per-country loads.
		this.ratesLoader = new RatesLoader(this);
		this.ratesLoader.setListener(l);
		this.ratesLoader.load();
	}



	/**
	 * Static so that BonusClickListener can open the bonus screen from any context.
	 */
	public static void startBonusGet(Context context)
	{
		Intent i = new Intent(context, BonusGetActivity.class);
		context.startActivity(i);
	}

    /**
     * Looks up the rows and text views, hides rechargeList and shows the web-payments row. It then
     * registers for balance changes, shows the current balance at once if the service has one, and
     * wires the numbers and plans rows.
     */
    private void bindViews()
    {
        scrollView = (ScrollView) findViewById(R.id.recharge_scrollview);
        rechargeList = (LinearListView)findViewById(R.id.recharge_list);
        rechargeList.setVisibility(View.GONE);
        
        webPaymentsRow = (LinearLayout)findViewById(R.id.row_web_payments);
        webPaymentsRow.setVisibility(View.VISIBLE);
        
        getMoreRow = (LinearLayout)findViewById(R.id.row_get_more);
        switch (3) {
			case 1:
				this.storeName = "Google Play";
				break;
			case 2:
				this.storeName = "Amazon";
				break;

			default:
				break;
		}
        
        bonusSection = (LinearLayout)findViewById(R.id.bonus_section);
        bonusItemsSection = (LinearLayout)findViewById(R.id.bonus_items_section);
        bonusEmptyText = (TextView)findViewById(R.id.bonus_empty_text);

        balanceText = (TextView)findViewById(R.id.recharge_balance);
        this.balanceManager = VippieApplication.getFeatures().getBalanceService();
        String initialBalance = null;
        if (this.balanceManager != null) {
			this.balanceManager.addListener(this.balanceListener);
			Balance balance = this.balanceManager.getBalance();
			if (balance != null) {
				initialBalance = balance.getAmountText();
			}
		}
        
        // Without a service or a balance, the text keeps its layout value until the first balance
        // callback.
        if (initialBalance != null) {
			this.setBalanceText(initialBalance);
		}

        plansRow = (LinearLayout)findViewById(R.id.row_plans);
        
        numbersRow = (LinearLayout)findViewById(R.id.row_numbers);
        offersText = (TextView)findViewById(R.id.offers);
        
        // The numbers and plans rows open their screens; the offers row is always hidden on this
        // screen, as is rechargeList above.
        numbersRow.setOnClickListener(v -> startActivity(new Intent(this, DidActivity.class)));
        plansRow.setOnClickListener(v -> startActivity(new Intent(this, PlansActivity.class)));
        hideOffers();
    }

	private void hideBonusSection() {
		this.bonusSection.setVisibility(View.GONE);
	}

	private void hideOffers() {
		this.offersText.setVisibility(View.GONE);
	}


	private void hidePlans() {
		this.plansRow.setVisibility(View.GONE);
	}


	private void hideNumbers() {
		this.numbersRow.setVisibility(View.GONE);
	}

    private void initRatesViews() {
    	this.callRatesText = (TextView)findViewById(R.id.rates_call_rates);
    	this.smsRatesText = (TextView)findViewById(R.id.rates_sms_rates);
    	this.countrySpinner = (Spinner)findViewById(R.id.rates_country_spiner);
    	this.callRatesList = (LinearListView)findViewById(R.id.rates_cr);
    	this.smsRatesList = (LinearListView)findViewById(R.id.rates_sr);

    	this.countryAdapter = new RateSpinnerAdapter(this);		
		this.countrySpinner.setOnItemSelectedListener(new CountrySelectListener(this));
    	this.countryProgress = (ProgressBar)findViewById(R.id.rates_country_progress);

    	// The spinner starts non-clickable, with its progress bar showing, while the rates load.
    	this.countrySpinner.setClickable(false);
    	this.countryProgress.setVisibility(View.VISIBLE);

    	this.callRatesAdapter = new RatesAdapter(this);
    	this.callRatesList.setAdapter(callRatesAdapter);
    	this.smsRatesAdapter = new RatesAdapter(this);
    	this.smsRatesList.setAdapter(smsRatesAdapter);
    }

    boolean firstRatesLoad = true;
    
	/**
	 * Asks the loader created in loadRates for one country's rates, so it depends on loadRates
	 * having run first.
	 */
	final void requestRatesForCountry(String code) {
		this.ratesLoader.loadForCountry(code);
	}

	/**
	 * Replaces the rates in both adapters and refreshes their lists, so the call and SMS lists
	 * show the newly loaded data.
	 */
	void updateRates(RatesData u) {	
		this.callRatesAdapter.setRates(u.getCallRates());
		this.callRatesAdapter.notifyDataSetChanged();

		this.smsRatesAdapter.setRates(u.getSmsRates());
		this.smsRatesAdapter.notifyDataSetChanged();
		
		// Runs after the adapters change, so each heading follows whether its list is now empty.
		this.updateRateVisibility();

		// the first load only fills the lists, later loads scroll them into view
		if (this.firstRatesLoad) {
			this.firstRatesLoad = false;
		} else {
			
			// Posting defers the scroll until the current UI message has completed.
			this.uiHandler.post(new ScrollRunnable(this));
	        
		}
	}

    /**
     * Created with the activity on its main thread, so tasks posted here run on that thread.
     */
    Handler uiHandler = new Handler();

	String selectedCountry = "";

	int selectedPosition = 0;

	/**
	 * Initialized at construction, before onCreate, so bindViews registers and onDestroy removes
	 * the same instance.
	 */
	private com.selmevo.mobile.features.balance.BalanceListener balanceListener = new BalanceListener(this);
    
	final void scrollDown() {
		// Scrolls down by the display height minus 100 pixels, e.g. 1820 pixels on a display 1920
		// pixels tall.
		int scrollDistance = this.getWindow().getWindowManager().getDefaultDisplay().getHeight() - 100;
		this.scrollView.scrollBy(0, scrollDistance);
	}


	private void updateRateVisibility() {
    	if (this.callRatesAdapter.isEmpty()) {
    		this.callRatesText.setVisibility(View.GONE);
    	} else {
    		this.callRatesText.setVisibility(View.VISIBLE);
    	}
    	if (this.smsRatesAdapter.isEmpty()) {
    		this.smsRatesText.setVisibility(View.GONE);
    	} else {
    		this.smsRatesText.setVisibility(View.VISIBLE);
    	}
    }
	
    /**
     * Buys the plan at the given row of rechargeList by its SKU. Nothing happens when the list has
     * no adapter or the row's item is null.
     */
    void onPlanSelected(int position){
        //Get the list adapter of the full list
        PlanAdapter adapter = (PlanAdapter) rechargeList.getAdapter();

        if (adapter != null)
        {
            //get the item that was clicked
            PlanItem object = (PlanItem)adapter.getItem(position);

            if (object != null)
            {
            	billingHelper.purchase(object.getSku());
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The observer is attached only between onStart and onStop, so payment callbacks do not
        // reach a stopped activity.
        if(paymentSession != null){
            paymentSession.setObserver(paymentListener);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(paymentSession != null){
            paymentSession.clearObserver();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the balance service from calling into the destroyed activity;
        // nulling the field keeps later code from using it.
        if (this.balanceManager != null) {
            this.balanceManager.removeListener(this.balanceListener);
            this.balanceManager = null;
        }
        if (paymentSession != null) {
            paymentSession.release();
        }
    }


    @Override
	protected Dialog onCreateDialog(final int id) {
        Dialog dialog = null;
        // Ids 1, 2 and 3 map to error dialogs; any other id returns null.
        switch (id) {
        case 1:
            dialog = buildErrorDialog(
                    this.getString(R.string.billing_cannot_connect_title, this.storeName),
                    this.getString(R.string.billing_cannot_connect_message, this.storeName));
            break;
        case 2:
        	dialog = buildErrorDialog(this.getString(R.string.billing_not_supported_title),
        			this.getString(R.string.billing_not_supported_message));
        	break;
        case 3:
        	dialog = buildErrorDialog(this.getString(R.string.billing_not_supported_title),
        			this.getString(R.string.regstate_default_error));
        	break;
        }
        return dialog;
    }
    
    /**
     * Builds a non-cancelable warning dialog whose only button is OK. A null title leaves the
     * dialog untitled.
     */
    private Dialog buildErrorDialog(final String title, final String message) {
    	final AlertDialog.Builder alert = new AlertDialog.Builder(this);
    	if (title != null) {
    		alert.setTitle(title);
    	}
    	return alert.setIcon(android.R.drawable.stat_sys_warning)
    			.setMessage(message)
    			.setCancelable(false)
    			.setPositiveButton(android.R.string.ok, new DismissListener(this))
    			.create();
    }
    
    /**
     * Returns the first adapter row whose label contains the upper-cased code in brackets, e.g.
     * "pl" finds "Poland (+48) [PL]". An empty code or no match gives 0. The argument must not be
     * null, since equals is called on it.
     */
    protected int findCountryPosition(final String country) {
        int defaultPosition = 0;
        if (!country.equals("")) {
            for (int i = 0; i < this.countryAdapter.getCount(); i++) {
                if (this.countryAdapter.getItem(i).toString().contains("[" + country.toUpperCase() + "]")) {
                    defaultPosition = i;
                    break;
                }
            }
        }
    	return defaultPosition;
    }


	/**
	 * Selects the PL row, or row 0 when there is none, with animation.
	 */
	final void selectDefaultCountry() {
		int defaultPosition = this.findCountryPosition("PL");
		this.countrySpinner.setSelection(defaultPosition, true);
	}


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// result of the in-app billing purchase flow
    	if (requestCode == 1001 && data != null) {
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");

    		// Results other than RESULT_OK are dropped without finalizing or consuming.
    		if (resultCode == RESULT_OK) {
    			JSONObject jo;
    			try {
    				jo = new JSONObject(purchaseData);
    				// If purchaseData is not JSON or lacks purchaseToken, the exception skips both
    				// finalizing and consuming.
    				String consumeToken = jo.getString("purchaseToken");
    				
    				String inappPurchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");

    				BillingFinalizeTask task = new BillingFinalizeTask(this, inappPurchaseData, signature);
    				// finalizeTransactions uses executeSync, so it runs on its own thread; consume
    				// below does not wait for it to finish.
    				new Thread(task).start();

    				// consume
    	    		this.billingHelper.consume(consumeToken);
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
			}
    	}    	


    }

    /**
     * Sends the purchase data and signature through executeSync, which is why callers run it off
     * the UI thread. On OK with parts, it refreshes the balance and reads each part as JSON with
     * status, notificationId and orderId; status "0" adds the notification id to the returned
     * list, and any other status logs its message. A non-OK result refreshes the balance and logs
     * the failure. OK with null parts does neither and returns an empty list.
     */
    final List finalizeTransactions(String ipData, String ipSignature) {
    	List notificationsToAck = new ArrayList();
        FinalizeRequest request = new FinalizeRequest(RechargeActivity.this);
        request.getCommand().setParamArray(new String[] {ipData, ipSignature});
        ActionResult result = request.executeSync();

        if (ActionStatus.OK.equals(result.getStatus())) {
            final String[] fails = result.getParts();
            if (fails != null) {
                
                this.balanceManager.refresh(BalanceTrigger.REFRESH);
                
                JSONObject jo;
                try {
                    // A part that fails to parse ends the loop; ids already added stay in the
                    // list.
                    for (String s : fails) {
                        jo = new JSONObject(s);
                        String status = jo.getString("status");
                        String notificationId = jo.getString("notificationId");
                        String orderId = jo.getString("orderId");
                        if ("0".equals(status)) {
                            notificationsToAck.add(notificationId);
                            Logger.info(String.format("BillingService.FinalizeTransaction OK, " + 
                                    "will send notification to Google Checkout for product " +
                                    "orderId:%s, notificationId:%s",
                                    orderId, 
                                    notificationId));
                        } else {
                            String message = jo.getString("message");
                            Logger.info(String.format("BillingService.FinalizeTransaction FAIL, " + 
                                    "product will not notify " +
                                    "orderId:%s, " +
                                    "notificationId:%s " +
                                    "status:%s " +
                                    "reason:%s",
                                    orderId, 
                                    notificationId,
                                    status,
                                    message));
                        }
                    }
                } catch (JSONException e) {
                    Logger.error("BillingService: problem with parsing response", e);
                }
            }
        } else {
            this.balanceManager.refresh(BalanceTrigger.REFRESH);
            
            Logger.warn("BillingService.FinalizeTransaction FAILED", result.getException());
        }
        return notificationsToAck;
    }


}
