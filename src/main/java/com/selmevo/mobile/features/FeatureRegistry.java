package com.selmevo.mobile.features;

import com.selmevo.mobile.features.balance.BalanceService;
import com.selmevo.mobile.features.balance.VippieBalanceService;
import com.selmevo.mobile.features.c.CheckRateSource;
import com.selmevo.mobile.features.c.VippieCheckRate;
import com.selmevo.mobile.payment.PaymentRequest;

import android.app.Activity;

/**
 * The one place the balance and rate services come from.
 */
public class FeatureRegistry {

	private static final FeatureRegistry instance = new FeatureRegistry();

	private final BalanceService balanceService = new VippieBalanceService();
	private final CheckRateSource checkRateSource = new VippieCheckRate();

	public static FeatureRegistry getInstance() {
		return instance;
	}

	public BalanceService getBalanceService() {
		return balanceService;
	}

	public CheckRateSource getCheckRateSource() {
		return checkRateSource;
	}

	/** A payment session of the store; none can be reached here, so it is never available. */
	public PaymentRequest getPayment(Activity activity) {
		return new com.selmevo.billing.UnpaidPaymentRequest();
	}
}
