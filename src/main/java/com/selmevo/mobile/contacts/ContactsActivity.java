/*
 * Runs the contacts tab. onCreate reads the pick mode, number filter and display mode from the
 * intent, wires the search, filter and refresh controls, registers for address-book and presence
 * changes, and then starts a ContactsLoaderThread fed by an address-book source and an XMPP
 * source, whose results come back through ContactsHandler. contactItems keeps the full loaded set,
 * while the list shows what applyFilters lets through, narrowed again by filterText. In a pick
 * mode a contact is opened for result with the mode passed on, and the picked number leaves as the
 * "uri" extra of this screen's result. onDestroy unregisters both listeners and ends the loader.
 */
package com.selmevo.mobile.contacts;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selmevo.mobile.KeyboardHidingListActivity;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.service.xmpp.XmppContact;
import com.selmevo.mobile.util.ImageLoadCallback;
import com.voipswitch.contacts.Contact;
import com.voipswitch.contacts.ContactNumber;
import com.voipswitch.contacts.ContactsChangeListener;
import com.voipswitch.util.Uri;

import java.util.ArrayList;

/**
 * The contacts tab: the address book as a sectioned A-Z list with search and All / Favourites /
 * app-user filters. Opened with a pick mode, a tap picks a number instead of opening the contact.
 */
public class ContactsActivity extends KeyboardHidingListActivity implements ContactsChangeListener {
    /**
     * Keys of intent extras written by the static helpers below; onCreate reads back the display
     * mode and the number filter, while the pick-mode key lives in ContactPickMode.
     */
    private static final String EXTRA_DISPLAY_MODE = "contacts_display_mode";
    private static final String EXTRA_COUNT_TYPE = "contacts_count_type";
    static final String EXTRA_NUMBER_FILTER = "contact_number_types_filter";
    /**
     * Request code for the contact screen opened to pick; onActivityResult forwards only results
     * with this code.
     */
    private static final int REQUEST_PICK_FROM_CONTACT = 1;
    /** The contact screen and its id extra, named as DialerTabsActivity names its tab screens. */
    private static final String CONTACT_INFO = "com.selmevo.mobile.contacts.ContactInfoActivity";
    /**
     * The contact id extra that openContact and openContactForPick put on the contact screen's
     * intent.
     */
    private static final String EXTRA_CONTACT_ID = "EXTRA_CONTACT_ID";

    ContactsList contactsList;
    /**
     * All items of the last load, before the filter buttons and the search text act on them; null
     * until a load sets it, which setFilter checks.
     */
    ContactListItem[] contactItems;
    /**
     * One pool, handed to both contact sources on every reload.
     */
    final ContactItemPool itemPool = new ContactItemPool();
    /**
     * The search text that setFilter applies again after the filter buttons replace the list.
     */
    String filterText;
    EditText searchField;
    View clearSearchButton;
    ContactPickMode pickMode = ContactPickMode.NORMAL;
    /**
     * Read from the intent in onCreate and handed to each loader and to the number chooser.
     */
    int numberFilter = Integer.MAX_VALUE;
    ImageLoadCallback photoCallback;

    private ContactsHandler handler;
    private ContactItemListener itemListener;
    private XmppContactItemListener xmppListener;
    private ContactsLoaderThread loader;
    private ProgressBar progressBar;
    /**
     * Created with the activity, so onDestroy removes the same instance that onCreate added.
     */
    private final PresenceListener presenceListener = new PresenceListener(this);
    /**
     * setFilter sets at most one of these two; when both are on, applyFilters requires a contact
     * to pass both.
     */
    private boolean favoritesFilter;
    private boolean vippieFilter;
    private boolean scrollIdle = true;

    /**
     * Stores the mode by its enum name; ContactPickMode.fromIntent reads it back with valueOf.
     */
    public static void setPickMode(ContactPickMode mode, Intent intent) {
        intent.putExtra(ContactPickMode.EXTRA_PICK_MODE, mode.name());
    }

    /** Display mode 1 lists the contacts with check boxes, to pick several. */
    public static void setDisplayMode(Intent intent, int mode) {
        intent.putExtra(EXTRA_DISPLAY_MODE, mode);
    }

