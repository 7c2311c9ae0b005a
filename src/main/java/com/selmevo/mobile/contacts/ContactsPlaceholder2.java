/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.selmevo.mobile.contacts;

class ContactsPlaceholder2 {}
