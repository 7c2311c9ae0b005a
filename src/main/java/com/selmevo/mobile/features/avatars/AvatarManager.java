package com.selmevo.mobile.features.avatars;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.net.FormPostClient;
import com.selmevo.mobile.presence.PresenceServiceImpl;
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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The avatars: the own one is kept as avatars/<login>av.jpg and uploaded to the web API; other
 * logins' avatars are fetched from it as avatars/<login>_thumbnail.jpg.
 */
public class AvatarManager implements SipAccountListener {

    private final List<AvatarListener> listeners = new CopyOnWriteArrayList<AvatarListener>();
    private final Map<String, String> lastChanges = new ConcurrentHashMap<String, String>();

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

    /** The path of the login's downloaded avatar, or the text "null" when there is none. */
    public String getAvatarPath(String login) {
        String path = StoragePaths.getPath("avatars/") + login + "_thumbnail.jpg";
        return login != null && new File(path).exists() ? path : "null";
    }

    /** The avatar date of the login's avatar as last fetched; "" before any fetch. */
    public String getLastChange(String login) {
        String date = lastChanges.get(login);
        return date == null ? "" : date;
    }

    /** Fetches the avatars whose date, as the contacts' presence tells it, differs from the fetched one. */
    public void scheduleCheck() {
        PresenceServiceImpl presence = (PresenceServiceImpl) VippieApplication.getSipManager().getPresenceService();
        for (Map.Entry<String, String> told : presence.getAvatarDates().entrySet()) {
            String login = told.getKey().split("@")[0];
            if (!told.getValue().equals(getLastChange(login))) {
                lastChanges.put(login, told.getValue());
                downloadAvatar(login);
            }
        }
    }

    /** Fetches the login's avatar into avatars/, where getAvatarPath finds it; the listeners hear how it went. */
    public void downloadAvatar(String login) {
        download(login, "avatars/");
    }

    /** Fetches the avatar of a login met in a search into temp/, not kept with the contacts'. */
    public void downloadTempAvatar(String login) {
        download(login, "temp/");
    }

    private void download(final String login, final String folder) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AccountSettings settings = VippieApplication.getSettings();
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("l", settings.getLogin()));
                params.add(new BasicNameValuePair("p", settings.getPassword()));
                params.add(new BasicNameValuePair("u", login));
                String result = new FormPostClient().execute(params, VippieApplication.getApiServer().buildUrl("/avatar.ashx"));
                if (result == null || result.trim().length() <= 3) {
                    if ("avatars/".equals(folder)) lastChanges.remove(login);
                    for (AvatarListener listener : listeners) listener.onAvatarFailed(login);
                    return;
                }
                try {
                    byte[] data = Base64.decode(result.trim(), Base64.DEFAULT);
                    java.io.FileOutputStream out = new java.io.FileOutputStream(StoragePaths.getDirectory(folder) + login + "_thumbnail.jpg");
                    try {
                        out.write(data);
                    } finally {
                        out.close();
                    }
                    for (AvatarListener listener : listeners) listener.onAvatarLoaded(login);
                } catch (IOException | IllegalArgumentException e) {
                    Logger.error("AvatarManager: avatar of " + login + " not saved", e);
                    if ("avatars/".equals(folder)) lastChanges.remove(login);
                    for (AvatarListener listener : listeners) listener.onAvatarFailed(login);
                }
            }
        }).start();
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
}
