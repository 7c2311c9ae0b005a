package com.selmevo.mobile.features;

import com.selmevo.mobile.features.balance.BalanceService;
import com.selmevo.mobile.features.balance.VippieBalanceService;
import com.selmevo.mobile.features.c.CheckRateSource;
import com.selmevo.mobile.features.c.VippieCheckRate;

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
}
