package com.selmevo.mobile.sip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.selmevo.mobile.service.SipService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;

/** The phone's part for the SIP service under Robolectric, shared by the tests and the start runner. */
public final class PhoneSipService {

    private PhoneSipService() {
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
        SipManager.sipService = null;
        Field instance = SipManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