    /** A picking screen asks for the numbers any contact may be reached at. */
    public static void prepareIntent(Intent intent) {
        intent.putExtra(EXTRA_NUMBER_FILTER, Integer.MAX_VALUE);
    }

    public static void setCountType(Intent intent, int type) {
        intent.putExtra(EXTRA_COUNT_TYPE, type);
    }

    protected int getLayoutResId() {
        return R.layout.contacts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Read before setFilter below, which chooses the starting filter from the pick mode.
        pickMode = ContactPickMode.fromIntent(getIntent());
        // Defaults to Integer.MAX_VALUE, the same value prepareIntent writes, when the caller set
        // none.
        numberFilter = getIntent().getIntExtra(EXTRA_NUMBER_FILTER, Integer.MAX_VALUE);

        handler = new ContactsHandler(this);
        itemListener = new ContactItemListener(this);
        xmppListener = new XmppContactItemListener(this);
        photoCallback = new AvatarLoadCallback(this);
        progressBar = (ProgressBar) findViewById(R.id.contacts_progress);

        contactsList = new ContactsList(getListView(), (TextView) findViewById(R.id.contacts_message));
        // Display mode 1 turns on the adapter's picked-only flag; any other value, or none, leaves
        // it off.
        if (getIntent().getIntExtra(EXTRA_DISPLAY_MODE, 0) == 1) {
            contactsList.adapter.setPickedOnly(true);
        }
        // Stays until a load replaces the list's message.
        contactsList.setMessage(getString(R.string.contacts_loading));

        searchField = (EditText) findViewById(R.id.contacts_search);
        clearSearchButton = findViewById(R.id.contacts_search_clear);
        searchField.addTextChangedListener(new SearchTextWatcher(this));
        clearSearchButton.setOnClickListener(new ClearSearchClickListener(this));
        findViewById(R.id.contacts_filter_all).setOnClickListener(new FilterAllClickListener(this));
        findViewById(R.id.contacts_filter_favorites).setOnClickListener(new FilterFavoritesClickListener(this));
        findViewById(R.id.contacts_filter_vippie).setOnClickListener(new FilterVippieClickListener(this));
        findViewById(R.id.contacts_refresh).setOnClickListener(new RefreshClickListener(this));
        // A group chat's picker starts on the app users.
        setFilter(pickMode == ContactPickMode.PICK_MULTIPLE_VIPPIE_NUMBER ? R.id.contacts_filter_vippie : R.id.contacts_filter_all);

        getListView().setOnScrollListener(new ContactsScrollListener(this));
        getListView().setOnTouchListener(new ContactsTouchListener(this));
        registerForContextMenu(getListView());

        // The same listener instances are removed in onDestroy.
        VippieApplication.getContactsManager().addListener(this);
        VippieApplication.getInstance().getPresenceService().addListener(presenceListener);
        // The first load starts last, once the listeners, the filter and the list are in place.
        reloadContacts();
    }

