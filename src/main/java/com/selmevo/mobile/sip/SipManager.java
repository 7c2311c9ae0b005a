/*
 * Owns the SIP subsystems (calls, accounts, presence, messages, subscriptions, MWI, servers,
 * contacts, avatars) and ties them to the background SipService. open initializes the subsystems
 * and starts the service. Service broadcasts come back through SipManager$SipServiceReceiver into
 * the handler here. SERVICE_INITED leads to onOpen, which listens for registration changes and
 * binds to the service. The remote interface is kept in the static sipService, and its being null
 * means that no service has been started. close releases the subsystems, unregisters and tears the
 * service down. register, unregister and networkChanged wrap the base class and service calls and
 * keep the registration state in step.
 */
package com.selmevo.mobile.sip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.attachment.AttachmentType;
import com.selmevo.mobile.features.avatars.AvatarManager;
import com.selmevo.mobile.presence.PresenceServiceImpl;
import com.selmevo.mobile.service.SipRemoteInterface;
import com.selmevo.mobile.service.SipService;
import com.voipswitch.sip.AbstractSipManager;
import com.voipswitch.sip.CallsManager;
import com.voipswitch.sip.AccountsManager;
import com.voipswitch.sip.SipAccount;
import com.voipswitch.sip.SipRegistrationException;
import com.voipswitch.sip.PresenceManager;
import com.voipswitch.sip.MessagesManager;
import com.voipswitch.sip.MwiManager;
import com.voipswitch.sip.PresenceService;
import com.voipswitch.sip.SubscriptionManager;
import com.voipswitch.util.Logger;

public class SipManager extends AbstractSipManager {
    /**
     * Package-visible so code in this package can set it once bound. It goes back to null in
     * teardownService, so the next open starts the service again.
     */
    static SipRemoteInterface sipService;

    public static SipRemoteInterface getSipService() {
        return sipService;
    }

    protected final Context context;
    /**
     * Holds the isQuickConnect flag of the last open. While it is true, register leaves reconnect
     * as it is.
     */
    private boolean opening;
    private boolean reconnecting;

    private SipCallsManager callsManager;
    private SipAccountsManager accountsManager;
    private SipPresenceManager presenceManager;
    private SipMessagesManager messagesManager;
    private SiplinkManager subscriptionManager;
    private MwiSipManager pushManager;
    private PresenceService transportManager;
    private SipServersManager addressManager;
    private ContactUtils mediaManager;
    private AvatarManager featureManager;
    private AttachmentType attachmentManager;
    private final SoundPlayer soundPlayer;

    private static SipManager instance = null;

    /**
     * Creates the shared instance lazily under the class lock with the application context. The
     * constructor is public, so other instances can still be made directly.
     */
    public static SipManager getInstance() {
        synchronized (SipManager.class) {
            if (instance == null) {
                instance = new SipManager(VippieApplication.getContext());
            }
        }
        return instance;
    }

    /**
     * Only builds the managers; none is initialized until open. The presence service, contact
     * utilities and avatar manager are added as listeners. The MWI and servers managers are not.
     */
    public SipManager(Context context) {
        Logger.info("SipManager.create()");

        this.context = context;

        callsManager = new SipCallsManager(context);
        accountsManager = new SipAccountsManager(context);
        presenceManager = new SipPresenceManager(context);
        messagesManager = new SipMessagesManager();
        subscriptionManager = new SiplinkManager();
        pushManager = new MwiSipManager(context);
        transportManager = new PresenceServiceImpl(context);

        // The presence service is given the messages manager before it is added as a listener.
        transportManager.setMessagesManager(messagesManager);
        addListener(transportManager);

        addressManager = new SipServersManager(context);

        mediaManager = ContactUtils.getInstance(context);
        addListener(mediaManager);

        featureManager = new AvatarManager();
        addListener(featureManager);

        attachmentManager = new AttachmentType(context);
        soundPlayer = new SoundPlayer(context);
    }

    /**
     * Only SERVICE_INITED triggers onOpen. Every action, including that one, then notifies
     * listeners of a state change.
     */
    private void onServiceEvent(final String action) {
        if ("com.selmevo.mobile.SERVICE_INITED".equals(action)) {
            onOpen();
        }

        notifyStateChanged();
    }

