/*
 * Stops the receiver's location updates when message 0 arrives. LocationReceiver posts that
 * message after each fix and on stop.
 */
package com.selmevo.mobile.features.geolocation;

import android.os.Handler;
import android.os.Message;

class LocationHandlerCallback implements Handler.Callback
{
    final LocationReceiver receiver;

    LocationHandlerCallback(LocationReceiver receiver1)
    {
        receiver = receiver1;
    }

    public boolean handleMessage(Message message)
    {
        switch(message.what)
        {
            case 0:
                receiver.locationManager.removeUpdates(receiver.pendingIntent);
                // Returning false lets the Handler run its own handleMessage as well.
                return false;
            default:
                return false;
        }
    }
}
