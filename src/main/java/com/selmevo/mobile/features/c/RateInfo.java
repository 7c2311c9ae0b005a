/*
 * Immutable result of one rate lookup, shared by all check-rate sources. Destination, duration and
 * prefix may be null depending on the source.
 */
package com.selmevo.mobile.features.c;

public class RateInfo {
	
	public final String destination;
	public final String rate;
	public final String smsRate;
	
	public final String duration;
	public final String prefix;
	
	
	
	/**
	 * CheckRateNotifier and SipRateListener use this form, which carries no SMS rate, so smsRate
	 * is fixed to "-1".
	 */
	RateInfo(String destination, String rate, 
			 String duration, String prefix) {
		this.destination = destination;
		this.rate = rate;
		this.duration = duration;
		this.prefix = prefix;
		this.smsRate = "-1";
	}
	
	RateInfo(String destination, String rate, String smsRate,
			 String duration, String prefix) {
		this.destination = destination;
		this.rate = rate;
		this.duration = duration;
		this.prefix = prefix;
		this.smsRate = smsRate;
	}
	
	@Override
	public String toString() {
		return "RateInfo [mDestination=" + destination + ", mRate=" + rate
				+ ", mSmsRate=" + smsRate
				+ ", mDuration=" + duration + ", mPrefix=" + prefix + "]";
	}
	
}
