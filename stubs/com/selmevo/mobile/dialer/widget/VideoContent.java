/*
 * Stand-in for the engine's video content of the calling screen (no video engine here): it shows
 * its VideoView, which draws nothing, while the call has video, and hides it otherwise.
 */
package com.selmevo.mobile.dialer.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.selmevo.mobile.R;
import com.voipswitch.sip.SipCall;

public class VideoContent extends CallWidgetBase {

    final Handler videoHandler = new VideoContentHandler(this);

    public VideoContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.calling_video_view;
    }

    /** The call's video starts (message 1) or stops (message 0) through the content's handler. */
    @Override
    public void setCall(SipCall call) {
        videoHandler.sendEmptyMessage(call != null && call.isVideo() ? 1 : 0);
    }

    void startVideo() {
        findViewById(R.id.calling_video).setVisibility(View.VISIBLE);
    }

    void stopVideo() {
        findViewById(R.id.calling_video).setVisibility(View.GONE);
    }
}
