package com.selmevo.mobile.contacts;

/**
 * The repository for platforms before the ContactsContract API (level 5); it reads the same
 * provider as ContactsRepository2.
 */
class LegacyContactsRepository extends ContactsRepository2 {
}
