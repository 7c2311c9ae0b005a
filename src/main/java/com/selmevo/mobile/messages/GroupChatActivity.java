/*
 * Runs a group chat screen for the chat whose numeric id is the current address. It shows the
 * messages, a right-hand drawer of group data, and dialogs for inviting, removing members, leaving
 * and deleting. The GroupChatManager singleton holds the group state and the latest group event,
 * both keyed by that id. GroupChatClient sends the create, load and add-member requests, and it is
 * given a GroupChatEventListener bound to this activity. A new intent sets the address and then
 * acts on the stored state. A CLOSED state hides and locks the options button, attach button,
 * drawer and bottom bar.
 */
package com.selmevo.mobile.messages;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.contacts.ContactPanel;
import com.selmevo.mobile.contacts.GroupChatContactInputPanel;
import com.selmevo.mobile.contacts.ParacerableContactEntry;
import com.selmevo.mobile.messages.adapter.MessageBase;
import com.selmevo.mobile.messages.groupchat.ChatEventAdapter;
import com.selmevo.mobile.messages.groupchat.ChatMessageEvent;
import com.selmevo.mobile.messages.groupchat.ChatState;
import com.selmevo.mobile.messages.groupchat.GroupChatClient;
import com.selmevo.mobile.messages.groupchat.GroupChatManager;
import com.selmevo.mobile.messages.groupchat.GroupMember;
import com.selmevo.mobile.messages.groupchat.GroupMemberInfo;
import com.selmevo.mobile.messages.groupchat.MemberStatus;
import com.selmevo.mobile.messages.groupchat.dialog.GroupChatDialogs;
import com.selmevo.mobile.messages.groupchat.list.MessageListAdapter;
import com.selmevo.mobile.messages.widget.GroupChatDrawer;
import com.selmevo.mobile.messages.widget.GroupChatDrawerListener;
import com.selmevo.mobile.messages.widget.MessagesListAdapter;
import com.selmevo.mobile.sip.ContactUtils;
import com.selmevo.mobile.sip.MessageType;
import com.selmevo.mobile.ui.dialog.DialogCallback;
import com.selmevo.mobile.util.ActivityUtils;
import com.selmevo.mobile.util.StringUtils;
import com.voipswitch.messages.GroupChatMessage;
import com.voipswitch.sip.SipUri;
import com.voipswitch.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupChatActivity extends BaseMessagesActivity {
	
	GroupChatClient chatManager;

	private RelativeLayout rightDrawer;
	private DrawerLayout drawerLayout;
	private LinearLayout bottomBar2;
	private GroupChatDrawer drawer;
	/**
	 * Sender of the message whose context menu was last opened over the list; getDomain returns
	 * it, and it stays null until such a menu item is chosen.
	 */
	private String selectedSender;
	ProgressDialog progressDialog;
	String title;
	
	/**
	 * Set only in the STARTED branch of startVideoCapture; the next handled event clears it and
	 * gets the invite dialog instead of being applied to the screen.
	 */
	private boolean creatingGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.observeLayout();
		this.setFocusListener();
	}

	/**
	 * Shows the options button only when an address is set, and then hides it again along with the
	 * other controls if the stored state is CLOSED.
	 */
	@Override
	protected void updateSendState() {
		super.updateSendState();

		if (hasAddress()) {
			optionsButton.setVisibility(View.VISIBLE);

			if (finishLoad() == ChatState.CLOSED) {
				startCameraCapture();
			}
		} else {
			optionsButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initialize() {
		super.initialize();
		
		// Built before chatManager so that a handler exists before any load request can be
		// answered.
		handler = new ChatMessageHandler(this);
		
		chatManager = new GroupChatClient(setScrollListener());
		
		progressDialog = new ProgressDialog(context);
		
		title = getString(R.string.gc_activity_title);
	}

	private ChatEventAdapter setScrollListener() {
		return new GroupChatEventListener(this);
	}

	private void observeLayout() {
		ActivityUtils.refresh(getApplicationContext());
	}

	private void showInviteDialog(ChatMessageEvent chatMessageEvent) {
		GroupChatDialogs.createInviteDialog(this, chatMessageEvent, showAttachmentOptions(),
				isEmotPickerVisible()).show();
	}

	private DialogCallback showAttachmentOptions() {
		return new AppendConfirmListener(this);
	}

	private DialogCallback isEmotPickerVisible() {
		return new ClearConfirmListener(this);
	}

	void showProgressMessage(final int resId) {
		progressDialog.setMessage(getText(resId));

		progressDialog.show();
	}

	final void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	void sendNotifications(ChatMessageEvent chatEvent) {
		if (chatEvent != null)
			GroupChatManager.getInstance().setGroup(getChatId(), chatEvent);
	}

	void setState(ChatState chatStateStarted) {
		GroupChatManager.getInstance().setState(getChatId(), chatStateStarted );
	}

	/**
	 * Returns the state stored in GroupChatManager for this chat id, not a load result.
	 */
	private ChatState finishLoad() {
		return GroupChatManager.getInstance().getState(getChatId());
	}

	private ChatMessageEvent reloadIfPending() {
		return GroupChatManager.getInstance().getGroup(getChatId());
	}

	/**
	 * A null event changes nothing; otherwise the group name becomes the title, the title bar is
	 * refreshed and the drawer is filled from the event.
	 */
	private void applyEvent(ChatMessageEvent event) {
		if (event != null) {

			title = event.getName();
			markMessagesRead();
			setDrawerData(event);
		}
	}

	private void setDrawerData(ChatMessageEvent event) {
		drawer.setData(event);
	}

	/**
	 * getTitleText falls back to the default title string when title is empty, so this can run
	 * before any event arrives.
	 */
	final void markMessagesRead() {
		titlePanelController.setTitle(getTitleText());
	}

	@Override
	protected void findViews() {
		super.findViews();

		drawerLayout = (DrawerLayout) findViewById(R.id.gc_message_activity_drawer_layout);
		bottomBar2 = (LinearLayout) findViewById(R.id.messages_bottom_bar_container);
		rightDrawer = (RelativeLayout) findViewById(R.id.gc_drawer_right);
		drawer = (GroupChatDrawer) findViewById(R.id.gc_message_activity_menu);

		drawer.setDrawerListener(openGalleryPicker());
		// Gives the drawer panel its own click listener so that taps on it are handled there.
		rightDrawer.setOnClickListener(new NoOpClickListener(this));

		contactsProvider.setPanelVisible(false);
		titlePanelController.setSubtitleVisible(false);
	}

	private void setFocusListener() {
		if (hasAddress()) {
			ActivityUtils.setCurrentAddress(address);
		}
	}

	/**
	 * Marks this chat CLOSED in the shared manager before locking the UI, so a later
	 * updateSendState or startVideoCapture also sees CLOSED and locks it again.
	 */
	final void setEditorActionListener() {
		setState(ChatState.CLOSED);
		startCameraCapture();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		final AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

		// Items from menus not tied to a list row carry no menu info; only list rows update
		// selectedSender.
		if (menuInfo == null)
			return super.onMenuItemSelected(featureId, item);
		else {
			final MessageBase messageSource = ((MessageBase) getAdapter().getItem(menuInfo.position));

			selectedSender = messageSource.getMessage().getSender();

			return super.onMenuItemSelected(featureId, item);
		}
	}

	/**
	 * Closing the drawers before locking them closed makes sure an already open drawer does not
	 * stay visible while locked.
	 */
	private void startCameraCapture() {
		optionsButton.setVisibility(View.GONE);
		attachButton.setVisibility(View.GONE);
		drawerLayout.closeDrawers();
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		bottomBar2.setVisibility(View.GONE);
	}

	/**
	 * Parses the string as a decimal int and wraps it in a one-element fixed-size list, e.g. "42"
	 * gives [42]; a non-numeric string throws NumberFormatException.
	 */
	List resolveMemberLogin( String acceptFilePrefix ) {
		Integer[] acceptedMimeTypes = new Integer[] { Integer.valueOf(acceptFilePrefix).intValue() };
		return Arrays.asList(acceptedMimeTypes);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.group_chat_message_activity;
	}

	@Override
	public com.selmevo.mobile.messages.send.MessageType getChatHandler() {
		return com.selmevo.mobile.messages.send.MessageType.WEP_API_MESSAGE;
	}

	@Override
	protected String getTitleText() {
		return (StringUtils.isEmpty(title)) ? getString(R.string.gc_activity_title) : title;
	}

	/**
	 * Maps each selected contact's normalized number to a login and builds one GroupMemberInfo per
	 * distinct login, keeping the first contact. For example, two numbers that resolve to the same
	 * login produce a single member. The address is built from the raw number, not the normalized
	 * one.
	 */
	private List resolveContacts() {
		final List parcelableContacts = ((GroupChatContactInputPanel) contactsProvider)
				.getSelectedContacts();
		final List contacts = new ArrayList(parcelableContacts.size());

		for (final Object nextContact : parcelableContacts) {
			String phonenumber = ContactUtils.normalizeNumber(((ParacerableContactEntry) nextContact).getNumber());

			String loginByPhoneNumber = VippieApplication.getSipManager().getContactUtils()
					.getLogin(phonenumber);

			if (!containsLogin(loginByPhoneNumber, contacts)) {
				contacts.add(new GroupMemberInfo(loginByPhoneNumber, ContactUtils
						.toAddress(((ParacerableContactEntry) nextContact)
								.getNumber()), ""));
				Logger.debug(String.format(
						"GroupChatActivity get Vippie login for number: %s result: %s",
						new Object[] { phonenumber, loginByPhoneNumber }));
			}
		}
		return contacts;
	}

	private boolean containsLogin(String loginByPhoneNumber, List contacts) {
		for (final Object nextContact : contacts) {
			if (loginByPhoneNumber.equals(((GroupMemberInfo) nextContact).getLogin())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Acts on the stored state. CLOSED locks the UI. STARTED sets creatingGroup, shows the
	 * progress dialog and requests the group. Any other state applies the cached event at once and
	 * then requests a fresh load.
	 */
	private void startVideoCapture() {
		final ChatState state = finishLoad();

		switch (state) {
		case CLOSED:
			startCameraCapture();
			break;

		case STARTED:
			creatingGroup = true;

			progressDialog.show();

			reloadMessages();

			break;

		default:
			applyEvent(reloadIfPending());
			reloadMessages();
			break;
		}
	}

	/**
	 * The address must be a decimal number; any other text makes Long.valueOf throw
	 * NumberFormatException.
	 */
	final long getChatId() {
		return Long.valueOf(address);
	}

	private void openMap() {
		showProgressMessage(R.string.gc_creating_msg);

		// Sends an empty name, the local address and the deduplicated members; the progress
		// message stays up until dismissProgressDialog runs.
		chatManager.createGroup("", getLocalAddress(), resolveContacts());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// Opens the right drawer from the options button only when it is not open yet, so a
		// second tap does not open it again.
		if (v == optionsButton && !drawerLayout.isDrawerOpen(rightDrawer)) {
			drawerLayout.openDrawer(rightDrawer);
		}
	}

	/**
	 * A cached group event is posted to the handler as message 3 instead of being reloaded; only
	 * when none is cached is a network load requested.
	 */
	@Override
	public void onLoadRequested(int lastPosition) {
		super.onLoadRequested(lastPosition);

		final ChatMessageEvent event = reloadIfPending();

		if (event != null) {	
			final Message msg = handler.obtainMessage(3, event);

			handler.sendMessage(msg);
		} else
			reloadMessages();
	}

	/**
	 * Clearing creatingGroup here makes only the first event after a create show the invite
	 * dialog; later events update the title, drawer and empty-list state.
	 */
	void handleChatMessageEvent(ChatMessageEvent chatMessageEvent) {
		if (creatingGroup) { 
			creatingGroup = !creatingGroup;

			dismissProgressDialog();

			showInviteDialog(chatMessageEvent);
		} else {
			applyEvent(chatMessageEvent);

			onSubmit();
		}
	}

	private GroupChatDrawerListener openGalleryPicker() {
		return new ChatWidgetListener(this);
	}

	/**
	 * Returns null when no group event is cached. Otherwise the array has one slot per member. A
	 * slot holds the contact id only when the id is not -1 and the member is not DELETED, so
	 * skipped slots keep the default 0.
	 */
	final long[] showWrongProviderError() {
		long[] result = null;
		
		final ChatMessageEvent event = reloadIfPending();

		if (event != null) {
			result = new long[event.getMembers().size()];

			for (int idx = 0; idx < result.length; ++idx) {

				final GroupMemberInfo nextMember = (GroupMemberInfo) event.getMembers().get(idx);
				final GroupMember m = new GroupMember(nextMember);
				if (m.getContactId() != -1 && nextMember.getStatus() != MemberStatus.DELETED) {
					result[idx] = m.getContactId();
				}
			}
		}

		return result;
	}

	void openPrivateChat(final GroupMemberInfo groupMember2) {
		final GroupMember m = new GroupMember(groupMember2);
		
		GroupChatDialogs.createRemoveUserDialog((Activity) context,
				m.getDisplayName(),
				new RemoveMemberConfirmListener(this, m)).show();
	}

	final void confirmLeave() {
		GroupChatDialogs.createLeaveDialog((Activity) context,
				new DeleteConfirmListener(this)).show();
	}

	final void confirmDelete() {
		GroupChatDialogs.createDeleteDialog((Activity) context,
				new CreateConfirmListener(this)).show();
	}

	private void showErrorDialog() {
		GroupChatDialogs.createStartGroupDialog((Activity) context).show();
	}

	/**
	 * The result is not returned here; it arrives later through the listener given to chatManager.
	 */
	final void reloadMessages() {

		chatManager.loadGroup(getChatId());

	}

	/**
	 * Each notify method stores a local notification message for this address, differing only in
	 * text and type.
	 */
	final void notifyNewGroup() {
		MessageSender.storeSipMessage(address, "", MessageType.NOTIFICATION_NEW_GROUP, false);
	}

	final void notifyLeaveGroup() {
		MessageSender.storeSipMessage(address,
				getResources().getString(R.string.gc_notification_group_leave),
				MessageType.NOTIFICATION_LEAVE_GROUP, false);
	}

	final void notifyDeleteGroup() {
		MessageSender.storeSipMessage(address,
				getResources().getString(R.string.gc_notification_group_del_local),
				MessageType.NOTIFICATION_DELETE_GROUP, false);
	}

	@Override
	protected void onTypingChanged(boolean typing) {
	}

	@Override
	public void onIncomingCall(final SipUri from, final String displayName) {
		super.onIncomingCall(from, displayName);
	}

	@Override
	public MessagesListAdapter createAdapter() {
		return new MessageListAdapter(this);
	}

	@Override
	protected int getProtocol() {
		return 2;
	}

	/**
	 * With an address, the selected contacts are added to the existing group. Without one, a new
	 * group is created from them and the start-group dialog is shown.
	 */
	@Override
	protected void refreshMessages() {
		if (hasAddress()) {
			chatManager.addMembers(getChatId(), getLocalAddress(), resolveContacts());

		} else {
			openMap();
			showErrorDialog();
		}
	}

	@Override
	protected SipUri getLocalUri() {
		return SipUri.create(address, "", buildAddressList(), "");
	}

	/**
	 * Joins the cached members' string forms with ";", e.g. three members give "a;b;c"; with no
	 * cached event the list is empty.
	 */
	private String buildAddressList() {
		final ChatMessageEvent event = reloadIfPending();
		return (event != null)? org.apache.commons.lang3.StringUtils.join(event.getMembers(), ";"): "";
	}

	@Override
	protected String getAddressText() {
		return address;
	}

	public static String getLocalLogin() {
		return VippieApplication.getSettings().getLogin();
	}

	public static String getLocalAddress() {
		return ContactUtils.toAddress(VippieApplication.getSettings().getPhoneNumber());
	}

	@Override
	public ContactPanel createContactsProvider() {
		return new GroupChatContactInputPanel(this);
	}

	/**
	 * The empty-list text is shown when messages is null, or when the only message is the
	 * new-group notification (size 1). With zero messages the current visibility is left
	 * unchanged.
	 */
	@Override
	protected void onSubmit() {
		if (messages != null) 
			{
			final int size = messages.size();

			if ( size > 0 ) 
				{
				final GroupChatMessage message = (GroupChatMessage) messages.get(size - 1);

				setEmotPickerVisible(message.getMessageType() == MessageType.NOTIFICATION_NEW_GROUP && size < 2);
				}
			} 
		else
			setEmotPickerVisible(true);
	}

	private void setEmotPickerVisible(boolean visible) {
		if (visible) {
			showMessageText(getEmptyListMessage());
			setListVisibility(View.GONE);
		} else {
			showMessageText((String) null);
			setListVisibility(View.VISIBLE);
		}
	}

	final void showApiError() {
		Toast.makeText(context, R.string.gc_api_error_msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The admin hint appears only when the chat is not CLOSED and the drawer reports the local
	 * user as owner; otherwise the text is empty.
	 */
	private String getEmptyListMessage() {
		return finishLoad() != ChatState.CLOSED && drawer.isOwner() ? getResources()
				.getString(R.string.gc_list_message_empty_admin) : "";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent pData) {
		super.onActivityResult(requestCode, resultCode, pData);

		// Only matters before a chat exists: cancelling request 10001 then finishes the activity,
		// since there is no group to show.
		if (!hasAddress()) {
			if (resultCode == Activity.RESULT_CANCELED && requestCode == 10001)
				finish();
		}
	}

	/**
	 * A null extra clears the address. A different address is stored and its messages are
	 * reloaded, while the same address reloads nothing. After that, an address leads to the state
	 * dispatch, and no address opens the contact picker. super runs last, after the address is
	 * settled.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		final String newEntry = intent.getStringExtra("EXTRA_ADDRESS");

		if (newEntry == null) {
			address = null;
			updateSendState();
		} else if (!newEntry.equals(address)) {
			address = newEntry;
			updateSendState();

			startLoadingMessages(true);
		}
		if (hasAddress()) {
			startVideoCapture();
		} else {
			contactsProvider.openDefaultPicker();
		}
		Logger.info(String.format("GroupChatActivity address: %s", address));

		super.onNewIntent(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Detaching the drawer listener and closing the progress dialog keeps them from acting on
		// or drawing into this activity after it is destroyed.
		getAdapter().onDataChanged();
		drawer.setDrawerListener(null);
		dismissProgressDialog();
	}

	/**
	 * Returns selectedSender, so it stays null until a message's context menu item has been
	 * chosen.
	 */
	@Override
	public String getDomain() {
		return selectedSender;
	}

	/**
	 * Each of these static accessors returns the same login from the app settings.
	 */
	public static String getUserLogin() {
		return getLocalLogin();
	}

	public static String getSenderId() {
		return getLocalLogin();
	}

	public static String getCurrentUser() {
		return getLocalLogin();
	}

	public static String getOwnUserId() {
		return getLocalLogin();
	}

	public static String getOwnLogin() {
		return getLocalLogin();
	}
}
