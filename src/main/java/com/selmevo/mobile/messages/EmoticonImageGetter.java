/*
 * Supplies drawables for emoticon img tags while HTML is rendered. Each source string is looked up
 * in EmoticonRegistry, and the icon is sized to pixel dimensions read once in the constructor.
 */
package com.selmevo.mobile.messages;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.selmevo.mobile.R;
import com.voipswitch.util.Logger;

/**
 * Utility class for converting recognized emoticon-words to drawable icons.
 *
 */
public class EmoticonImageGetter implements Html.ImageGetter
{
    private Context context;
    private int iconWidth;
    private int iconHeight;

    public EmoticonImageGetter(Context context)
    {
        this.context = context;

        // The default size comes from the message emoticon dimension resources. The other
        // constructor takes any pair of dimension resource ids.
        this.iconWidth = this.context.getResources().getDimensionPixelSize(R.dimen.emot_icons_message_icon_width);
        this.iconHeight = this.context.getResources().getDimensionPixelSize(R.dimen.emot_icons_message_icon_height);
    }

    public EmoticonImageGetter(Context context, int widthDimenRes, int heightDimenRes)
    {
        this.context = context;

        this.iconWidth = this.context.getResources().getDimensionPixelSize(widthDimenRes);
        this.iconHeight = this.context.getResources().getDimensionPixelSize(heightDimenRes);
    }

    @Override
    public Drawable getDrawable(String source)
    {
        final Drawable drawable;
        try
        {
            final int res = EmoticonRegistry.getIconRes(source);
            drawable = this.context.getResources().getDrawable(res);
            // Any failure is logged and yields null instead of a drawable. This includes an
            // unregistered source, which makes getIconRes throw IllegalArgumentException.
            drawable.setBounds(0, 0, iconWidth, iconHeight);
        }
        catch (Exception ex)
        {
            Logger.warn("EmotIconsImageGetter error: " + ex);
            return null;
        }

        return drawable;
    }
}
