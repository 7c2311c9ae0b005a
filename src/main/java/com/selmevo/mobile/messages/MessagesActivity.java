/*
 * Runs the chat screen for one conversation, whose peer comes either from intent extras or data
 * (onNewIntent) or from text typed into the recipient field (finishLoad, run on resume, on send or
 * attach, and on refresh). Both paths fill rawAddress, address, displayName, sipAddress and
 * thread, then load messages and call updateSendState. Presence is drawn through the handler:
 * onResume registers the SIP presence listener, and setEditorActionListener parses remoteUri once
 * and posts an icon code and a status text. Typing state goes out as SIP info messages in
 * onTypingChanged and comes back through onIncomingCall. The options button opens a popup of
 * thread actions.
 */
package com.selmevo.mobile.messages;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.contacts.ContactInfo;
import com.selmevo.mobile.contacts.ContactInfoActivity;
import com.selmevo.mobile.contacts.ContactPanel;
import com.selmevo.mobile.contacts.PhoneNumberPicker;
import com.selmevo.mobile.contacts.add.PhoneBookHandler;
import com.selmevo.mobile.contacts.add.PhoneBookHandlerFactory;
import com.selmevo.mobile.messages.adapter.MessageBase;
import com.selmevo.mobile.messages.send.MessageType;
import com.selmevo.mobile.messages.widget.MessageRowAdapter;
import com.selmevo.mobile.messages.widget.MessagesListAdapter;
import com.selmevo.mobile.service.xmpp.XmppPresence;
import com.selmevo.mobile.service.xmpp.XmppUri;
import com.selmevo.mobile.sip.ContactUtils;
import com.selmevo.mobile.sip.SipServersManager;
import com.selmevo.mobile.util.ActivityUtils;
import com.selmevo.mobile.util.StringUtils;
import com.voipswitch.contacts.Contact;
import com.voipswitch.messages.MessageDetails;
import com.voipswitch.sip.PresenceInfo;
import com.voipswitch.sip.PresenceService;
import com.voipswitch.sip.SipPresenceListener;
import com.voipswitch.sip.SipUri;
import com.voipswitch.util.Logger;
import com.voipswitch.util.Uri;

