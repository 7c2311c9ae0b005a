package com.selmevo.mobile.messages;

import java.util.regex.Pattern;

/**
 * Represents an emoticon, the pattern it uses for matching and the icon which should be used for the emoticon.
 *
 */
public class Emoticon
{
    private String text;
    private int iconRes;
    private Pattern pattern;

    /**
     * Quotes the text with \Q...\E so characters such as ")", "|", "*" or "$" match literally;
     * ":)" becomes "\Q:)\E".
     */
    public Emoticon(String text, int iconRes)
    {
        this(text, iconRes, String.format("\\Q%s\\E", text));
    }

    public Emoticon(String text, int iconRes, String pattern)
    {
        this.text = text;
        this.iconRes = iconRes;
        // Only texts starting with ":" get the mailto guard.
        this.pattern = Pattern.compile(startsWithColon(this.text) ? guardMailto(pattern) : pattern);
    }

    public String getText()
    {
        return text;
    }

    public int getIconRes()
    {
        return iconRes;
    }

    @Override
    public String toString()
    {
        return this.text;
    }

    public Pattern getPattern()
    {
        return this.pattern;
    }

    private boolean startsWithColon(String text)
    {
        return text.startsWith(":");
    }

    /**
     * Inserts a lookbehind so that the emoticon does not match directly after "mailto".
     */
    private String guardMailto(String pattern)
    {
        // In a quoted pattern the colon sits at index 2, so pos is 0 and the lookbehind goes
        // before \Q. This stops the ":p" inside "mailto:pat" from matching. With no colon or a
        // colon at index 0 or 1, pos is negative and the pattern is left unchanged.
        int pos = pattern.indexOf(":");
        pos -= 2;
        if (pos > -1)
        {
            StringBuilder sb = new StringBuilder(pattern);
            sb.insert(pos, "(?<!mailto)");
            pattern = sb.toString();
        }
        return pattern;
    }
}
