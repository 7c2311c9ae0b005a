package com.selmevo.mobile.contacts;

import com.selmevo.mobile.service.xmpp.XmppContact;
import com.voipswitch.contacts.Contact;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 * Recycles list items per concrete class. Every public method is synchronized on the pool, so the
 * map needs no other locking.
 */
public class ContactItemPool {

    /**
     * Pool of instances
     * Class -> LinkedList<ContactListItem>
     */
    private final HashMap pool;

    {
        pool = new HashMap();
    }

    /**
     * A reused ContactItem only gets the new contact. The provider applies only to newly created
     * items, so a reused one keeps its earlier provider.
     */
    public synchronized ContactListItem obtainCallItem(Contact contact, ContactPhotoProvider provider) {
        ContactItem stub = (ContactItem) pollFromPool(pool, ContactItem.class);

        if (stub != null) {
            stub.setContact(contact);
        } else {
            stub = new ContactItem(contact, provider);
        }

        return stub;
    }

    public synchronized ContactListItem obtainXmppItem(XmppContact contact, ContactPhotoSource source) {
        XmppContactItem stub = (XmppContactItem) pollFromPool(pool, XmppContactItem.class);

        if (stub != null) {
            stub.setContact(contact);
        } else {
            stub = new XmppContactItem(contact, source);
        }

        return stub;
    }

    public synchronized void recycleItems(ContactListItem[] items) {
        if (items == null)
            return;

        // A null element throws NullPointerException in returnToPool. An item given twice is
        // queued twice.
        for (ContactListItem item : items) {
            returnToPool(pool, item);
        }
    }

    /**
     * Returns an item to its object pools.
     */
    private void returnToPool(Map poolMap, ContactListItem item) {
        Queue pool = getOrCreateQueue(poolMap, item.getClass());
        pool.offer(item);
    }

    /**
     * Takes a recycled item of the given class from the pool. If none is available,
     * an empty queue is created for the class if needed and null is returned.
     */
    private ContactListItem pollFromPool(Map poolMap, Class itemClass) {
        Queue itemQueue = getOrCreateQueue(poolMap, itemClass);

        return (ContactListItem) itemQueue.poll();
    }

    /**
     * Creates and stores an empty queue on first use, so even a poll leaves an entry for the
     * class.
     */
    private Queue getOrCreateQueue(Map pools, Class itemClass) {
        Queue queue = (Queue) pools.get(itemClass);

        if (queue == null) {
            queue = new LinkedList();
            pools.put(itemClass, queue);
        }

        return queue;
    }
}
