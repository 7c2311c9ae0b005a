/*
 * Declares an empty package-private class with no state or behavior.
 */
package com.selmevo.mobile.contacts;

class ContactPlaceholder {
}
