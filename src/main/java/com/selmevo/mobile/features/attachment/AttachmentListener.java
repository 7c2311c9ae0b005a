package com.selmevo.mobile.features.attachment;

/** Told of an attachment's download progress (0-100) by message id. */
public interface AttachmentListener {
    void onProgressChanged(Long messageId, int progress);
}