public class MessagesActivity
    extends BaseMessagesActivity
{
    /**
     * Created by observeLayout and null until the options popup is first shown; dismissed again by
     * isEmotPickerVisible and by onStop.
     */
    PopupWindow popupWindow;
    /**
     * Login of the peer, filled from EXTRA_LOGIN, from a contact-utils lookup in
     * setTouchListeners, or from the resolved uri in getLocalUri; a value starting with "int"
     * turns off typing notifications, presence and attachments.
     */
    String sipAddress;
    /**
     * Contact found for the current address by setFocusListener; setScrollListener treats a null
     * contact or id -1 as not a stored thread.
     */
    Contact thread;
    /**
     * Read from the MESSAGES_TYPE extra, defaulting to getProtocol(); 1 makes startCameraCapture
     * parse the address as XMPP, and any other value parses it as SIP.
     */
    private int messagesType;
    /**
     * Recipient text before address extraction; getDomain returns it, and getLocalUri passes it as
     * the third argument of SipUri.create.
     */
    private String rawAddress;
    private String displayName;
    /**
     * Parse cache for startCameraCapture; set to null whenever the address changes so that
     * presence is looked up for the new peer.
     */
    private Uri remoteUri;
    /**
     * Kept so onActivityResult can hand the request-7 result back to the handler that
     * ensureFilePrefix started.
     */
    private PhoneBookHandler contactPicker;
    /**
     * One listener instance, added in onResume and removed in onPause, so registrations stay
     * paired.
     */
    private SipPresenceListener presenceListener = new SipStatusListener( this );
    @Override
    public ContactPanel createContactsProvider()
    {
        // The recipient panel is the PhoneNumberPicker built by clearInput.
        return clearInput();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Posts an empty status text (handler message 4) so the presence line starts blank.
        sendPresenceText( "" );
    }

    @Override
    protected void initialize()
    {
        super.initialize();
        // Presence messages and refresh runnables posted by this class go through this
        // MessagesHandler.
        handler = new MessagesHandler( this );
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.messages;
    }

    @Override
    public MessageType getChatHandler()
    {
        return MessageType.SIP_MESSAGE;
    }

    @Override
    protected SipUri getLocalUri()
    {
        SipUri target;
        // Built fresh on each call from the current address, so the host and params follow
        // whatever address is set now.
        SipUri output = SipUri.create( address, "", rawAddress, "" );
        // The first call resolves the uri through the application and caches its login in
        // sipAddress; later calls keep that login and take host and params from the fresh uri.
        if ( StringUtils.isEmpty( sipAddress ) )
        {
            target = VippieApplication.resolveUri( output, true );
            sipAddress = target.getLogin();
        }else {
            target = SipUri.create( sipAddress, output.getHost(), rawAddress, output.getParams() );
        }
        return VippieApplication.finalizeUri( target );
    }

    @Override
    public void onClick( View v )
    {
        // With no confirmed address, send first commits the typed recipient and refreshes
        // presence, so the base send that follows has a target.
        if ( v == sendButton && !hasAddress() )
        {
            finishLoad();
            setEditorActionListener();
        }
        super.onClick( v );
        if ( v == attachButton )
        {
            if ( !hasAddress() )
            {
                finishLoad();
                setEditorActionListener();
            }
            // Same commit as for send, then attachments go ahead only for a known, non-empty
            // address.
            if ( hasAddress() && !"".equals( address ) )
            {
                ContactUtils contactUtils = VippieApplication.getSipManager().getContactUtils();

                // Refused with a toast when the address is not a vippie number and no login is
                // known, or when the login starts with "int"; for example, sipAddress "int55"
                // returns here before the popup is dismissed.
                boolean phoneNumberIsInt = !StringUtils.isEmpty( sipAddress ) ? sipAddress.startsWith( "int" ) : false;
                if(!contactUtils.isVippieNumber( address ) && StringUtils.isEmpty( sipAddress ) ||
                   phoneNumberIsInt){
                    String vippienotavailable = String.format(getString(R.string.message_not_vippie), getString(R.string.app_name));
                    Toast.makeText(getApplicationContext(), vippienotavailable, Toast.LENGTH_LONG).show();
                    return;
                }

                dismissAttachmentPopup();
                
                // Posted to run after this click has been handled.
                handler.post( new MessagesRefreshRunnable( this ) );
            }
        }
        else if ( v == optionsButton )
        {
            observeLayout();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        showAttachmentOptions();
        // Paired with removeListener in onPause.
        VippieApplication.getInstance().getPresenceService().addListener( presenceListener );
        // The presence update runs before finishLoad; finishLoad changes state only when the
        // recipient field holds non-blank text.
        setEditorActionListener();
        finishLoad();
    }

    @Override
    protected void onPause()
    {
        VippieApplication.getInstance().getPresenceService().removeListener( presenceListener );
        super.onPause();
    }

    @Override
    protected void updateSendState()
    {
        super.updateSendState();
        
        // Once the address is fixed, the recipient field stops counting toward the send and attach
        // button states and is locked; without an address it counts again and is re-enabled unless
        // getProtocol returns 2, which this class never does.
        if ( hasAddress() )
        {
            sendButtonState.removeEditText( contactsProvider.getRecipientField() );
            attachButtonState.removeEditText( contactsProvider.getRecipientField() );
            contactsProvider.getRecipientField().setEnabled( false );
            optionsButton.setVisibility( View.VISIBLE ); // show observe button
        }
        else
        {
            titlePanelController.setPresenceVisible( false );
            sendButtonState.addEditText( contactsProvider.getRecipientField() );
            attachButtonState.addEditText( contactsProvider.getRecipientField() );
            if ( getProtocol() != 2 )
            {
                contactsProvider.getRecipientField().setEnabled( true );
            }
            optionsButton.setVisibility( View.GONE ); // hide observe button
        }
    }

    private void showAttachmentOptions()
    {   
        // The login takes precedence over the plain address, and nothing is set when both are
        // missing.
        if ( !StringUtils.isEmpty( sipAddress ) )
        {
            ActivityUtils.setCurrentChat( sipAddress );
        }
        else if ( address != null )
        {
            ActivityUtils.setCurrentChat( address );
        }
    }

    protected String setTouchListeners()
    {
        // Returns the cached login or looks it up from address and caches it; the result is null
        // when address is null and no login is cached.
        String sip = null;
        if ( !StringUtils.isEmpty( sipAddress ) )
        {
            sip = sipAddress;
        }
        else if ( address != null )
        {
            ContactUtils contactUtils = VippieApplication.getSipManager().getContactUtils();
            sipAddress = contactUtils.getLogin( address );
            sip = sipAddress;
        }
        return sip;  // sip can be null
    }

    @Override
    protected void onTypingChanged( boolean beingTyped )
    {
        // Typing state is sent only for a known, non-empty address, to the uri from getLocalUri,
        // and is skipped when its user part starts with "int"; start and stop differ only in the
        // typing_state value of the XML body.
        if(hasAddress() && !"".equals( address )){
            SipUri ourSip = getLocalUri();
            boolean phoneNumberIsInt = ourSip.getUser().startsWith( "int" );
            if ( !phoneNumberIsInt )
            {
                if ( beingTyped )
                {
                    VippieApplication
                        .getSipManager()
                        .getMessagesManager()
                        .send( new com.voipswitch.sip.SipMessage( "info/typing+xml", ourSip, null,
                            "<?xml version=\"1.0\" encoding=\"UTF-8\"?><info><typing_state>start</typing_state></info>" ), null );

                }
                else
                {
                    VippieApplication
                        .getSipManager()
                        .getMessagesManager()
                        .send( new com.voipswitch.sip.SipMessage( "info/typing+xml", ourSip, null,
                            "<?xml version=\"1.0\" encoding=\"UTF-8\"?><info><typing_state>stop</typing_state></info>" ), null );
                }
            }
        }
    }

    @Override
    public void onIncomingCall( SipUri caller, String info )
    {
        Logger.debug("MessagesActivity: " + info);
        try{
            // Takes the text between the typing_state tags, e.g. "start" from
            // "<info><typing_state>start</typing_state></info>"; if the tags are absent, substring
            // throws and the catch below logs it.
            String status =
                info.substring(info.indexOf("<typing_state>") + "<typing_state>".length(),
                               info.indexOf("</typing_state>"));
            // The title changes only for the open peer; any state other than "start" clears the
            // typing indicator.
            if(isSameContact(caller)){
                if("start".equals(status)){
                    titlePanelController.setTitle(displayName + " " +
                                           context.getString(R.string.message_typing));
                    titlePanelController.showTyping();
                }else{
                    titlePanelController.setTitle(displayName);
                    titlePanelController.hideTyping();
                }
            }
        }catch(Exception e){
            Logger.error("MessagesActivity: " , e);
        }
    }

    /**
     * Matches on address or on login; a null part counts as no match, so a caller with both parts
     * null never matches.
     */
    private boolean isSameContact(SipUri caller){
        String callersAddress = caller.getAddress();
        String callersSip = caller.getLogin();
        boolean result = false;
        boolean simResult = false;
        if(callersAddress != null){
            result = callersAddress.equals(address);
        }
        if(callersSip != null){
            simResult = callersSip.equals(sipAddress);
        }
        return result || simResult;
    }

    public PhoneNumberPicker clearInput()
    {
        return new PhoneNumberPicker( this );
    }

    @Override
    public MessagesListAdapter createAdapter()
    {
        return new MessageRowAdapter( this );
    }

    protected boolean setScrollListener()
    {
        // True only for a stored contact with a real id; observeLayout uses it to show either the
        // info action or the add action.
        return thread != null && thread.getId() != -1L;
    }

    @Override
    protected int getProtocol()
    {
        // Protocol 0 is the default messages type in onNewIntent and is compared against 2 in
        // updateSendState.
        return 0;
    }

    @Override
    protected void refreshMessages()
    {
        // Commits any typed recipient first, so reloadIfPending sees the new address.
        finishLoad();
        reloadIfPending();
    }

    @Override
    protected String getAddressText()
    {
        return sipAddress;
    }

    @Override
    protected String getTitleText()
    {
        // Falls back to the new-message string until an address is set.
        return hasAddress() ? displayName : getString( R.string.menu_new_msg );
    }

    protected void observeLayout()
    {
        // initialize a pop up window type
        LayoutInflater layoutInflater = ( LayoutInflater )context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // Inflated with no parent; the popup spans the full width at the height of bars_height.
        View popupView = layoutInflater.inflate( R.layout.messages_thread_actions_popup, null );
        
        popupWindow = new PopupWindow( popupView, LayoutParams.MATCH_PARENT,
            getResources().getDimensionPixelOffset( R.dimen.bars_height ));

        // Decides which of the info and add actions setupPopupActions shows.
        boolean isInThread = setScrollListener();
        setupPopupActions( context, popupWindow, popupView, isInThread );

        configurePopup( popupWindow );
        
        popupWindow.setTouchInterceptor( new MessagesTouchListener( this) ); 

        // Places the popup at the left edge, just below the on-screen bottom of the title panel;
        // the 0 passed to showAtLocation is the gravity.
        Rect gvr = new Rect();
        getTitlePanel().getGlobalVisibleRect( gvr );
        int y = gvr.bottom;
        Logger.debug( "Contacts: " + "clicked at x,y: " + 0 + " , " + y );
        popupWindow.showAtLocation( optionsButton, 0, 0, y );
    }

    final void isEmotPickerVisible()
    {
        // Requires popupWindow to be set, so observeLayout must have run first.
        popupWindow.dismiss();        
    }

    private void setupPopupActions( Context context, PopupWindow popupWindow, View popupView, boolean isInThread )
    {
        ImageView call = ( ImageView )popupView.findViewById( R.id.messages_thread_actions_call );

        ImageView video = ( ImageView )popupView.findViewById( R.id.messages_thread_actions_video );
        ImageView info = ( ImageView )popupView.findViewById( R.id.messages_thread_actions_info );
        ImageView add = ( ImageView )popupView.findViewById( R.id.messages_thread_actions_add );
        ImageView clear = ( ImageView )popupView.findViewById( R.id.messages_thread_actions_clear );

        // Call, video and clear get their listeners in every case; only the info and add actions
        // depend on isInThread.
        call.setOnClickListener( new DefaultSendClickListener( this ) );
        video.setOnClickListener( new AlternateSendClickListener( this ) );
        clear.setOnClickListener( new ActionClickListener( this ) );
        // A stored thread shows info and hides add; otherwise add is shown and info is hidden.
        if ( isInThread )
        {
            add.setVisibility( View.GONE );
            info.setVisibility( View.VISIBLE );
            info.setOnClickListener( new AttachmentClickListener( this ) );

        }else {
            info.setVisibility( View.GONE );
            add.setVisibility( View.VISIBLE );
            add.setOnClickListener( new ResendClickListener( this ) );
        }

    }

    final void deleteShownThread()
    {
        try
        {
            // The thread id comes from the last item in the adapter; with an empty adapter the
            // index is -1, and the resulting exception is caught and logged below.
            MessageBase lastMessage = (MessageBase) getAdapter().getItem( getAdapter().getCount() - 1 );
            MessageDetails message = lastMessage.getMessage();
            // Nothing is deleted while the address is empty.
            if ( !StringUtils.isEmpty( address ) ) 
            {
                VippieApplication.getMessageStore().deleteThread( message.getThreadId(), message );
            }
        }
        catch ( Exception ex )
        {
            Logger.error( "MessagesActivity: error removing thread", ex );
        }
    }

    void ensureFilePrefix( String address )
    {
        if ( address != null )
        {
            ContactInfo contactInfo = new ContactInfo();
            // Builds a ContactInfo holding one number: a vippie number keeps its text with type 6,
            // and anything else gets a "+" prefix with type 3, e.g. "48123" becomes "+48123".
            boolean isPhone = ContactUtils.isVippieNumber( address );
            int type = 3;
            if ( isPhone )
            {
                type = 6;
            }
            else
            {
                address = "+" + address;
            }
            ContactInfo.addNumber( contactInfo, address, type );
            // The chosen handler is stored and started with request code 7, which onActivityResult
            // checks for.
            contactPicker = PhoneBookHandlerFactory.chooseHandler( contactInfo );
            contactPicker.showAddOptions( this, 7 );
        }
    }

    protected void openContactInfo( Contact out )
    {
        Intent intent = new Intent( this, ContactInfoActivity.class );
        long id = out.getId();
        // The id goes into the EXTRA_CONTACT_ID extra for ContactInfoActivity.
        intent.putExtra( "EXTRA_CONTACT_ID", id );
        startActivity( intent );
    }

    private void finishLoad()
    {
        boolean emptyPanel = false;
        String displayText = contactsProvider.getRecipientField().getText().toString();
        // Blank recipient text leaves every field as it was.
        if ( displayText.trim().equals( "" ) )
            emptyPanel = true;
        if ( !emptyPanel )
        {
            rawAddress = displayText;
            displayName = VippieApplication.getDisplayName( displayText );
            // Cleared so the next presence update parses the new address.
            remoteUri = null;
            // Must come before setTouchListeners and setFocusListener, which both read address.
            address = ContactUtils.extractAddress( displayText ); // extract sip string
                                                                  // if
                                                                  // GTalk
            final String sip = setTouchListeners();
            if ( !StringUtils.isEmpty( sip ) )
            {
                sipAddress = sip;
            }
            setFocusListener();
            // Loading starts only after the login and the contact have been resolved for the new
            // address.
            startLoadingMessages( true );
            updateSendState();
        }
    }

    private void reloadIfPending()
    {
        // With an address, sets the title and lets markMessagesRead decide presence visibility;
        // otherwise presence is hidden.
        if ( hasAddress() )
        {
            titlePanelController.setTitle( displayName );
            markMessagesRead();
        }
        else
        {
            titlePanelController.setPresenceVisible( false );
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Stops the options popup from being left on screen after the activity stops.
        if ( popupWindow != null && popupWindow.isShowing() )
        {
            popupWindow.dismiss();
        }
    }

    private void markMessagesRead()
    {
        ContactUtils contactUtils = VippieApplication.getSipManager().getContactUtils();
        // Presence is shown only for vippie numbers whose login does not start with "int".
        boolean areUnreadMessages = contactUtils.isVippieNumber( address );
        boolean phoneNumberIsInt = withProtocolPrefix( sipAddress );
        if (areUnreadMessages && !phoneNumberIsInt)
        {
            titlePanelController.setPresenceVisible( true );
        }
        else
        {
            titlePanelController.setPresenceVisible( false );
        }
    }

    private boolean withProtocolPrefix( String phoneNumber )
    {
        if(sipAddress == null){
            return false;
        }
        return sipAddress.startsWith( "int" );
    }

    private void setFocusListener()
    {
        if ( address != null )
        {
           
            // The address is normalized before lookup; the result replaces thread.
            thread = VippieApplication.getContactsManager().getContactByAddress( AddressResolver.normalize( address ), true );
           
        }
    }

    @Override
    protected void onNewIntent( Intent intent )
    {
        // Type 0 sets the SIP hint with a contact limit of 1, type 1 sets the JID hint with a
        // limit of 2, and other types leave the panel as it is.
        messagesType = intent.getIntExtra( "MESSAGES_TYPE", getProtocol() );
        remoteUri = null;
        String addressExtra = intent.getStringExtra( "EXTRA_ADDRESS" );
        String loginExtra = intent.getStringExtra( "EXTRA_LOGIN" );
        switch ( messagesType )
        {
            case 0:
                contactsProvider.setHint( R.string.contacts_enter_sip_uri_hint );
                contactsProvider.setContactLimit( 1 );
                break;
            case 1:
                contactsProvider.setHint( R.string.contacts_enter_jid_uri_hint );
                contactsProvider.setContactLimit( 2 );
                break;
        }

        boolean fixedAddressText = false;
        // With neither extra, the intent data supplies the peer: for data "smsto:12345" the
        // scheme-specific part is "12345", which becomes rawAddress, and the extracted address is
        // used to look up the login.
        if ( addressExtra == null && loginExtra == null )
        {
            addressExtra = processIntent( intent );
            if ( addressExtra != null )
            {
                fixedAddressText = true;
                rawAddress = addressExtra;
                addressExtra = ContactUtils.extractAddress( addressExtra );
                loginExtra = VippieApplication.getSipManager().getContactUtils().getLogin( addressExtra );
            }
        }
        // No address clears the peer; an unchanged address skips reloading; a new one reloads
        // messages and handles the stream and attachment extras.
        if ( addressExtra == null )
        {
            rawAddress = "";
            address = null;
            displayName = null;
            updateSendState();
        }
        else if ( !( addressExtra.equals( address ) ) )
        {
            Logger.debug( "MessagesActivity: " + "Loading messages for addres: " + addressExtra );
            if ( fixedAddressText )
            {
                address = addressExtra;
            }
            else
            {
                address = ContactUtils.extractAddress( addressExtra );
                rawAddress = addressExtra;
            }
            displayName = VippieApplication.getDisplayName( addressExtra );
            updateSendState();
            setFocusListener();
            startLoadingMessages( true );
            handleStreamIntent( intent );
            handleAttachmentIntent(intent);
        }
        Logger.info( String.format( "MessagesActivity address: %s type: %d", address, messagesType ) );
        // The login extra always replaces sipAddress, or clears it when absent.
        if ( loginExtra == null )
        {
            sipAddress = null;
        }else{
            sipAddress = loginExtra;
        }
        super.onNewIntent( intent );
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );
        // Only successful results for request code 7 reach the picker started in ensureFilePrefix.
        if ( resultCode == RESULT_OK
            && requestCode == 7 )
        {
            if(contactPicker != null){
                contactPicker.handlePickResult(this, resultCode, data);
            }
        }
    }

    private String processIntent( Intent addressIntent )
    {
        String number = null;
        android.net.Uri data = addressIntent.getData();
        if ( data != null )
        {
            // The scheme-specific part is returned as is; intent data of null gives null.
            number = data.getSchemeSpecificPart();
            Logger.debug( "MessagesActivity handleSendSmsIntent number: " + number );
        }
        return number;
    }

    private void updateXmppPresence( XmppUri uri )
    {
        // Reads the roster presence for the uri's user part, maps its status to an icon and posts
        // it as message 3.
        sendPresenceCode( XmppPresence.getStatusIcon( VippieApplication.getXmppService().getRoster().getPresenceForJid( uri.getUser() ).getStatus() ) );
    }

    final void setEditorActionListener()
    {
        Logger.debug("MessagesActivity update presence called");
        // XMPP peers get roster presence, and vippie numbers also get SIP presence through
        // callUri; with a null address there is no uri and nothing is posted.
        Uri uri = startCameraCapture();
        if ( uri != null )
        {
            if ( "xmpp".equals( uri.getScheme() ) )
            {
                updateXmppPresence( (XmppUri)uri );
            }

            if ( address != null )
            {
                ContactUtils contactUtils = VippieApplication.getSipManager().getContactUtils();
                boolean areUnreadMessages = contactUtils.isVippieNumber( address );
                if ( areUnreadMessages )
                {
                    callUri( address );
                }
            }
            
        }

    }
    
    private Uri startCameraCapture()
    {
        // Parsed once per address: type 1 as XMPP and every other type as SIP.
        if ( remoteUri == null && address != null )
        {
            switch ( messagesType )
            {
                case 1:
                    remoteUri = XmppUri.parse( address );
                    break;
                default:
                    remoteUri = SipUri.parse( address );
            }
        }
        return remoteUri;
    }

    private void callUri( String xmpp )
    {
        Logger.info("MessagesActivity :" + "setSipPresence of " + xmpp);

        PresenceInfo info = null;
        PresenceService presence = VippieApplication.getInstance().getPresenceService();
        ContactUtils contactUtils = VippieApplication.getSipManager().getContactUtils();
        if ( xmpp != null )
        {
            // Turns the address into a login, builds a SIP uri on the server chosen for that
            // number, and posts the icon and text from the presence service.
            xmpp = contactUtils.getLogin( xmpp );
            SipUri sipAddress = null;
            sipAddress = SipUri.create( xmpp, SipServersManager.getServerForNumber( xmpp ), "", "" );
            if ( sipAddress != null )
            {
                info = presence.getPresence( sipAddress );
                Logger.debug("Regualr Contact entry: " + "sipuri: " + sipAddress.toString()
                        + "presence status: " + info.getStatus());
                sendPresenceCode(info.getIconResId());
                sendPresenceText( info.getStatusText() );
            }
        }
    }

    private void sendPresenceCode( int a )
    {
        // Message 3 carries the icon resource id in arg1.
        Message newStatus = handler.obtainMessage(
            3, a, 0 );
        handler.sendMessage( newStatus );
    }

    private void sendPresenceText( String a )
    {
        // Message 4 carries the status text as its object.
        Message newStatusText = handler.obtainMessage(
                4, a );

            handler.sendMessage( newStatusText );
    }

    @Override
    public String getDomain()
    {
        return rawAddress;
    }

    @Override
    protected void onSubmit()
    {
        // Shows the list when messages exist; otherwise it shows the empty-list text and hides the
        // list.
        if ( messages != null && messages.size() > 0 )
        {
            showMessageText( (String)null );
            setListVisibility( View.VISIBLE );
        }
        else
        {
            showMessageResource( R.string.messages_empty_list );
            setListVisibility( View.GONE );
        }
    }

    /** Whether the login is the user's own. */
    static boolean isOwnAddress( MessagesActivity activity, String login )
    {
        return login != null && login.equals(VippieApplication.getSettings().getLogin());
    }
}
