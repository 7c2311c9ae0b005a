package com.selmevo.mobile.features.attachment;

import android.content.Context;

/**
 * The attachments of messages. Here only the instance the SIP manager makes; the attachment
 * helpers belong to the messages area.
 */
public class AttachmentType {

    public AttachmentType(Context context) {
    }
}
