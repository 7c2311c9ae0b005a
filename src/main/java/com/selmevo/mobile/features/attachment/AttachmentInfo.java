package com.selmevo.mobile.features.attachment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An attachment token of a message body, "~[ATT:<type>:<server id><extension>]" as
 * AttachmentType.buildFileName makes it: type 0 image, 1 video, 2 audio. Text with no token gives
 * an info of type -1.
 */
public class AttachmentInfo {
    static final Pattern TOKEN = Pattern.compile("~\\[ATT:(\\d):(\\d+)([^\\]]*)\\]");

    final int type;
    final Long id;
    final String extension;

    AttachmentInfo(int type, Long id, String extension) {
        this.type = type;
        this.id = id;
        this.extension = extension;
    }

    public static AttachmentInfo of(String content) {
        Matcher m = TOKEN.matcher(content == null ? "" : content);
        return m.find() ? from(m) : new AttachmentInfo(-1, null, "");
    }

    public static AttachmentInfo fromContent(String content) {
        return of(content);
    }

    /** Every token of the body, in order. */
    public static AttachmentInfo[] parse(String content) {
        List found = new ArrayList();
        Matcher m = TOKEN.matcher(content == null ? "" : content);
        while (m.find()) found.add(from(m));
        return (AttachmentInfo[]) found.toArray(new AttachmentInfo[found.size()]);
    }

    private static AttachmentInfo from(Matcher m) {
        return new AttachmentInfo(Integer.parseInt(m.group(1)), Long.valueOf(m.group(2)), m.group(3));
    }

    public String getExtension() {
        return extension;
    }

    public String getTypeName() {
        return getExtension();
    }
}
