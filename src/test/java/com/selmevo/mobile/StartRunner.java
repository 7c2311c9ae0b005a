/*
 * Drives the app from its launcher screen the way a phone would and reports where it ends. start
 * points the settings at a local back end and follows at most ten started activities. It then
 * keeps starting the SIP service until the manager reports registration or 200 tries pass. It
 * prints each started class, the registration flag, the final screen and its visible texts; for a
 * tab screen it also builds and splices in the current tab's content, then draws the window into
 * target/start-screen.png, and the back end is stopped in finally.
 */
package com.selmevo.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmevo.backend.BackendServer;
import com.selmevo.mobile.dialer.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): plays the phone. Starts the back-end stand-in, points the settings at
 * it, registers the phone's contacts provider stand-in, starts the launcher as the phone would, follows where it leads, prints the screen it ends on
 * and saves a PNG of it. -Dregistered=true starts with a registered account and the intro seen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start();
        try {
            VippieApplication.getSettings().setApiUrl(backend.getBaseUrl());
            VippieApplication.getSettings().getEntry(com.selmevo.mobile.settings.AccountSettings.KEY_ONLINE_SHOP_URL)
                    .setValue(backend.getBaseUrl() + "/osand/wsOnlineShop.asmx");
            // Saved before the launcher is built, so the run starts with these values.
            VippieApplication.getSettings().save();
            Robolectric.setupContentProvider(com.selmevo.host.PhoneContactsProvider.class,
                    android.provider.ContactsContract.AUTHORITY);
            // Boolean.getBoolean reads a JVM system property, so passing -Dregistered=true selects
            // this path.
            if (Boolean.getBoolean("registered")) {
                backend.addAccount("demo", "secret");
                VippieApplication.getSettings().getEntry("was_intro").setValue(true);
                VippieApplication.getSettings().setAccount("demo", "secret");
            }
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Each step idles two seconds of main-looper time so delayed starts can fire, then
            // follows the next activity the current screen started; a screen that starts none ends
            // the walk, and ten steps cap it.
            for (int step = 0; step < 10; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next == null) {
                    break;
                }
                System.out.println("started: " + next.getComponent().getClassName());
                // The new screen is built from the started intent, so it gets the same extras it
                // would get on a device.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            playSipService();
            System.out.println("registered: " + VippieApplication.getSipManager().isRegistered());
            System.out.println("screen: " + screen.getClass().getName());
            View root = screen.getWindow().getDecorView();
            print(root);
            if (screen instanceof android.app.TabActivity) {
                // Robolectric records the tabs but starts none: the current tab's screen is started here.
                Intent tab = shadowOf(shadowOf(((android.app.TabActivity) screen).getTabHost()).getCurrentTabSpec()).getContentAsIntent();
                Activity content = Robolectric.buildActivity(Class.forName(tab.getComponent().getClassName()).asSubclass(Activity.class), tab).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("tab: " + content.getClass().getName());
                print(content.getWindow().getDecorView());
                // As on the phone, the tab's screen shows in the tab host's content area.
                ViewGroup body = content.findViewById(android.R.id.content);
                View tabView = body.getChildAt(0);
                // The view must leave its own content parent first, since a view can have only one
                // parent.
                body.removeView(tabView);
                ((ViewGroup) screen.findViewById(android.R.id.tabcontent)).addView(tabView);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // A window that is not laid out yet has zero size, and createBitmap rejects zero, so
            // each side is at least one pixel.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory the tests run in.
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved: " + png.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }

    /** The phone's part of the SIP service: creates it for each start and hands its binder to bindService. */
    private static void playSipService() throws InterruptedException {
        android.app.Application app = (android.app.Application) VippieApplication.getContext();
        org.robolectric.android.controller.ServiceController<com.selmevo.mobile.service.SipService> service = null;
        // Each pass hands startRequested the previous controller and the attempt number, runs
        // queued main-thread work and sleeps 10 ms, so the wait ends after at most 200 passes,
        // about two seconds of sleep.
        for (int i = 0; i < 200 && !VippieApplication.getSipManager().isRegistered(); i++) {
            service = com.selmevo.mobile.sip.PhoneSipService.startRequested(app, service, i);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void print(View view) {
        // Hidden and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty text is printed, indented under the screen line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
