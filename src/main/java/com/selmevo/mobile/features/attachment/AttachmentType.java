package com.selmevo.mobile.features.attachment;

import android.content.Context;
import android.util.Base64;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.net.FormPostClient;
import com.selmevo.mobile.util.StoragePaths;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The attachments of messages: the token of a sent file (see AttachmentInfo) and its helpers, and
 * the instance the SIP manager makes, which keeps each attachment's download progress and tells
 * the listeners.
 */
public class AttachmentType {
    // Small values, so the boxed constants are shared and may be compared with ==.
    public static final Integer NOT_STARTED = -1;
    public static final Integer DOWNLOADED = 101;
    public static final Integer PROGRESS_COMPLETE = 100;
    public static final Integer VIDEO_FORMAT = 1;
    public static final Integer VIDEO_FORMAT_ALT = 2;

    private static long lastName;

    private final Map progress = new HashMap();
    private final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();

    public AttachmentType(Context context) {
    }

    /** A new local file name: digits only, strictly increasing. */
    public static synchronized String newFileName() {
        lastName = Math.max(lastName + 1, System.currentTimeMillis());
        return String.valueOf(lastName);
    }

    /** The digits of a file name, e.g. ".../attachments/123.jpg" gives "123". */
    public static String extractId(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.indexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /** The token of an uploaded file; format is the file's extension. */
    public static String buildFileName(long id, int type, String format) {
        return "~[ATT:" + type + ":" + id + format + "]";
    }

    /**
     * Makes the video to send at dst. No converter is had here: the file is copied as it is.
     */
    public static boolean convertVideo(String src, String dst) {
        try {
            Files.copy(new File(src).toPath(), new File(dst).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static Long getMessageId(AttachmentInfo info) {
        return info.id;
    }

    public static Long getId(AttachmentInfo info) {
        return info.id;
    }

    public static String getExtension(AttachmentInfo info) {
        return info.extension;
    }

    /** 0 image, 1 video, 2 audio, -1 none. */
    public static int typeOf(AttachmentInfo info) {
        return info.type;
    }

    /** The layout kind: -1 audio, 3 square for images and videos, 0 unknown. */
    public static int getKind(AttachmentInfo info) {
        return info.type == 2 ? -1 : info.type < 0 ? 0 : 3;
    }

    /** The key of a video attachment's format: its extension. */
    public static String toFormatKey(AttachmentInfo info) {
        return info.extension;
    }

    /** VIDEO_FORMAT for mp4, VIDEO_FORMAT_ALT for 3gp, else null. */
    public Integer getVideoFormat(String key) {
        return ".mp4".equals(key) ? VIDEO_FORMAT : ".3gp".equals(key) ? VIDEO_FORMAT_ALT : null;
    }

    public void addListener(AttachmentListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AttachmentListener listener) {
        listeners.remove(listener);
    }

    public synchronized Integer getProgress(Long id) {
        Integer value = (Integer) progress.get(id);
        return value == null ? NOT_STARTED : value;
    }

    /**
     * Uploads the file for the address to the web API's /upload.ashx; the answer is the file's id
     * on the server, or a short error code (3 characters or fewer) when it failed.
     */
    public String upload(String path, String address, String mime) {
        List<NameValuePair> params = account(VippieApplication.getSettings().getLogin());
        params.add(new BasicNameValuePair("to", address));
        params.add(new BasicNameValuePair("mime", mime));
        try {
            params.add(new BasicNameValuePair("data", Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP)));
        } catch (IOException e) {
            return "";
        }
        String answer = new FormPostClient().execute(params, VippieApplication.getApiServer().buildUrl("/upload.ashx"));
        return answer == null ? "" : answer.trim();
    }

    public void downloadAttachment(String login, long id, String extension) {
        downloadAttachment(login, id, 0, 0, extension);
    }

    /**
     * Fetches the file of this id from /download.ashx into attachments/<id><extension>, telling
     * the listeners its progress; returns the file's path, "" when it failed.
     */
    public String downloadAttachment(String login, long id, int width, int height, String extension) {
        setProgress(id, 0);
        List<NameValuePair> params = account(login);
        params.add(new BasicNameValuePair("id", String.valueOf(id)));
        String answer = new FormPostClient().execute(params, VippieApplication.getApiServer().buildUrl("/download.ashx"));
        try {
            if (answer == null || answer.length() <= 3) throw new IOException("no file " + id);
            File file = new File(StoragePaths.getDirectory("attachments/"), id + extension);
            Files.write(file.toPath(), Base64.decode(answer, Base64.DEFAULT));
            setProgress(id, PROGRESS_COMPLETE);
            setProgress(id, DOWNLOADED);
            return file.getPath();
        } catch (IOException | IllegalArgumentException e) {
            setProgress(id, NOT_STARTED);
            return "";
        }
    }

    private static List<NameValuePair> account(String login) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("l", login));
        params.add(new BasicNameValuePair("p", VippieApplication.getSettings().getPassword()));
        return params;
    }

    /** Records a transfer's progress and tells the listeners. */
    void setProgress(Long id, int value) {
        synchronized (this) {
            progress.put(id, value);
        }
        for (Object listener : listeners) {
            ((AttachmentListener) listener).onProgressChanged(id, value);
        }
    }
}
