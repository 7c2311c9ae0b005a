package com.selmevo.mobile.contacts;

/**
 * The contacts store for API levels below 5. The app's minimum SDK is above that, so it is the
 * ContactsContract store.
 */
class LegacyContactsRepository extends ContactsRepository2 {
}
