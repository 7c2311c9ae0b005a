/*
 * An empty package-private class with no fields or methods.
 */
package com.selmevo.mobile.dialer;

class DialerPlaceholder {
}
