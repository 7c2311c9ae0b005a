/*
 * Looks up the four title-bar views once in the given panel and then only changes their text,
 * image and visibility on request.
 */
package com.selmevo.mobile.messages;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmevo.mobile.R;

/**
 * The title bar of a conversation: the peer's name, a presence icon and status line, and a
 * typing indicator.
 */
public class TitlePanelController {
    private final TextView title;
    private final ImageView statusIcon;
    private final TextView statusText;
    private final View typing;

    public TitlePanelController(View panel, Context context) {
        title = (TextView) panel.findViewById(R.id.messages_title_text);
        statusIcon = (ImageView) panel.findViewById(R.id.messages_title_status_icon);
        statusText = (TextView) panel.findViewById(R.id.messages_title_status_text);
        typing = panel.findViewById(R.id.messages_title_typing);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** Shows or hides the presence icon and status line together. */
    public void setPresenceVisible(boolean visible) {
        setStatusVisible(visible);
        setSubtitleVisible(visible);
    }

    /**
     * Setting an icon also shows it, so a hidden icon reappears without a separate
     * setStatusVisible(true).
     */
    public void setStatus(int drawableRes) {
        statusIcon.setImageResource(drawableRes);
        statusIcon.setVisibility(View.VISIBLE);
    }

    public void setStatusVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no space in the layout.
        statusIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setStatusText(String text) {
        statusText.setText(text);
    }

    public void setSubtitleVisible(boolean visible) {
        statusText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The indicator keeps whatever visibility the layout gives it until showTyping or hideTyping
     * switches it.
     */
    public void showTyping() {
        typing.setVisibility(View.VISIBLE);
    }

    public void hideTyping() {
        typing.setVisibility(View.GONE);
    }
}
