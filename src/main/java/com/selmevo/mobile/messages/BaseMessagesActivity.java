/*
 * Base chat screen that shows a conversation list with a text input, an emoticon picker and an
 * attachment popup, and sends text, image, audio, video and location messages through a
 * MessageDispatcher. Subclasses supply the protocol, domain, address text, list adapter and
 * contact panel. onCreate runs initialize (adapter, handler, dispatcher, store) before findViews,
 * which binds the list to that adapter, then handles the launch intent and restores saved state.
 * Loads are serialized by the loadInProgress and reloadPending flags, and the static bridges at
 * the end let package helpers reach private methods. Store and attachment-progress listeners live
 * only between onResume and onPause.
 */
package com.selmevo.mobile.messages;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.camera.ImageManager;
import com.selmevo.mobile.KeyboardHidingListActivity;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.contacts.ContactPanel;
import com.selmevo.mobile.features.attachment.AttachmentListener;
import com.selmevo.mobile.features.attachment.AttachmentType;
import com.selmevo.mobile.features.attachment.AudioRecordActivity;
import com.selmevo.mobile.features.geolocation.LocationReceiver;
import com.selmevo.mobile.features.geolocation.MapActivity;
import com.selmevo.mobile.messages.adapter.MessageBase;
import com.selmevo.mobile.messages.adapter.MessageViewHolder;
import com.selmevo.mobile.messages.attachment.AttachmentMessage;
import com.selmevo.mobile.messages.attachment.MessageType;
import com.selmevo.mobile.messages.widget.EmotIconPickedListener;
import com.selmevo.mobile.messages.widget.HorizontalEmotIconsPicker;
import com.selmevo.mobile.messages.widget.MessagesListAdapter;
import com.selmevo.mobile.sip.SipCallListener;
import com.selmevo.mobile.util.ActivityUtils;
import com.selmevo.mobile.util.FeatureFlags;
import com.selmevo.mobile.util.IntentHelper;
import com.selmevo.mobile.util.KeyguardHelper;
import com.selmevo.mobile.util.StoragePaths;
import com.selmevo.mobile.util.StringUtils;
import com.selmevo.mobile.widget.DefocusableEditText;
import com.voipswitch.messages.MessageDetails;
import com.voipswitch.messages.MessageListener;
import com.voipswitch.messages.MessageStore;
import com.voipswitch.sip.SipUri;
import com.voipswitch.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public abstract class BaseMessagesActivity extends KeyboardHidingListActivity implements View.OnClickListener, AttachmentListener, SendResultCallback,
        EmotIconPickedListener, SipCallListener, MessageListener
{

    /**
     * Static, so it holds the result of the most recent onResume or onPause of any instance of
     * this class or a subclass. It is read through isScreenResumed.
     */
    private static boolean resumed;
    protected Context context;

    protected TitlePanelController titlePanelController;

    protected EditText messageInput;

    private ListView listView;
    protected ImageButton sendButton;
    protected ImageButton attachButton;
    protected ImageButton optionsButton;
    private ImageButton emotToggleButton;
    protected TextFieldValidator sendButtonState;
    protected TextFieldValidator attachButtonState;
    private ImageView messageIcon;
    private TextView messageText;
    private FrameLayout messageView;

    /**
     * Wrapped by the image loader's PauseOnScrollListener in setScrollListener. It is set to null
     * in onDestroy after the list's scroll listener is detached.
     */
    private ScrollStateListener scrollListener = new ScrollStateListener(this);

    protected MessageStore messageStore;

    protected List messages;
    protected MessageDispatcher messageSender;
    /**
     * Holds the message being resent: resendMessage hands messages to it, and onSendComplete reads
     * getPendingMessage back from it to mark that message as sent.
     */
    private final PendingSender pendingSender = new PendingSender(this);

    /**
     * Set by applyExifRotation only when a nonzero angle is found. rotateBitmap consumes it and
     * resets it to null, so the angle applies to a single image.
     */
    private Matrix rotationMatrix = null;
    /**
     * Filled only when FeatureFlags.needsVideoOutputUri() is true at capture time. The
     * VIDEO_ATTACHMENT_REQUEST result then takes the file path from this URI instead of from the
     * returned data.
     */
    private Uri videoUri;
    /**
     * Destination of the scaled JPEG. processAttachmentImage gives it a fresh file name under
     * attachments/ before each image, and saveBitmap writes to it and sends it.
     */
    private Uri imageUri;
    /**
     * Source image of the attachment being processed, set by the camera, gallery and stream paths.
     * Being static, it is kept across a recreation of this activity while the process lives, so a
     * camera result can still find the file it asked for.
     */
    private static Uri attachmentUri;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private HorizontalEmotIconsPicker emotIconsPicker;

    protected RelativeLayout bottomBar;
    private RelativeLayout titleBar;
    private ImageView titleBackButton;

    View messagesLayout;

    /**
     * Set from EXTRA_ATTACHMENT in handleAttachmentIntent. setupAttachmentButtons reads it, so it
     * must be set before the popup is built; when true, the audio and video buttons get
     * AttachNotAllowedClickListener.
     */
    private boolean fromAttachmentIntent;
    private IntentHelper attachmentProcessor;
    /**
     * Checked together with the application's crop-disabled flag when an IMAGE_CROP_REQUEST result
     * arrives. Both must allow cropping for processIntent to run; otherwise the image goes
     * straight to onCropResult.
     */
    private boolean cropEnabled = false;

    /**
     * Incoming calls need no reaction on this screen; the empty body only satisfies
     * SipCallListener.
     */
    @Override
    public void onIncomingCall( SipUri uri, String number )
    {
    }

    /**
     * Called by setTyping only on a change of state, once on start and once on stop, never for a
     * repeated value.
     */
    protected abstract void onTypingChanged( boolean isTyping );

    /**
     * 0 and 1 are the values that get a "sip" or "xmpp" prefix in withProtocolPrefix. Only 0
     * allows the Resend context item.
     */
    protected abstract int getProtocol();

    public abstract com.selmevo.mobile.messages.send.MessageType getChatHandler();

    public abstract String getDomain();

    public abstract ContactPanel createContactsProvider();

    protected abstract void refreshMessages();

    public abstract MessagesListAdapter createAdapter();

    protected abstract SipUri getLocalUri();

    protected abstract String getAddressText();

    protected abstract void onSubmit();

    protected ContactPanel contactsProvider;

    protected abstract String getTitleText();

    protected PopupWindow attachmentPopup;

    /**
     * Resolver used by startLoadingMessages: the conversation address is handed to it together
     * with the resend flag.
     */
    private final SipAddressResolveListener typingListener = new SipAddressResolveListener(this);

    /**
     * Callers use these helpers to build the Intent that opens this screen. EXTRA_FROM_PUSH is
     * read in onNewIntent and EXTRA_ATTACHMENT in handleAttachmentIntent.
     */
    public static void putAddressExtra( final Intent intent, final String address )
    {
        intent.putExtra("EXTRA_ADDRESS", address);
    }

    public static void putMessagesType( final Intent intent, final int messagesType )
    {
        intent.putExtra("MESSAGES_TYPE", messagesType);
    }

    public static void putLoginExtra( final Intent intent, final String login )
    {
        intent.putExtra("EXTRA_LOGIN", login);
    }

    public static void putAttachmentExtra( final Intent intent )
    {
        intent.putExtra("EXTRA_ATTACHMENT", true);
    }

    public static void putFromPushExtra( final Intent intent, final boolean fromPush )
    {
        intent.putExtra("EXTRA_FROM_PUSH", fromPush);
    }

    /**
     * Subclasses may supply another layout, but it must contain every id that findViews looks up,
     * or the casts and listener setup there fail.
     */
    protected int getLayoutResId()
    {
        return R.layout.messages;
    }

    /**
     * Applies one incoming message to the list. message.obj is the MessageDetails posted by
     * onMessageReceived; a null object is ignored. updateItem changes the adapter's data and
     * notifyDataSetChanged redraws the list.
     */
    private void addMessage( Message message )
    {
        MessageDetails newMessage = (MessageDetails) message.obj;
        if( newMessage != null )
        {
            getAdapter().updateItem(newMessage);
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate( final Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // context must be set before findViews, because TitlePanelController and the popups
        // receive it.
        context = this;
        KeyguardHelper.setup(this);
        // Must run before findViews, which binds the ListView to getAdapter() and would otherwise
        // bind null.
        initialize();
        findViews();
        // The launch intent goes through onNewIntent as well, so the push flag is handled both on
        // first creation and on later deliveries.
        onNewIntent(getIntent());
        // Runs last because it touches emotIconsPicker and messageInput, which findViews assigns.
        restoreState(savedInstanceState);
    }

    protected void initialize()
    {
        adapter = createAdapter();
        handler = new MessagesHandler2(this);
        messageSender = new MessageDispatcher();
        messageSender.setListener(this);
        // Starts enabled so that notifyAdapterChanged refreshes the list at once until
        // setNotifyEnabled(false) turns deferral on.
        notifyEnabled = true;
        messageStore = VippieApplication.getMessageStore();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        ActivityUtils.activityResumed(getApplicationContext());
        // Registers for attachment progress (onProgressChanged) and for store events
        // (onMessageReceived and others). onPause removes both, so events arrive only while the
        // screen is in the foreground.
        VippieApplication.getSipManager().getAttachmentType().addListener(this);
        messageStore.addListener(this);
        resumed = true;
        // No load without an address. requestLoad does not start a second load while one runs; it
        // marks a reload as pending instead.
        if( hasAddress() )
        {
            requestLoad();
        }
        // The recipient field may have been filled while the screen was away, so the send button's
        // validator is rebuilt on every resume.
        updateSendState();
    }

    @Override
    protected void onNewIntent( final Intent intent )
    {
        super.onNewIntent(intent);
        if( intent.getBooleanExtra("EXTRA_FROM_PUSH", false) )
            VippieApplication.onOpenedFromPush();
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {
        boolean handled;
        switch( keyCode )
        {
            // The hardware CALL key is consumed here and never reaches default handling.
            case KeyEvent.KEYCODE_CALL:
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    /**
     * Item ids added in onCreateContextMenu and matched in onMenuItemSelected.
     */
    static private final int CALL_CONTEXT_MENU_ID = 0;
    static private final int RESEND_CONTEXT_MENU_ID = 1;
    static private final int DELETE_CONTEXT_MENU_ID = 2;
    static private final int COPY_TO_CLIPBOARD_CONTEXT_MENU_ID = 4;

    @Override
    public void onCreateContextMenu( final ContextMenu menu,
                                     final View v, final ContextMenu.ContextMenuInfo menuInfo )
    {
        AdapterView.AdapterContextMenuInfo info;
        try
        {
            // Menu info of another kind ends the method with no menu items added.
            info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        } catch( ClassCastException e )
        {
            Logger.logException(e);
            return;
        }
        MessageBase messageToView = (MessageBase) getAdapter().getItem(info.position);
        MessageDetails message = messageToView.getMessage();

        menu.setHeaderTitle("Name");

        // Only messages of type 0 or 2 get the Call item.
        if( message.getType() == 0 || message.getType() == 2 )
        {
            menu.add(0, CALL_CONTEXT_MENU_ID, 0, R.string.menu_call);
        }

        // Resend and Copy are offered only when the delivery state is -1. Resend also needs a
        // resendable message and protocol 0; Delete is added for every message.
        if( message.getDeliveryState() == -1 )
        {
            // resending is offered only for SIP (protocol 0)
            if( message.isResendable() && getProtocol() == 0 )
                menu.add(0, RESEND_CONTEXT_MENU_ID, 0, R.string.menu_resend);

            menu.add(0, COPY_TO_CLIPBOARD_CONTEXT_MENU_ID, 0, R.string.menu_copy_to_clipboard);
        }
        menu.add(0, DELETE_CONTEXT_MENU_ID, 0, R.string.menu_delete);
    }

    @Override
    public boolean onMenuItemSelected( final int featureId, MenuItem item )
    {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        // Menu items that do not come from the list's context menu carry no AdapterContextMenuInfo
        // and go to the default handling.
        if( info == null )
            return super.onMenuItemSelected(featureId, item);

        MessageBase messageToView = (MessageBase) getAdapter().getItem(info.position);
        final MessageDetails message = messageToView.getMessage();

        switch( item.getItemId() )
        {
            case RESEND_CONTEXT_MENU_ID:
                Logger.debug("MessagesActivity: ContextMenu: Resend");
                resendMessage(message);
                return true;
            case CALL_CONTEXT_MENU_ID:
                Logger.debug("MessagesActivity: ContextMenu: Call");
                callContact(message);
                return true;
            case DELETE_CONTEXT_MENU_ID:
                Logger.debug("MessagesActivity: ContextMenu: Delete");
                deleteMessage(message);
                return true;
            case COPY_TO_CLIPBOARD_CONTEXT_MENU_ID:
                Logger.debug("MessagesActivity: ContextMenu: Delete");
                copyToClipboard(message);
                return true;
        }

        return super.onMenuItemSelected(featureId, item);
    }

    /**
     * null and "" are treated alike: no address.
     */
    protected boolean hasAddress()
    {
        return (address != null && address.length() > 0);
    }

    protected MessagesListAdapter getAdapter()
    {
        return adapter;
    }

    private void copyToClipboard( MessageDetails message )
    {
        // Uses the older android.text.ClipboardManager API. The message body passes through
        // MessageTextFormatter.toPlainText before it is copied.
        final android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        clipboard.setText(MessageTextFormatter.toPlainText(message.getBody()));
    }

    @Override
    protected void onPause()
    {
        // Mirrors the registrations made in onResume. resumed is cleared after super.onPause so
        // isScreenResumed stays true until the pause completes.
        VippieApplication.getSipManager().getAttachmentType().removeListener(this);
        messageStore.removeListener(this);
        super.onPause();
        resumed = false;
        ActivityUtils.activityPaused();
    }

    @Override
    protected void onDestroy()
    {
        Logger.debug("MessagesActivity: onDestroy");

        // A popup still showing when the activity is destroyed would outlive its window, so it is
        // dismissed first.
        dismissAttachmentPopup();
        getListView().setOnScrollListener(null);
        scrollListener = null;
        // Undoes the call-listener registration made in findViews, which only happens once per
        // instance.
        VippieApplication.getSipManager().getCallManager().removeListener(this);

        super.onDestroy();
        // Frees the image loader's in-memory bitmap cache once the screen is gone.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
    }

    protected void dismissAttachmentPopup()
    {
        if( attachmentPopup != null && attachmentPopup.isShowing() )
            attachmentPopup.dismiss();
    }

    public static boolean isScreenResumed()
    {
        return resumed;
    }

    protected void findViews()
    {
        messagesLayout = findViewById(R.id.messages_layout);

        bottomBar = (RelativeLayout) findViewById(R.id.messages_bottom_bar);

        // The title panel is driven through this controller; updateSendState pushes getTitleText
        // into it.
        titlePanelController = new TitlePanelController(findViewById(R.id.activity_title_panel_messages), context);

        // The layout must declare this view as a DefocusableEditText, or the cast throws.
        messageInput = (DefocusableEditText) findViewById(R.id.edt_message_content);

        sendButton = (ImageButton) findViewById(R.id.btn_message_send);
        sendButton.setOnClickListener(this);
        attachButton = (ImageButton) findViewById(R.id.btn_message_add_att);
        attachButton.setOnClickListener(this);
        optionsButton = (ImageButton) findViewById(R.id.activity_title_messages_options);
        optionsButton.setOnClickListener(this);
        emotToggleButton = (ImageButton) findViewById(R.id.btn_message_toggle_emot_icons_picker);
        listView = (ListView) findViewById(android.R.id.list);
        // getAdapter() is non-null only if initialize already ran.
        listView.setAdapter(getAdapter());

        emotToggleButton.setOnClickListener(this);
        emotToggleButton.setVisibility(View.VISIBLE);

        messageText = (TextView) findViewById(R.id.messages_message);
        messageIcon = (ImageView) findViewById(R.id.messages_message_icon);
        // A tap on the message icon is forwarded to the input field (see onClick).
        messageIcon.setOnClickListener(this);
        messageView = (FrameLayout) findViewById(R.id.messages_message_view);

        emotIconsPicker = (HorizontalEmotIconsPicker) findViewById(R.id.emot_icons_picker);
        emotIconsPicker.setEmotIconPickedListener(this);
        emotToggleButton = (ImageButton) findViewById(R.id.btn_message_toggle_emot_icons_picker);
        emotToggleButton.setOnClickListener(this);
        emotToggleButton.setVisibility(View.VISIBLE);
        // Initial icon for a hidden picker; restoreState may switch it later.
        updateEmotToggleIcon(false);

        bottomBar = (RelativeLayout) findViewById(R.id.main_panel);

        titleBar = (RelativeLayout) findViewById(R.id.activity_title_panel_messages);
        titleBackButton = (ImageView) findViewById(R.id.title_back_btn);
        titleBackButton.setOnClickListener(new FinishClickListener(this));

        // The send button's state follows messageInput. updateSendState may also add the recipient
        // field to it; the attach button's validator starts with no fields.
        sendButtonState = new TextFieldValidator(sendButton);
        sendButtonState.addEditText(messageInput);

        attachButtonState = new TextFieldValidator(attachButton);

        // Must exist before onResume, because updateSendState reads its recipient field.
        contactsProvider = createContactsProvider();
        VippieApplication.getSipManager().getCallManager().addListener(this); // register sip call listener

        // Long-pressing a list row opens the menu built in onCreateContextMenu.
        registerForContextMenu(getListView());
        setScrollListener();
        setFocusListener();
        setEditorActionListener();
        setTouchListeners();
        observeLayout();
    }

    @Override
    public void onClick( final View v )
    {
        if( v == sendButton )
        {
            // Without a connection checkConnected posts an error toast, and the typed text stays
            // in the input. The field is cleared only after sending.
            if( checkConnected() )
            {
                sendTextMessage(getMessageText());
                clearInput();
            }
        } else if( v == attachButton )
            showAttachmentPopup(context, attachButton);
        else if( v == emotToggleButton )
            setEmotPickerVisible(!isEmotPickerVisible());
        else if( v == messageIcon )
        {
            // Focus alone does not act like a tap, so a synthetic down and up pair at (0,0) is
            // dispatched right after it, making the field react as it would to a real touch.
            messageInput.requestFocus();

            MotionEvent motionEventDown = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_DOWN, 0, 0, 0);
            MotionEvent motionEventUp = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_UP, 0, 0, 0);
            messageInput.dispatchTouchEvent(motionEventDown);
            messageInput.dispatchTouchEvent(motionEventUp);
        }
    }

    private void setTouchListeners()
    {
        // Each view gets its own HideKeyboardTouchListener instance from createTouchListener,
        // which subclasses may override.
        getListView().setOnTouchListener(createTouchListener());
        titleBar.setOnTouchListener(createTouchListener());
        optionsButton.setOnTouchListener(createTouchListener());
    }

    private void clearInput()
    {
        messageInput.setText("");
    }

    protected View.OnTouchListener createTouchListener()
    {
        return new HideKeyboardTouchListener(this);
    }

    @Override
    public void onBackPressed()
    {
        // With the picker open, the first Back closes it and the second leaves the screen.
        if( isEmotPickerVisible() )
            setEmotPickerVisible(false);
        else
            super.onBackPressed();
    }

    @Override
    public void onLoadRequested( int position )
    {
        // Goes through requestLoad, so a request that arrives during a load turns into one reload
        // afterwards.
        requestLoad();
    }

    @Override
    public void onMessageReceived( MessageDetails message )
    {
        // The adapter is not touched here. The message goes to the handler with what = 1 and is
        // applied on the handler's thread.
        Message newMessage;
        // what = 1: new message received
        newMessage = handler.obtainMessage(1, message);
        handler.sendMessage(newMessage);
    }

    protected void updateSendState()
    {
        // With a known address the recipient field no longer affects the send button. Without one,
        // the field is added, so the send button's validator also watches what is typed there.
        if( hasAddress() )
            sendButtonState.removeEditText(contactsProvider.getRecipientField());
        else
            sendButtonState.addEditText(contactsProvider.getRecipientField());
        titlePanelController.setTitle(getTitleText());
    }

    private void setScrollListener()
    {
        // Image loading pauses while the list scrolls or flings (the two true flags), and scroll
        // events are still forwarded to scrollListener.
        getListView().setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(com.nostra13.universalimageloader.core.ImageLoader.getInstance(), true, true, scrollListener));
    }

    protected void handleStreamIntent( Intent newIntent )
    {
        // Only shares that carry EXTRA_STREAM are handled; other intents leave the state
        // untouched.
        Uri streamIntent = newIntent.getParcelableExtra(Intent.EXTRA_STREAM);
        if( streamIntent != null )
        {
            attachmentUri = Uri.parse(ensureFilePrefix(getAttachmentPath(streamIntent)));
            if( StringUtils.isEmpty(attachmentUri.toString()) )
                attachmentUri = newIntent.getData();

            Logger.debug("Messages attachment path: " + attachmentUri.getPath());
            processAttachmentImage();
        }
    }

    /**
     * Fits the image into 1024 on its long side and 768 on its short side, keeping the aspect
     * ratio and never enlarging. Example: 3000x1000 gives ratioX 0.341 and ratioY 0.768, so the
     * second branch scales by 0.341 to 1024x341. 1000x900 gives 1.024 and 0.853, so the first
     * branch scales to 853x768. 800x600 gives 1.28 for both, matches neither branch and stays
     * 800x600.
     */
    private void resizeBitmap( final Bitmap b )
    {
        int actualheight = 0;
        int actualwidth = 0;
        actualheight = b.getHeight();
        actualwidth = b.getWidth();

        Log.d("TEST", "Width: " + actualwidth + "" + "Height: " + actualheight);

        float ratioX = 0;
        float ratioY = 0;
        // A square image takes the else branch: 2000x2000 gives ratioX 0.512 and ratioY 0.384 and
        // scales to 768x768.
        if( actualwidth > actualheight )
        {
            ratioX = (float) 1024 / actualwidth;
            ratioY = (float) 768 / actualheight;
        } else
        {
            ratioX = (float) 1024 / actualheight;
            ratioY = (float) 768 / actualwidth;
        }

        Log.d("TEST", "RatioX: " + ratioX + "" + "RatioY: " + ratioY);

        int outheight = actualheight;
        int outwidth = actualwidth;
        if( ratioX >= ratioY && ratioY < 1 )
        {
            outheight = (int) (actualheight * ratioY);
            outwidth = (int) (actualwidth * ratioY);
        } else if( ratioY > ratioX && ratioX < 1 )
        {
            outheight = (int) (actualheight * ratioX);
            outwidth = (int) (actualwidth * ratioX);
        }

        Log.d("TEST", "Width: " + outwidth + "" + "Height: " + outheight);
        // A scaled copy is created even when the size is unchanged, and that copy is what gets
        // saved.
        final Bitmap newb = Bitmap.createScaledBitmap(b, outwidth, outheight, true);

        saveBitmap(newb);
    }

    /**
     * Writes the bitmap to imageUri as compressFormat (JPEG) at quality 100. onCropResult, which
     * sends the image, runs only if no IOException occurred.
     */
    private void saveBitmap( final Bitmap bitmap )
    {
        if( imageUri != null )
        {
            OutputStream outputStream = null;
            boolean saved = false;
            try
            {
                outputStream = getContentResolver().openOutputStream(imageUri);
                if( outputStream != null )
                    bitmap.compress(compressFormat, 100, outputStream);
                saved = true;
            } catch( IOException e )
            {
                Logger.warn("Cannot open file: " + imageUri, e);
            } finally
            {
                com.android.camera.ab.a(outputStream);
            }
            Bundle myExtras = new Bundle();
            if( saved )
                onCropResult(imageUri);
        }
        // The bitmap is recycled through a posted runnable instead of right here, so it stays
        // valid until the handler reaches that runnable.
        handler.post(new BitmapRecycleRunnable(this, bitmap));

        // Removes the fixed temporary file that startCameraCapture asks the camera to write,
        // whichever source the image came from.
        StoragePaths.delete(StoragePaths.getBaseDirectory() + "tmp_sms_img.jpg");
    }

    /**
     * Bundle keys read by restoreState: whether the picker was open, and the unsent input text.
     */
    private static final String SAVED_EMOT_STATE = "saved_emot_state";
    private static final String SAVED_MSG = "saved_msg";

    private void restoreState( final Bundle savedInstanceState )
    {
        // null on a first launch. An empty saved text leaves the input as it is.
        if( savedInstanceState != null )
        {
            if( savedInstanceState.getBoolean(SAVED_EMOT_STATE, false) )
                setEmotPickerVisible(true);

            String savedMessage = savedInstanceState.getString(SAVED_MSG);

            if( !StringUtils.isEmpty(savedMessage) )
                messageInput.setText(savedMessage);
        }
    }

    private void observeLayout()
    {
        ViewTreeObserver observer = messagesLayout.getViewTreeObserver();
        // The listener runs on every layout pass of the messages layout, including the ones caused
        // by the keyboard resizing the window.
        observer.addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
    }

    protected void showAttachmentPopup( Context context, ImageView v )
    {
        View popupView = ((LayoutInflater) context
                .getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.messages_attachment_popup, null);
        // A new popup is built on every call, spanning the full width at the height of
        // bars_height. The field is replaced without dismissing an earlier popup.
        attachmentPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.bars_height));

        setupAttachmentButtons(context, attachmentPopup, popupView);
        configurePopup(attachmentPopup);
        attachmentPopup.setTouchInterceptor(new OutsideTouchListener(this));
        attachmentPopup.setOnDismissListener(createDismissListener());

        Rect rect = new Rect();
        // The popup is placed at x 0, just below the title bar in screen coordinates. Example: if
        // the title bar's visible rect ends at y 120, the popup's top edge is at 120.
        titleBar.getGlobalVisibleRect(rect);
        int yPos = rect.bottom;
        Logger.debug("Contacts: clicked at x,y: 0 , " + yPos);
        attachmentPopup.showAtLocation(v, Gravity.NO_GRAVITY, 0,
                yPos);
    }

    /**
     * Unlike dismissAttachmentPopup it checks nothing, so it may only be called after
     * showAttachmentPopup has created a popup.
     */
    protected void dismissPopup()
    {
        attachmentPopup.dismiss();
    }

    protected void handleAttachmentIntent( final Intent myExtras )
    {
        if( myExtras != null )
        {
            // Stored before the popup is built, because setupAttachmentButtons reads this flag to
            // decide the audio and video handlers.
            fromAttachmentIntent = myExtras.getBooleanExtra("EXTRA_ATTACHMENT", false);
            if( fromAttachmentIntent )
                showAttachmentOptions();
        }
    }

    private void showAttachmentOptions()
    {
        // Posted to the layout's queue, so it runs only after the current UI-thread work, with the
        // views already set up.
        messagesLayout.post(new SendButtonClickRunnable(this));
    }

    private void setupAttachmentButtons( Context context, final PopupWindow popup, final View view )
    {
        ImageView attGallery = (ImageView) view
                .findViewById(R.id.messages_attachment_gallery);
        ImageView attAudio = (ImageView) view
                .findViewById(R.id.messages_attachment_record_audio);
        ImageView attPhoto = (ImageView) view
                .findViewById(R.id.messages_attachment_photo);
        ImageView attVideo = (ImageView) view
                .findViewById(R.id.messages_attachment_record_video);
        ImageButton attLocation = (ImageButton) view
                .findViewById(R.id.messages_attachment_send_locations);
        // The location button and its spacer are always made visible.
        setButtonAndSpacerVisibility
                (attLocation, view.findViewById(R.id.messages_attachment_send_locations_spacer),
                        View.VISIBLE);

        attLocation.setOnClickListener(new AttachmentPanelClickListener(this));

        attGallery.setOnClickListener(new GalleryAttachClickListener(this));

        // A screen opened through EXTRA_ATTACHMENT keeps audio and video recording disabled;
        // gallery, photo and location stay available.
        if( !fromAttachmentIntent )
        {
            attAudio.setOnClickListener(new AudioAttachClickListener(this));
            attVideo.setOnClickListener(new VideoAttachClickListener(this));
        } else
        {
            AttachNotAllowedClickListener attachNotAllowedClickListener = new AttachNotAllowedClickListener(
                    this);
            attAudio.setOnClickListener(attachNotAllowedClickListener);
            attVideo.setOnClickListener(attachNotAllowedClickListener);
        }

        attPhoto.setOnClickListener(new PhotoAttachClickListener(this));
    }

    private void setButtonAndSpacerVisibility( ImageButton button, View spacer, int visible )
    {
        button.setVisibility(visible);
        spacer.setVisibility(visible);
    }

    protected void configurePopup( final PopupWindow popup )
    {
        popup.setFocusable(true);
        popup.setTouchable(true);
        popup.setAnimationStyle(R.style.attachments_animation);
        // PopupWindow dismisses on outside touches and Back only when it has a background
        // drawable, so an empty BitmapDrawable is set next to setOutsideTouchable.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
    }

    protected PopupWindow.OnDismissListener createDismissListener()
    {
        return new PopupDismissListener(this);
    }

    private void setEmotPickerVisible( boolean visible )
    {
        emotIconsPicker.setVisibility(visible ? View.VISIBLE : View.GONE);
        updateEmotToggleIcon(visible);
    }

    private void updateEmotToggleIcon( boolean visible )
    {
        // The icon shows the action the next tap will take: an open picker shows the "off" icon, a
        // hidden one the "on" icon.
        int resId = visible ? R.drawable.ic_emot_picker_off : R.drawable.ic_emot_picker_on;
        emotToggleButton.setImageResource(resId);
    }

    protected void showMessageResource( int text )
    {
        // Id 0 hides the banner; any other id shows the banner with that string.
        if( text == 0 )
        {
            setMessageVisible(false);
            messageText.setVisibility(View.GONE);
        } else
        {
            setMessageVisible(true);
            messageText.setVisibility(View.VISIBLE);
        }
        messageText.setText(text);
    }

    protected void showMessageText( String text )
    {
        // null hides the banner; any other text, even an empty one, shows it.
        if( text == null )
        {
            setMessageVisible(false);
            messageText.setVisibility(View.GONE);
        } else
        {
            setMessageVisible(true);
            messageText.setVisibility(View.VISIBLE);
        }
        messageText.setText(text);
    }

    protected void setMessageVisible( boolean visible )
    {
        if( visible )
            messageView.setVisibility(View.VISIBLE);
        else
            messageView.setVisibility(View.GONE);
    }

    protected void setListVisibility( int visibility )
    {
        getListView().setVisibility(visibility);
    }

    /**
     * Updates a row only while it is on screen. Example: with rows 10 to 15 visible, index 12 is
     * child 2 of the ListView. Index -1 (no matching message) is below any first position and is
     * skipped. A complete value redraws the whole list instead of one progress bar.
     */
    private void updateProgress( int messageIndex, int progressVal )
    {
        int firstPos = getListView().getFirstVisiblePosition();
        int lastPos = getListView().getLastVisiblePosition();
        Logger.debug(String.format("first visible pos %d,  last %d, index %d, progressVal: %d",
                firstPos, lastPos, messageIndex, progressVal));
        if( firstPos <= messageIndex && lastPos >= messageIndex )
        {
            Logger.debug("zzz w zakresie!");
            if( progressVal == AttachmentType.PROGRESS_COMPLETE.intValue() )
            {
                adapter.notifyDataSetChanged();
            } else
            {
                // The row's view holder is kept as the tag of its child view.
                MessageViewHolder messageViewHolder = (MessageViewHolder) getListView()
                        .getChildAt(messageIndex - firstPos).getTag();
                messageViewHolder.progressBar.setVisibility(View.VISIBLE);
                messageViewHolder.progressBar.setProgress(progressVal);
            }
        } else
            Logger.debug("zzz poza zakresem");
    }

    @Override
    public void onEmotIconPicked( Emoticon emot )
    {
        Logger.verbose("MessagesActivity onEmotIconPicked: " + emot);

        // The picked emoticon and a trailing space replace the current selection. The ends are
        // ordered first, since the selection can run backwards: a selection of 5 to 2 replaces 2
        // to 5, and with no selection (start equals end) the text is inserted at the cursor.
        int selectionStart = messageInput.getSelectionStart();
        int selectionEnd = messageInput.getSelectionEnd();
        String emotText = emot.getText() + " ";
        Editable editor = messageInput.getText();
        int start = Math.min(selectionStart, selectionEnd);
        int end = Math.max(selectionStart, selectionEnd);
        editor.replace(start, end, emotText, 0, emotText.length());
    }

    private boolean isEmotPickerVisible()
    {
        return emotIconsPicker.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onConfigurationChanged( final Configuration newConfig )
    {
        // The popup's position came from the old layout, so it is closed before the configuration
        // change is applied.
        if( attachmentPopup != null )
            attachmentPopup.dismiss();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult( final int requestCode, final int resultCode, final Intent data )
    {
        // Results other than RESULT_OK are dropped entirely and never reach super or the contact
        // panel.
        if( resultCode == RESULT_OK )
        {
            switch( requestCode )
            {
                case AUDIO_ATTACHMENT_REQUEST:
                    // AudioRecordActivity returns the recorded file's path in the "path" extra.
                    String path = data.getStringExtra("path");
                    Logger.debug("Message activity result code: " + requestCode
                            + "data: " + path);
                    sendAttachmentMessage(path, MessageType.AUDIO_MESSAGE);
                    break;
                case CAMERA_ATTACHMENT_REQUEST:
                    // The camera wrote to attachmentUri, set in startCameraCapture, so no data
                    // from the result is needed.
                    processAttachmentImage();
                    break;
                case GALLERY_ATTACHMENT_REQUEST:
                    Uri selectedImage = data.getData();

                    String newStringFile = selectedImage.toString();

                    // use special provider case
                    if( !newStringFile.startsWith("content://com.android.providers.media.documents")
                            && !newStringFile.startsWith("content://com.google.android.apps.photos.content") )
                    {
                        newStringFile = getAttachmentPath(selectedImage);

                        if( !StringUtils.isEmpty(newStringFile) )
                            newStringFile = ensureFilePrefix(newStringFile);
                        else
                        {
                            showWrongProviderError();
                            break;
                        }
                    }

                    attachmentUri = Uri.parse(newStringFile);
                    if( StringUtils.isEmpty(attachmentUri.toString()) )
                        attachmentUri = data.getData();

                    Logger.debug("Messages attachment path: " + attachmentUri.getPath());
                    processAttachmentImage();
                    break;

                case LOCATION_ATTACHMENT_REQUEST:
                    final Bundle bundle = data.getExtras();
                    // The map returns its markers list and zoom, which are turned into JSON and
                    // sent as a location message.
                    sendLocation(LocationReceiver.buildMarkerJson((List) bundle.get("intent_markers"),
                            bundle.getFloat("intent_zoom")));

                    break;
                case VIDEO_ATTACHMENT_REQUEST:
                    String videoUrl;
                    // On devices flagged by needsVideoOutputUri the file path is taken from the
                    // URI given to the camera; otherwise the returned data URI is resolved. An
                    // empty path shows a toast and sends nothing.
                    if( FeatureFlags.needsVideoOutputUri() && videoUri != null )
                        videoUrl = videoUri.getPath();
                    else
                        videoUrl = getAttachmentPath(data.getData());
                    Logger.debug("BaseMessage activity result code: " + requestCode + "data: "
                            + videoUrl);

                    if( !StringUtils.isEmpty(videoUrl) )
                        sendAttachmentMessage(videoUrl, MessageType.VIDEO_MESSAGE);
                    else
                        showToast("Error getting attachment path");

                    break;
                case IMAGE_CROP_REQUEST:
                    Uri imageUri = data.getData();
                    if( cropEnabled && !VippieApplication.isCropDisabled() )
                        processIntent(data);
                    else onCropResult(imageUri);
                    break;
                default:
                    // Unmatched codes go to the contact panel. If it handles one, the messages are
                    // refreshed and super is skipped.
                    if( contactsProvider.handleActivityResult(requestCode, resultCode, data) )
                    {
                        refreshMessages();
                        return;
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void processIntent( Intent intent )
    {
        if( intent != null )
        {
            // Kept in a field, so the helper stays referenced by the activity while it handles the
            // intent.
            attachmentProcessor = new IntentHelper(this, new ImageAttachmentCallback(this, intent));
            attachmentProcessor.handle(intent);
        }
    }

    private String ensureFilePrefix( String file )
    {
        return file.startsWith("file://") ? file : "file://" + file;
    }

    protected void onCropResult( Uri data )
    {
        Logger.debug("ChatMessageActivity: On crop from camera result");
        // Only the path part of the URI is sent, as an image attachment.
        sendAttachmentMessage(data.getPath(), MessageType.IMAGE_MESSAGE);
    }

    protected void startLoadingMessages( boolean isResend )
    {
        // The subclass's address text comes first; otherwise the stored address is used with its
        // protocol prefix. With neither, nothing is resolved.
        if( !StringUtils.isEmpty(getAddressText()) )
            typingListener.resolve(getAddressText(), isResend);
        else if( address != null )
        {
            String formatedAddress = withProtocolPrefix(address);
            typingListener.resolve(formatedAddress, isResend);
        }
    }

    private void resendMessage( final MessageDetails message )
    {
        pendingSender.resend(message);
    }

    private void deleteMessage( final MessageDetails message )
    {
        // Deletion goes straight to the store by type and id; any exception is logged and the list
        // is not changed here.
        final long messageId = message.getId();
        try
        {
            VippieApplication.getMessageStore().deleteMessage(message.getType(), messageId);
        } catch( final Exception e )
        {
            Logger.logException(e);
        }
    }

    private void startLoadingThread( int limit, String msgAddress, boolean show )
    {
        // The loading banner is shown only when asked, and the query runs on its own
        // MessageLoadThread.
        if( show )
            showMessageResource(R.string.msg_loading);

        MessageLoadThread loadThread = new MessageLoadThread(this, limit, msgAddress);
        loadThread.start();
    }

    /**
     * notifyPending remembers a refresh that was held back while notifyEnabled was false.
     */
    private boolean notifyPending;
    private boolean notifyEnabled;

    /**
     * Re-enabling flushes a held refresh. Example: with notifications disabled,
     * notifyAdapterChanged(false) only sets notifyPending; setNotifyEnabled(true) then refreshes
     * once and clears the flag.
     */
    synchronized void setNotifyEnabled( boolean _notifyEnabled )
    {
        this.notifyEnabled = _notifyEnabled;
        if( notifyEnabled && notifyPending )
            notifyAdapterChanged(false);
    }

    /**
     * pending = true forces a refresh even while notifications are disabled.
     */
    final synchronized void notifyAdapterChanged( boolean pending )
    {
        if( pending || notifyEnabled )
        {
            notifyPending = false;
            getAdapter().notifyDataSetChanged();
        } else
            notifyPending = true;
    }

    /**
     * Both flags are guarded by this object's monitor. loadInProgress blocks a second load, and
     * reloadPending records requests that came in meanwhile.
     */
    private boolean loadInProgress;
    private boolean reloadPending;

    /**
     * Example: a request during a load only sets reloadPending. finishLoad clears loadInProgress,
     * onMessagesLoaded calls reloadIfPending, and one new load starts however many requests
     * arrived.
     */
    private void requestLoad()
    {
        synchronized( this )
        {
            if( loadInProgress )
                reloadPending = true;
            else
            {
                loadInProgress = true;
                reloadPending = false;
                startLoadingMessages(false);
            }
        }
    }

    private void finishLoad()
    {
        synchronized( this )
        {
            loadInProgress = false;
        }
    }

    private void reloadIfPending()
    {
        synchronized( this )
        {
            // Calling requestLoad while holding the lock is fine, because Java monitors are
            // reentrant.
            if( reloadPending )
                requestLoad();
        }
    }

    private void markMessagesRead()
    {
        // messages must already hold the loaded list; onMessagesLoaded calls this before
        // reloadIfPending.
        for( Object element : messages )
        {
            MessageDetails message = (MessageDetails) element;
            // Only messages with status 0 that are still unread are changed, and each one is
            // written back to the store separately.
            if( message.getStatus() == 0 && message.isRead() == false )
            {
                message.setRead(true);
                messageStore.updateMessage(message);
            }
        }
    }

    private String withProtocolPrefix( final String addressToFormat )
    {
        String formatedAddress = addressToFormat;

        // Protocol 0 gets a "sip" prefix, protocol 1 an "xmpp" prefix, and any other value leaves
        // the address unchanged.
        switch( getProtocol() )
        {
            case 0:
                formatedAddress = AddressResolver.addPrefix("sip", formatedAddress);
                break;
            case 1:
                formatedAddress = AddressResolver.addPrefix("xmpp", formatedAddress);
                break;
        }
        return formatedAddress;
    }

    protected String getMessageText()
    {
        return messageInput.getText().toString();
    }

    protected final void showToast( final String text )
    {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    protected void sendTextMessage( String msg )
    {
        // Every send goes through messageSender to the subclass's chat handler; the message
        // carries the local URI and the protocol.
        messageSender.send(new com.selmevo.mobile.messages.attachment.Message(msg, getLocalUri(),
                MessageType.ON_NET_TEXT_MESSAGE, getProtocol()), getChatHandler());
    }

    protected void sendMessageOfType( String data, MessageType messageType )
    {
        messageSender.send(new com.selmevo.mobile.messages.attachment.Message(data, getLocalUri(), messageType, getProtocol()),
                getChatHandler());
    }

    protected void sendAttachmentMessage( String msg, MessageType messageType )
    {
        messageSender.send(new AttachmentMessage(msg, getLocalUri(), messageType, getProtocol()),
                getChatHandler());
    }

    protected void sendTextMessageTo( String message, String msgAddress )
    {
        // Uses resend with an explicit address instead of the current conversation's one.
        messageSender.resend(new com.selmevo.mobile.messages.attachment.Message(message, getLocalUri(),
                MessageType.ON_NET_TEXT_MESSAGE, getProtocol(), msgAddress), getChatHandler());
    }

    private void sendLocation( JSONArray markers )
    {
        try
        {
            // When encoding fails the error is only logged and no message is sent.
            final String locationDataBase64 = LocationReceiver.encodeJson(markers);
            sendMessageOfType(locationDataBase64, MessageType.LOCATION_MESSAGE);
        } catch( UnsupportedEncodingException e )
        {
            Logger.error("BaseMessageActivity cannot encode JSON location to base64");
        }
    }

    private void setFocusListener()
    {
        messageInput.setOnFocusChangeListener(new FocusChangeListener(this));
    }

    private void setEditorActionListener()
    {
        messageInput
                .setOnEditorActionListener(new SendEditorActionListener(this));
    }

    final void setTyping( boolean _typing )
    {
        // Edge-triggered: only a change of state calls onTypingChanged, so repeated calls with the
        // same value do nothing.
        if( !typing && _typing )
        {
            Logger.debug("MessagesActivity: start typing");
            typing = true;
            onTypingChanged(true);
        } else if( typing && !_typing )
        {
            Logger.debug("MessagesActivity: stop typing");
            typing = false;
            onTypingChanged(false);
        }
    }

    protected void callContact( final MessageDetails contact )
    {
        callUri(contact.getAddress());
    }

    private void callUri( final String uri )
    {
        final String domain = getDomain();
        // Does nothing without a domain or with an empty address.
        if( domain != null && !StringUtils.isEmpty(uri) )
        {
            final SipUri sipUri = SipUri.withDisplayName(uri, domain);

            // Addresses starting with "int" start a free action of type 1; any other address
            // starts a paid action.
            if( uri.startsWith("int") )
                VippieApplication.startFreeAction(this, sipUri, 1);
            else
                VippieApplication.startPaidAction(this, sipUri);

            // The SipUri is released after the call has been started.
            sipUri.release();
        }
    }

    protected void callUriWithType( final String uri, final int initalCallType )
    {
        final String domain = getDomain();
        if( domain != null && !StringUtils.isEmpty(uri) )
        {
            final SipUri sipUri = SipUri.withDisplayName(uri, domain);

            if( uri.startsWith("int") )
                VippieApplication.startFreeAction(this, sipUri, 1);
            else
                VippieApplication.startCall(this, sipUri, initalCallType);

            sipUri.release();
        }
    }

    public String getAttachmentPath( final Uri contentUri )
    {
        // Returns "" when the query fails, for example when the cursor is null or the DATA column
        // is missing, since every exception is caught.
        String res = "";
        Cursor cursor = null;
        try
        {
            Logger.debug("MessagesActivity: checking attachment path: " + contentUri);

            final String[] projection = {MediaStore.Images.Media.DATA};
            cursor = managedQuery(contentUri, projection, null, null, null);
            // The cursor is taken out of the activity's management, so closing it explicitly in
            // finally does not clash with the activity's own cursor handling.
            stopManagingCursor(cursor);

            final int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            res = cursor.getString(column_index);
            Logger.debug("MessagesActivity: checking attachment path resutl : " + res);
        } catch( final Exception ex )
        {
            Logger.warn("MessagesActivity: error obtaining attachment path ", ex);
        } finally
        {
            if( cursor != null )
                cursor.close();
        }
        return res;
    }

    private void startCameraCapture()
    {
        final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes to a fixed temporary file; saveBitmap deletes that file after the
        // scaled copy is saved.
        attachmentUri = Uri.fromFile(new File(StoragePaths.getBaseDirectory(), "tmp_sms_img.jpg"));
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, attachmentUri);
        try
        {
            startActivityForResult(cameraIntent, CAMERA_ATTACHMENT_REQUEST);
        } catch( ActivityNotFoundException e )
        {
            // Without a camera app only the stack trace is printed, and nothing is shown to the
            // user.
            e.printStackTrace();
        }
    }

    private void startAudioRecording()
    {
        Intent audioAttachIntent = new Intent(getApplicationContext(), AudioRecordActivity.class);
        // The recorder gets its duration limit and a new .3gp path under attachments/, and returns
        // that path in its result.
        audioAttachIntent.putExtra("durationLimit", MAX_VOICE_DURATION_MILIS);
        audioAttachIntent.putExtra("fileSavePath",
                Uri.fromFile(new File(StoragePaths.getSubdirectory("attachments/"),
                        AttachmentType.newFileName() + ".3gp"))
                        .getPath());
        startActivityForResult(audioAttachIntent, AUDIO_ATTACHMENT_REQUEST);
    }

    private void startVideoCapture()
    {
        final Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if( FeatureFlags.needsVideoOutputUri() )
        {
            Logger.debug("MessagesActivity: special case for google Nexus video capture");
            // createMediaUri may return null, in which case the result path falls back to the
            // returned data URI.
            videoUri = createMediaUri(MEDIA_TYPE_VIDEO);
            videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        }
        // EXTRA_DURATION_LIMIT is read in seconds, so the capture is capped at
        // MAX_VIDEO_DURATION_SEC.
        videoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, MAX_VIDEO_DURATION_SEC);
        startActivityForResult(videoIntent, VIDEO_ATTACHMENT_REQUEST);
    }

    private void processAttachmentImage()
    {
        // Requests a collection before a full-size image is decoded.
        System.gc();

        // A new destination name is chosen for every image, so earlier attachments are not
        // overwritten.
        imageUri = Uri.fromFile(new File(StoragePaths.getSubdirectory("attachments/"),
                AttachmentType.newFileName() + ".jpg"));

        Bitmap b = null;
        com.android.camera.a.c_2 img = ImageManager.a(getContentResolver(), attachmentUri, 1).a(attachmentUri);
        if( img != null )
        {
            applyExifRotation(img);
            b = img.a(true);
        }

        // Nothing is sent and no message is shown when the image cannot be loaded. Otherwise
        // rotation, scaling and saving follow, and saving triggers the send.
        if( b != null )
        {
            b = rotateBitmap(b);
            resizeBitmap(b);
        }
    }

    private Bitmap rotateBitmap( Bitmap b )
    {
        Bitmap bm;
        if( rotationMatrix != null )
        {
            // The filter flag smooths the rotated pixels; the original bitmap is left to the
            // caller.
            bm = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), rotationMatrix, true);

            // the rotation is applied only once
            rotationMatrix = null;
        } else
            bm = b;
        return bm;
    }

    private void applyExifRotation( com.android.camera.a.c_2 img )
    {
        int rotation = com.android.camera.aa.a(img.a());
        // A zero angle leaves rotationMatrix as it is, which is null after rotateBitmap consumed
        // the previous one.
        if( rotation != 0 )
        {
            rotationMatrix = new Matrix();
            rotationMatrix.postRotate(rotation);
        }
    }

    private void startMapActivity()
    {
        final Intent intent = new Intent(this, MapActivity.class);
        // The map activity is started with a true intent_markers flag and returns its marker list
        // under the same key.
        intent.putExtra("intent_markers", true);
        startActivityForResult(intent, LOCATION_ATTACHMENT_REQUEST);
    }

    private void openGalleryPicker()
    {
        Intent attachFromGallery = new Intent();

        try
        {
            attachFromGallery.setType("image/*");
            attachFromGallery.setAction(Intent.ACTION_GET_CONTENT);
            // A chooser is shown, so the user picks the app even when a default exists. A missing
            // app only prints a stack trace.
            startActivityForResult(
                    Intent.createChooser(attachFromGallery, "Complete action using"),
                    GALLERY_ATTACHMENT_REQUEST);

        } catch( ActivityNotFoundException e )
        {
            e.printStackTrace();
        }
    }

    public Uri createMediaUri( int type )
    {
        if( Environment.getExternalStorageState() != null )
        {
            // Videos go to SMW_VIDEO under the public Movies directory, which is created when
            // missing; a failed mkdirs returns null.
            File mediaStorageDir = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_MOVIES), "SMW_VIDEO");
            // Create storage dir if it does not exist
            if( !mediaStorageDir.exists() )
            {
                if( !mediaStorageDir.mkdirs() )
                {
                    Logger.debug("MessageAttachment failed to create directory");
                    return null;
                }
            }
            // Create a media file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

            // Only MEDIA_TYPE_VIDEO yields a URI; any other type returns null.
            if( type == MEDIA_TYPE_VIDEO )
                return Uri.fromFile(new File(mediaStorageDir.getPath() + File.separator
                        + "VID_" + timeStamp + ".mp4"));
            else
                return null;
        }
        return null;
    }

    protected void showKeyboard()
    {
        try
        {
            // Asks the window to show the keyboard; any exception is logged and the keyboard stays
            // hidden.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } catch( Exception e )
        {
            Logger.warn("Problem showing keyboard, will not show", e);
        }
    }

    protected boolean checkConnected()
    {
        boolean result = true;
        // Passes when SIP is registered or the application is online. Otherwise a
        // ConnectionErrorToast is posted and false is returned.
        if( !(VippieApplication.getSipManager().isRegistered() || VippieApplication.isOnline()) )
        {
            result = false;
            handler.post(new ConnectionErrorToast(this));
        }
        return result;
    }

    /**
      * @return the TitlePanel
      */
    protected final RelativeLayout getTitlePanel()
    {
        return titleBar;
    }

    /**
     * Created in initialize; receives incoming messages and bitmap-recycle runnables.
     */
    protected Handler handler;

    /**
     * Current typing state, changed only through setTyping.
     */
    protected boolean typing;

    private MessagesListAdapter adapter;

    protected String address;

    private static final int MEDIA_TYPE_VIDEO = 2;
    /**
     * onActivityResult switches on these request codes, so they must stay distinct: audio 0,
     * camera 2, gallery 3, video 5, crop 6, location 8. MEDIA_TYPE_VIDEO shares the value 2 but is
     * only compared inside createMediaUri.
     */
    private static final int GALLERY_ATTACHMENT_REQUEST = 3;
    private static final int CAMERA_ATTACHMENT_REQUEST = 2;
    private static final int COMPLETE = 0;
    private static final int AUDIO_ATTACHMENT_REQUEST = COMPLETE + 0;
    private static final int VIDEO_ATTACHMENT_REQUEST = COMPLETE + 5;
    private static final int IMAGE_CROP_REQUEST = 6;
    private static final int LOCATION_ATTACHMENT_REQUEST = COMPLETE + 8;
    /**
     * MAX_VIDEO_DURATION_SEC goes into the platform's EXTRA_DURATION_LIMIT;
     * MAX_VOICE_DURATION_MILIS is passed as durationLimit to AudioRecordActivity.
     */
    private static final int MAX_VIDEO_DURATION_SEC = 10;
    private static final int MAX_VOICE_DURATION_MILIS = 30;

    @Override
    public void onProgressChanged( Long messageId, int progressVal )
    {
        final MessagesListAdapter adapter = getAdapter();
        final int adapterCount = adapter.getCount();
        // Ignored while the list is empty. The row update is moved to the UI thread because
        // updateProgress touches list views.
        if( adapterCount > 0 )
        {
            Logger.debug("zzz onProgressChanged: adapterCount" + adapterCount);
            int messageIndex = adapter.findPositionById(messageId);
            this.runOnUiThread(new ActivityUpdateRunnable(this, messageIndex, progressVal));
        }
    }

    @Override
    public void onSendComplete( boolean status )
    {
        MessageDetails message = pendingSender.getPendingMessage();
        // Only a successful send with a pending message counts: it is marked sent, its date
        // becomes the current time, it is saved, and a reload is requested.
        if( message != null && status )
        {
            message.setSent(true);
            message.setDate(Calendar.getInstance().getTime());
            messageStore.updateMessage(message);
            requestLoad();
        }
    }

    private void showWrongProviderError()
    {
        CharSequence text = getString(R.string.wrong_image_provider);
        int duration = Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
    }

    /**
     * Package-level static bridges let the listeners, runnables and handler in this package reach
     * private members; each one forwards to the instance method.
     */
    static void updateProgress( BaseMessagesActivity activity, int messageIndex, int progressVal )
    {
        activity.updateProgress(messageIndex, progressVal);
    }

    static boolean isEmotPickerVisible( BaseMessagesActivity activity )
    {
        return activity.isEmotPickerVisible();
    }

    static void setEmotPickerVisible( BaseMessagesActivity activity, boolean visible )
    {
        activity.setEmotPickerVisible(visible);
    }

    static void finishLoading( BaseMessagesActivity activity )
    {
        activity.finishLoad();
    }

    static void addMessage( BaseMessagesActivity activity, Message message )
    {
        activity.addMessage(message);
    }

    /**
     * The loaded messages are marked read first, then any reload requested during the load is
     * started.
     */
    static void onMessagesLoaded( BaseMessagesActivity activity )
    {
        activity.markMessagesRead();
        activity.reloadIfPending();
    }

    static void handleSipAddress( BaseMessagesActivity activity, int protocol, String address, boolean show )
    {
        // Forwards its arguments in order to startLoadingThread.
        activity.startLoadingThread(protocol, address, show);
    }

    static void attachPhoto( BaseMessagesActivity activity )
    {
        activity.startCameraCapture();
    }

    static void attachAudio( BaseMessagesActivity activity )
    {
        activity.startAudioRecording();
    }

    static void attachVideo( BaseMessagesActivity activity )
    {
        activity.startVideoCapture();
    }

    static void attachGallery( BaseMessagesActivity activity )
    {
        activity.openGalleryPicker();
    }

    static void attachLocation( BaseMessagesActivity activity )
    {
        activity.startMapActivity();
    }
}
