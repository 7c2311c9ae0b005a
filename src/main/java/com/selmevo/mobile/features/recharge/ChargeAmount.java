package com.selmevo.mobile.features.recharge;

/**
 * One auto-charge amount offered by the online shop, with its description.
 */
public class ChargeAmount {
    private final Double amount;
    private final String description;

    public ChargeAmount(Double amount, String description) {
        this.amount = amount;
        this.description = description;
    }

    public Double getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }
}
