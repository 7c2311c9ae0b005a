package com.selmevo.mobile.features.avatars;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.net.FormPostClient;
import com.selmevo.mobile.settings.AccountSettings;
import com.selmevo.mobile.util.StoragePaths;
import com.voipswitch.sip.SipAccount;
import com.voipswitch.sip.SipAccountListener;
import com.voipswitch.sip.SipAccountStatus;
import com.voipswitch.util.Logger;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The contacts' avatars. Here only the part the SIP manager starts, stops and tells of the
 * account's status; the avatar downloads belong to the features area. The own avatar is kept as
 * avatars/<login>av.jpg and uploaded to the web API.
 */
public class AvatarManager implements SipAccountListener {

    private final List<AvatarListener> listeners = new CopyOnWriteArrayList<AvatarListener>();

    public void addListener(AvatarListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AvatarListener listener) {
        listeners.remove(listener);
    }

    /** Tells the listeners the own avatar is ready, when it is on disk. */
    public void refresh() {
        boolean present = new File(getMyAvatarPath(VippieApplication.getSettings().getLogin())).exists();
        for (AvatarListener listener : listeners) {
            if (present) {
                listener.onOwnAvatarLoaded();
            } else {
                listener.onAvatarFailed("no avatar");
            }
        }
    }

    private static String getMyAvatarPath(String login) {
        return StoragePaths.getDirectory("avatars/") + login + "av.jpg";
    }

    /** The own avatar stored for this login, null when there is none. */
    public static Bitmap loadMyAvatarBitmap(String login) {
        String path = getMyAvatarPath(login);
        return new File(path).exists() ? BitmapFactory.decodeFile(path) : null;
    }

    /**
     * Uploads the image file as the account's avatar; returns the server's change date, or a
     * short code (3 characters or fewer) when it failed.
     */
    public static String uploadAvatar(String path) {
        AccountSettings settings = VippieApplication.getSettings();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("l", settings.getLogin()));
        params.add(new BasicNameValuePair("p", settings.getPassword()));
        try {
            params.add(new BasicNameValuePair("av", Base64.encodeToString(readFile(path), Base64.NO_WRAP)));
        } catch (IOException e) {
            Logger.error("AvatarManager: cannot read " + path, e);
            return "";
        }
        String result = new FormPostClient().execute(params, VippieApplication.getApiServer().buildUrl("/avatar.ashx"));
        return result == null ? "" : result.trim();
    }

    private static byte[] readFile(String path) throws IOException {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
        } finally {
            in.close();
        }
        return data;
    }

    public void start() {
    }

    public void stop() {
    }

    @Override
    public void onStatusChanged(SipAccount account, SipAccountStatus status) {
    }

    @Override
    public void onFailure(SipAccount account, String reason) {
    }

    @Override
    public void onBalanceReceived(SipAccount account, String balance) {
    }

    /** The stored avatar thumbnail of a login (avatars/<login>_thumbnail.jpg), "null" when there is none. */
    public String getAvatarPath(String login) {
        File file = new File(StoragePaths.getDirectory("avatars/") + login + "_thumbnail.jpg");
        return file.exists() ? file.getPath() : "null";
    }
}