    @Override
    protected void onDestroy() {
        VippieApplication.getContactsManager().removeListener(this);
        VippieApplication.getInstance().getPresenceService().removeListener(presenceListener);
        // Ends the load thread that reloadContacts last started.
        if (loader != null) {
            loader.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onContactsChanged() {
        // The reload is posted to the handler rather than run here, so it runs on the handler's
        // thread whatever thread reports the change.
        handler.post(new ReloadRunnable(this));
    }

    /** Loads the contacts off the UI thread; the handler lists them (message 1). */
    void reloadContacts() {
        // Only one loader is held: the previous one is destroyed before a new one replaces it.
        if (loader != null) {
            loader.destroy();
        }
        // Address-book contacts and XMPP contacts load together, and both draw their items from
        // the shared itemPool.
        ContactsPickCallback[] sources = {new ContactsSource(itemListener, itemPool),
                new XmppContactsSource(xmppListener, itemPool)};
        loader = new ContactsLoaderThread(handler, numberFilter, sources);
        loader.start();
    }

    void refreshContacts() {
        // Unlike reloadContacts alone, this first puts the loading message back on the list.
        contactsList.setMessage(getString(R.string.contacts_loading));
        reloadContacts();
    }

    void refreshView() {
        contactsList.notifyDataChanged();
    }

    /** The listed items after the Favourites / app-user filters. */
    ContactListItem[] applyFilters(ContactListItem[] items) {
        ArrayList<ContactListItem> shown = new ArrayList<ContactListItem>();
        for (ContactListItem item : items) {
            // Only ContactItem rows carry a Contact; any other row has none.
            Contact contact = item instanceof ContactItem ? ((ContactItem) item).getContact() : null;
            // With Favourites on, a ContactItem passes only when its contact is a favourite, and a
            // row without a contact is dropped; with both flags on, a contact must be a favourite
            // and also hold a type 6 number.
            if (contact == null ? !favoritesFilter && !vippieFilter
                    : (!favoritesFilter || contact.isFavorite()) && (!vippieFilter || hasAppId(contact))) {
                shown.add(item);
            }
        }
        return shown.toArray(new ContactListItem[shown.size()]);
    }

    /**
     * The same test as ContactInfo.hasVippieId, done on a plain Contact: any number of type 6.
     */
    private static boolean hasAppId(Contact contact) {
        for (ContactNumber number : contact.getNumbers()) {
            if (number.getType() == 6) {
                return true;
            }
        }
        return false;
    }

    void setVippieFilter(boolean on) {
        vippieFilter = on;
    }

    void setFavoritesFilter(boolean on) {
        favoritesFilter = on;
    }

    /** Selects the filter button with this id, and lists the contacts it lets through. */
    void setFilter(int viewId) {
        // Exactly one button is selected when viewId is one of the three filter ids; any other id
        // turns both filters off and selects no button.
        favoritesFilter = viewId == R.id.contacts_filter_favorites;
        vippieFilter = viewId == R.id.contacts_filter_vippie;
        findViewById(R.id.contacts_filter_all).setSelected(viewId == R.id.contacts_filter_all);
        findViewById(R.id.contacts_filter_favorites).setSelected(favoritesFilter);
        findViewById(R.id.contacts_filter_vippie).setSelected(vippieFilter);
        if (contactItems != null) {
            // Filtering always starts from the full loaded set, so going from Favourites back to
            // All brings every item back; the search text is then applied again to the new list.
            contactsList.setContacts(applyFilters(contactItems));
            contactsList.setFilter(filterText);
        }
    }

    void setVisibleProgressBar(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shares the one progress bar that the contacts load uses.
     */
    void setVisibleAvatarProgressBar(boolean visible) {
        setVisibleProgressBar(visible);
    }

    void setScrollIdle(boolean idle) {
        scrollIdle = idle;
    }

    void clearSelection() {
        // Emptying the field goes through its SearchTextWatcher like any other edit.
        searchField.setText("");
    }

    void hidePopup() {
        hideKeyboard();
    }

    void resetList() {
        // Drops the list's search filter and scrolls to the top; the search field's text and
        // filterText stay as they are.
        contactsList.setFilter(null);
        getListView().setSelection(0);
    }

    void openContact(Contact contact) {
        // The new intent has no pick-mode extra, so the contact screen reads NORMAL from it.
        startActivity(new Intent().setClassName(this, CONTACT_INFO).putExtra(EXTRA_CONTACT_ID, contact.getId()));
    }

    private void openContactForPick(Contact contact, ContactPickMode mode) {
        // This screen's extras, such as the number filter and display mode, are copied first; the
        // id and pick mode are written after them, so they replace any copied values.
        Intent intent = new Intent().setClassName(this, CONTACT_INFO).putExtras(getIntent());
        intent.putExtra(EXTRA_CONTACT_ID, contact.getId());
        setPickMode(mode, intent);
        startActivityForResult(intent, REQUEST_PICK_FROM_CONTACT);
    }

    void pickForTransfer(Contact contact) {
        openContactForPick(contact, ContactPickMode.PICK_PHONE_NUMBER_FOR_TRANSFER);
    }

    void pickForShare(Contact contact) {
        openContactForPick(contact, ContactPickMode.PICK_PHONE_NUMBER_FOR_SHARE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The contact screen's pick (a "uri" extra) is this screen's result.
        if (requestCode == REQUEST_PICK_FROM_CONTACT && resultCode == RESULT_OK) {
            // The contact screen's result intent goes back unchanged, and closing this screen ends
            // the pick for its caller.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    void showNumberChooser(ContactsActivity context, Contact contact) {
        ContactNumberOptions options = new ContactNumberOptions();
        // The options are limited by the same numberFilter the loader gets; the dialog listener
        // receives this activity, not the context argument.
        options.loadOptions(context, contact, numberFilter);
        new AlertDialog.Builder(context).setTitle(contact.getDisplayName())
                .setItems(options.getLabels(), new PhoneNumberDialogListener(this, options)).show();
    }

    /** Returns the picked number (extra "uri") to the screen that asked for it. */
    void openPhoneNumber(Uri uri) {
        setResult(RESULT_OK, new Intent().putExtra("uri", uri));
        finish();
    }

    void editContact(Contact contact) {
        try {
            // startActivity throws when no app handles the edit intent; any exception here ends in
            // the no_activity toast.
            startActivity(VippieApplication.getContactsManager().getEditIntent(contact));
        } catch (Exception e) {
            showToast(R.string.no_activity);
        }
    }

    /** Drops the contact's cached photo, so that its row loads it again. */
    void lookForAvatarInBackground(Contact contact) {
        // Shows the shared progress bar before the cached photo is dropped.
        setVisibleAvatarProgressBar(true);
        updateAvatarBackground(contact);
    }

    void updateAvatarBackground(Contact contact) {
        // The cache key is the contact id as text, for example "42" for id 42.
        VippieApplication.getContactsManager().evictPhoto(String.valueOf(contact.getId()));
        refreshView();
    }

    void lookForXmppAvatarInBackground(XmppContact contact) {
        // No cached photo is dropped for an XMPP contact; the list is only redrawn.
        refreshView();
    }

    void updateXmppAvatarBackground(XmppContact contact) {
        refreshView();
    }

    boolean defaultOnContextItemSelected(int position, MenuItem item) {
        // Both call the base class handler directly, skipping this class's override, so a host can
        // fall back to default handling without being dispatched to again.
        return super.onContextItemSelected(item);
    }

    boolean defaultOnXmppContextItemSelected(int position, MenuItem item) {
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The menu info is an AdapterContextMenuInfo because the list view is the only view
        // registered for context menus; the item at that position builds the menu.
        ContactListItem item = itemAt(menuInfo);
        if (item != null) {
            item.getSecondaryHost().onCreateContextMenu(item, menu, v, menuInfo);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        ContactListItem item = itemAt(menuItem.getMenuInfo());
        // The position is read again here and passed to the host along with the item.
        int position = ((AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo()).position;
        return item != null ? item.getSecondaryHost().onContextItemSelected(item, position, menuItem)
                : super.onContextItemSelected(menuItem);
    }

    private ContactListItem itemAt(ContextMenu.ContextMenuInfo menuInfo) {
        int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
        return (ContactListItem) contactsList.adapter.getItem(position);
    }

    void doXmppCall(Uri uri) {
        // Opens a chat with the address through VippieApplication.startChat.
        VippieApplication.startChat(this, uri);
    }

    /** Saves the XMPP contact to the roster as it stands. */
    void editXmppContact(XmppContact contact) {
        VippieApplication.getXmppService().updateContact(contact);
    }

    /** Asks the XMPP contact to join the roster. */
    void xmppInviteContact(XmppContact contact) {
        VippieApplication.getXmppService().addContact(contact);
    }

    /** Asks to confirm an action on the named item; the listener gets the OK button. */
    void showSingleInputDialog(String title, DialogInterface.OnClickListener listener) {
        // The Cancel button has no listener, so a tap on it only closes the dialog.
        new AlertDialog.Builder(this).setTitle(title).setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(R.string.button_cancel, null).show();
    }

    void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
