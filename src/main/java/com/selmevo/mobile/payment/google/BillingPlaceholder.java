/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.selmevo.mobile.payment.google;

class BillingPlaceholder {
}
