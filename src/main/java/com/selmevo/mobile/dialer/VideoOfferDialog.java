/*
 * Dialog with accept and reject buttons, inflated from the video offer layout in the constructor.
 * Accept asks the calling activity to take the video and then closes the dialog; reject only
 * closes it. Each button gets its own listener object that holds this dialog to reach its activity
 * and dismiss it.
 */
package com.selmevo.mobile.dialer;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.ui.BaseDialog;
import com.voipswitch.sip.SipCall;

public class VideoOfferDialog extends BaseDialog {

    /**
     * Package-visible, so the accept listener can reach the activity.
     */
    Activity activity;
    SipCall call;

    public VideoOfferDialog(Activity activity, SipCall call) {
        super(activity);
        this.activity = activity;
        this.call = call;
        buildView();
    }

    private void buildView() {
        setTitle(R.string.remote_video_offer_title_text);
        View content = inflateContent(R.layout.new_calling_video_offer_dialog);
        ImageButton accept = (ImageButton) content.findViewById(R.id.remote_video_offer_video_accept);
        accept.setOnClickListener(acceptListener());
        ImageButton reject = (ImageButton) content.findViewById(R.id.remote_video_offer_video_reject);
        reject.setOnClickListener(rejectListener());
        ImageView avatar = (ImageView) content.findViewById(R.id.remote_video_offer_call_avatar);
    }

    private View.OnClickListener acceptListener() {
        return new VideoOfferAcceptListener(this);
    }

    private View.OnClickListener rejectListener() {
        return new VideoOfferRejectListener(this);
    }
}
