/*
 * Empty package-private class with no members and no behaviour.
 */
package com.selmevo.mobile.sip;

class SipPlaceholder {}
