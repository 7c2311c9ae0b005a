package com.selmevo.mobile.features.attachment;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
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

    /** Records a download's progress and tells the listeners. */
    void setProgress(Long id, int value) {
        synchronized (this) {
            progress.put(id, value);
        }
        for (Object listener : listeners) {
            ((AttachmentListener) listener).onProgressChanged(id, value);
        }
    }
}
