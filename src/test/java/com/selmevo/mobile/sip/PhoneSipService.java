package com.selmevo.mobile.sip;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.selmevo.backend.BackendServer;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.service.SipService;
import com.selmevo.mobile.service.sip.SipEngine;
import com.selmevo.mobile.settings.AccountSettings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** The phone's part for the SIP service under Robolectric, shared by the tests and the start runner. */
public final class PhoneSipService {

    private static ServiceController<SipService> service;

    private PhoneSipService() {
    }

    /** Runs the loopers and plays the phone's part for the SIP service until done (at most 300 rounds). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            service = startRequested(RuntimeEnvironment.getApplication(), service, i);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Runs each requested start of the service: creates it once and hands its binder to bindService. */
    public static ServiceController<SipService> startRequested(Application app, ServiceController<SipService> service, int tick) {
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent() == null) {
                continue; // another app's service, such as the phone's push service
            }
            if (service == null) {
                service = Robolectric.buildService(SipService.class, started).create();
                shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SipService.class),
                        service.get().onBind(started));
            }
            service.withIntent(started).startCommand(0, tick);
        }
        return service;
    }

    /** The SIP manager is one per process; a test that starts the app opens its own. */
    public static void resetSipManager() throws Exception {
        service = null;
        SipManager.sipService = null;
        Field instance = SipManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** A fresh SIP manager and message store, the back end and the account 4812345 at sip.example.test, whose registrar and peers answer 200. */
    public static BackendServer startAccount() throws Exception {
        resetSipManager();
        new com.selmevo.mobile.messages.MessagesRepositoryTest().freshStore();
        BackendServer backend = BackendServer.start();
        AccountSettings settings = VippieApplication.getSettings();
        settings.setApiUrl(backend.getBaseUrl());
        settings.setSipServer("sip.example.test");
        settings.getEntry("settings_key_turn_server").setValue("turn_disabled");
        settings.setAccount("4812345", "secret");
        SipEngine.setRegistrarAnswer(200, "OK");
        SipEngine.setMessageStatus(200);
        return backend;
    }

    public static void stopAccount(BackendServer backend) throws Exception {
        backend.stop();
        SipEngine.release();
        resetSipManager();
    }
}
