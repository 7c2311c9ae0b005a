package com.selmevo.mobile.messages;

import com.voipswitch.util.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>Utility class that converts plain text chat messages into Html that can be displayed once Html-markup has been applied.
 * <p>It recognizes urls and email addresses, adding links to them, converts line breaks and inserts emoticon images in place of recognized
 * emoticon words (like ;) for example).
 *
 */
public class MessageHtmlFormatter
{

    /**
     * <p>This method applies the entire set of message-built-in message formatting methods against the passed in plain text
     * message.
     *
     * @param message The message.
     * @return Message in HTML format.
     */
    public static String formatMessage(String message)
    {
        // The message must be non-null, since Pattern.matcher throws NullPointerException on null.
        return linkifyUrls(message);
    }

    private static String linkifyUrls(String message)
    {
        StringBuffer sb = new StringBuffer();
        // The scheme is optional and the host must end in a 2-3 letter label. The lookbehind
        // rejects a host that follows @ or a dot, and the lookahead rejects a host followed by @,
        // which leaves email domains to the email pass. An optional port and path may follow.
        Pattern pattern = Pattern.compile("((?:(?:ftp|http|https):\\/\\/|)(?<![@\\.])(?:\\b(?:(?:(?:[\\w\\-]+)\\.)+[a-zA-Z]{2,3})\\b)(?![@])(?::[0-9]{1,5})?(?:(?:(?:\\/\\w+)(?=\\/))+)?(?:\\/?(?:[\\w#!:,\\.\\?@\\+=&%!\\-\\/\\(\\)]+)?)?)");
        Matcher matcher = pattern.matcher(message);
        int last = 0;
        while (matcher.find())
        {
            String url = matcher.group(1);
            String link = buildLink(url);
            // Only the gap before each match goes on to the email pass. last then moves past the
            // match, so the text after the final URL is handled once the loop ends.
            sb.append(linkifyEmails(message.substring(last, matcher.start())));
            sb.append(link);
            last = matcher.end();
        }
        sb.append(linkifyEmails(message.substring(last)));
        return sb.toString();
    }

    private static String buildLink(String url)
    {
        return String.format("<a href=\"%s\">%s</a>", escapeHtml(url.contains("://") ? url : "http://" + url), escapeHtml(url));
    }

    private static String linkifyEmails(String message)
    {
        StringBuffer sb = new StringBuffer();
        // The local part allows letters, digits, underscore, hyphen and dot. The domain must end
        // in a 2-3 letter label.
        Pattern pattern = Pattern.compile("([\\w\\-\\.]+@(?:[\\w\\-\\.]+\\.[a-zA-Z]{2,3}))");
        Matcher matcher = pattern.matcher(message);
        int last = 0;
        while (matcher.find())
        {
            String mail = matcher.group(1);
            String link = buildMailLink(mail);
            sb.append(convertNewlines(message.substring(last, matcher.start())));
            sb.append(link);
            last = matcher.end();
        }
        sb.append(convertNewlines(message.substring(last)));
        return sb.toString();
    }

    private static String convertNewlines(String message)
    {
        StringBuffer sb = new StringBuffer();
        Pattern pattern = Pattern.compile("\n");
        Matcher matcher = pattern.matcher(message);
        int last = 0;
        while (matcher.find())
        {
            sb.append(insertEmoticons(message.substring(last, matcher.start())));
            sb.append("<br>");
            last = matcher.end();
        }
        sb.append(insertEmoticons(message.substring(last)));
        return sb.toString();
    }

    private static String buildMailLink(String mail)
    {
        return String.format("<a href=\"mailto:%s\">%s</a>", escapeHtml(mail), escapeHtml(mail));
    }

    private static String insertEmoticons(String message)
    {
        StringBuffer sb = new StringBuffer();
        Pattern pattern = EmoticonRegistry.pattern;
        Matcher matcher = pattern.matcher(message);
        int last = 0;
        while (matcher.find())
        {
            // Group 1 is the outer group of the registry pattern, which is the whole emoticon
            // text. It becomes the img source that EmoticonImageGetter looks up.
            String emot = matcher.group(1);
            String tag = buildImgTag(emot);
            sb.append(escapeHtml(message.substring(last, matcher.start())));
            sb.append(tag);
            last = matcher.end();
        }
        sb.append(escapeHtml(message.substring(last)));
        return sb.toString();
    }

    /**
     * Escapes the five HTML-special characters, so a<b becomes a&lt;b; all other characters pass
     * through unchanged.
     */
    private static String escapeHtml(String text)
    {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char ch = text.charAt(i);
            switch (ch)
            {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&#39;");
                    break;
                default:
                    sb.append(ch);
            }
        }
        return sb.toString();
    }

    private static String buildImgTag(String group)
    {
        return String.format("<img src=\"%s\"/>", encodeImgSrc(group));
    }

    private static String encodeImgSrc(String src)
    {
        String enc = "";
        try
        {
            // Escapes &, ", <, > and $ for use inside the src attribute. On any Throwable the
            // error is logged and an empty source is used.
            enc = org.apache.commons.lang3.StringUtils.replaceEach(src, new String[]{"&", "\"", "<", ">", "$"}, new String[]{"&amp;", "&quot;", "&lt;", "&gt;", "&#36;"});
        }
        catch (Throwable e)
        {
            Logger.warn("MessageHtmlFormatter error encoding img tag: " + e);
            enc = "";
        }
        return enc;
    }
}