    @Override
    public synchronized void open(final boolean isQuickConnect) {

        // Without internet nothing happens, and the opening and reconnecting flags keep their old
        // values.
        if (VippieApplication.isInternetAvailable()) {
            Logger.debug("SipManager opening...");

            opening = isQuickConnect;
            reconnecting = false;

            // When a service reference already exists, only the flags are updated and nothing is
            // started again.
            if (sipService == null) {
                initSubsystems();
                addressManager.init3(false);
                startSipService();
            }
        } else {
            Logger.debug("SipManager: opening skipped. Internet connection is not available.");
        }
    }

    private void initSubsystems() {
        // The calls manager is initialized first, which registers its call receivers. The MWI and
        // servers managers are not initialized here; the servers manager is prepared separately in
        // open.
        callsManager.initialize(this);
        accountsManager.initialize(this);
        presenceManager.initialize(this);
        messagesManager.initialize(this);
        subscriptionManager.initialize(this);
        transportManager.initialize(this);

        mediaManager.start();
        featureManager.start();
    }

    private void shutdownSubsystems() {
        // Each release has its own try, so one failing subsystem is logged and the rest are still
        // released. The MWI manager is unsubscribed rather than released.
        try {
            callsManager.release();
        } catch (Exception e) {
            Logger.logException(e);
        }

        try {
            accountsManager.release();
        } catch (Exception e) {
            Logger.logException(e);
        }

        try {
            presenceManager.release();
        } catch (Exception e) {
            Logger.logException(e);
        }

        try {
            messagesManager.release();
        } catch (Exception e) {
            Logger.logException(e);
        }

        try {
            subscriptionManager.release();
        } catch (Exception e) {
            Logger.logException(e);
        }

        try {
            transportManager.release();
        } catch (Exception e) {
            Logger.logException(e);
        }

        try {
            featureManager.stop();
        } catch (Exception e) {
            Logger.logException(e);
        }

        try {
            pushManager.unsubscribe();
        } catch (Exception e) {
            Logger.logException(e);
        }

        try {
            mediaManager.stop();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private BroadcastReceiver regStateReceiver = new RegStateReceiver(this);

    private void registerRegStateReceiver() {
        try {
            context.registerReceiver(regStateReceiver, new IntentFilter("com.selmevo.mobile.REGSTATE_CHANGED"));
            Logger.debug("SipManager registered regStateReceiver");
        } catch (Exception e) {
            Logger.warn("SipManager regStateReceiver registration error: " + e);
        }
    }

    private void unregisterRegStateReceiver() {
        try {
            context.unregisterReceiver(regStateReceiver);
        } catch (IllegalArgumentException e) {
            Logger.debug("Reciver was not registered");
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    // Receives the service actions forwarded by SipManager$SipServiceReceiver
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final String action = (String) msg.obj;
            onServiceEvent(action);
        }
    };

    private void startSipService() {
        final String serviceName = SipService.class.getName();

        // The handler is set before the service starts, so its SERVICE_INITED broadcast can reach
        // onServiceEvent.
        SipManager$SipServiceReceiver.handler = handler;

        try {
            Logger.debug("SipManager starting service...");
            context.startService(new Intent(context, SipService.class));
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    final synchronized void bindSipService() {
        Logger.info("SipManager service initialized, binding to service...");
        // Binding twice is refused. BIND_AUTO_CREATE creates the service if it is not already
        // running.
        if (sipService != null) {
            throw new IllegalStateException("SipManager already bound");
        }
        context.bindService(new Intent(context, SipService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindSipService() {
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException e) {
            Logger.debug("SipManager Unbinding is not possible");
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Order: stop listening for registration changes, unbind, ask the service to deinit after 1000
     * ms, then clear the reference so a later open starts fresh.
     */
    private void teardownService() {
        unregisterRegStateReceiver();
        unbindSipService();

        final int DEINIT_DELAY = 1000;
        Logger.debug(String.format("SipManager deinit service in %d ms", DEINIT_DELAY));
        Intent intent = SipService.createDeinitIntent(DEINIT_DELAY);
        context.sendBroadcast(intent);

        sipService = null;
    }

    private ServiceConnection serviceConnection = new SipServiceConnection(this);

    @Override
    public void close() {
        Logger.debug("SipManager closing");
        // Subsystems are released before unregistering. An unregister failure is only logged, and
        // the state is forced to 0 either way.
        shutdownSubsystems();

        try {
            unregister();
        } catch (SipRegistrationException e) {
            Logger.debug("SipManager error while unregistering: " + e);
        }
        setRegistrationState(0);

        teardownService();
        onClose();
        super.close();
    }

    @Override
    public void shutdownSipService() {
        try {
            // Does nothing if no service is bound; a remote failure is only logged.
            if (sipService != null) {
                sipService.shutdown();
            }
        } catch (RemoteException e) {
            Logger.logException(e);
        }
    }

    @Override
    public void register() throws SipRegistrationException {
        // The lock covers only the checks. The registration below runs outside it, so it does not
        // hold the manager's lock while the stack works.
        synchronized (SipManager.this) {
            if (!VippieApplication.isInternetAvailable()) {
                Logger.warn("SipManager - register call ignored, internet connection not available");
                return;
            }
            // Reconnect is enabled for normal opens, not for a quick-connect open.
            if (!opening) {
                setReconnectEnabled(true);
            }
        }

        try {
            Logger.debug("SipManager calling sip stack registration...");

            super.register();

            sipService.startService();

            Logger.debug("SipManager sip stack registered");
            pushManager.subscribe(this);
        } catch (Exception e) {
            setRegistrationState(-1);
            throw new SipRegistrationException(e);
        }
    }

    @Override
    public synchronized void unregister() throws SipRegistrationException {
        // Does nothing unless registered. The registration state ends at 0 whether unregistering
        // succeeds or fails.
        if (isRegistered()) {
            Logger.debug("SipManager - unregistering...");
            try {
                if (sipService != null) {
                    sipService.stopService();
                }
                super.unregister();

                Logger.debug("SipManager - unregistered");

                pushManager.unsubscribe();
            } catch (Exception e) {
                setRegistrationState(0);
                throw new SipRegistrationException(e);
            }

            setRegistrationState(0);
        }
    }

    @Override
    public synchronized void networkChanged() throws SipRegistrationException {
        Logger.debug("SipManager - networkChanged...");

        try {
            // The stack is restarted only if a service is bound. The base class then handles the
            // change, and the state is reset to 0 on both success and failure.
            if (sipService != null) {
                sipService.restartStack();
            }
            super.networkChanged();
        } catch (Exception e) {
            setRegistrationState(0);
            throw new SipRegistrationException(e);
        }

        setRegistrationState(0);
    }

    @Override
    public CallsManager getCallsManager() {
        return callsManager;
    }

    @Override
    public AccountsManager getAccountsManager() {
        return accountsManager;
    }

    @Override
    public PresenceManager getPresenceManager() {
        return presenceManager;
    }

    @Override
    public MessagesManager getMessagesManager() {
        return messagesManager;
    }

    @Override
    public SubscriptionManager getSubscriptionManager() {
        return subscriptionManager;
    }

    @Override
    public MwiManager getMwiManager() {
        return pushManager;
    }

    @Override
    public PresenceService getPresenceService() {
        return transportManager;
    }

    public SipServersManager getServersManager() {
        return addressManager;
    }

    public ContactUtils getContactUtils() {
        return mediaManager;
    }

    public AvatarManager getAvatarManager() {
        return featureManager;
    }

    public AttachmentType getAttachmentType() {
        return attachmentManager;
    }

    public SoundPlayer getSoundPlayer() {
        return soundPlayer;
    }

    @Override
    protected void onOpen() {
        Logger.debug("SipManager onOpen");

        registerRegStateReceiver();
        shutdownSipService();
        bindSipService();
        super.onOpen();
    }

    @Override
    public boolean isOpening() {
        return opening;
    }

    @Override
    public boolean isReconnecting() {
        return reconnecting;
    }

    @Override
    public void setReconnecting(boolean reconnecting) {
        this.reconnecting = reconnecting;
    }

    /**
     * Created together with the manager and kept for its whole lifetime.
     */
    private final com.voipswitch.sip.VoicemailStore voicemailStore = new com.voipswitch.sip.VoicemailStore();

    /** The account's voicemail box: its messages, listed and deleted. */
    public com.voipswitch.sip.VoicemailStore getVoicemailStore() {
        return voicemailStore;
    }

    /** The calls manager, which also keeps the parked call. */
    public SipCallsManager getCallHandler() {
        return callsManager;
    }
}
