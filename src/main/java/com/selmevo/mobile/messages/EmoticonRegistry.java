/*
 * Holds a fixed table of emoticon texts and their icon resources, and derives two lookups from it
 * at class load. One is a map from exact emoticon text to icon resource, and the other is a single
 * regex that matches any emoticon. MessageHtmlFormatter scans message text with the regex, and
 * EmoticonImageGetter turns each matched text back into an icon through getIconRes. The table is
 * declared before both derived fields, and that matters: static fields initialize in textual
 * order, and both builders read the table.
 */
package com.selmevo.mobile.messages;

import com.selmevo.mobile.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * <p>Manages the registered emoticons and the icons associated with them.
 * <p>This class is the central points for building a regex pattern out of emoticon strings. All emoticon strings are built into one large regex pattern and used from there onward for matching.
 *
 */
public class EmoticonRegistry
{
    /**
     * All available emoticons
     */
    private static final Emoticon[] emoticons = new Emoticon[]{
            new Emoticon("<lol>", R.drawable.ic_emot_1),
            new Emoticon("<LOL>", R.drawable.ic_emot_1),
            new Emoticon(";-)", R.drawable.ic_emot_2),
            new Emoticon(";)", R.drawable.ic_emot_2),
            new Emoticon("8-)", R.drawable.ic_emot_3),
            new Emoticon("8)", R.drawable.ic_emot_3),
            new Emoticon("<bigeyes>", R.drawable.ic_emot_3),
            new Emoticon(";-P", R.drawable.ic_emot_4),
            new Emoticon(";P", R.drawable.ic_emot_4),
            new Emoticon(";-p", R.drawable.ic_emot_4),
            new Emoticon(";p", R.drawable.ic_emot_4),
            new Emoticon(";-D", R.drawable.ic_emot_5),
            new Emoticon(";D", R.drawable.ic_emot_5),
            new Emoticon(";-d", R.drawable.ic_emot_5),
            new Emoticon(";d", R.drawable.ic_emot_5),
            new Emoticon("B-|", R.drawable.ic_emot_6),
            new Emoticon("B|", R.drawable.ic_emot_6),
            new Emoticon("B-D", R.drawable.ic_emot_7),
            new Emoticon("BD", R.drawable.ic_emot_7),
            new Emoticon(":-o", R.drawable.ic_emot_8),
            new Emoticon(":o", R.drawable.ic_emot_8),
            new Emoticon(":-O", R.drawable.ic_emot_8),
            new Emoticon(":O", R.drawable.ic_emot_8),
            new Emoticon("O.o", R.drawable.ic_emot_9),
            new Emoticon("o.O", R.drawable.ic_emot_9),
            new Emoticon("X-D", R.drawable.ic_emot_10),
            new Emoticon("XD", R.drawable.ic_emot_10),
            new Emoticon("x-D", R.drawable.ic_emot_10),
            new Emoticon("xD", R.drawable.ic_emot_10),
            new Emoticon(":-*", R.drawable.ic_emot_11),
            new Emoticon(":*", R.drawable.ic_emot_11),
            new Emoticon(":-@", R.drawable.ic_emot_12),
            new Emoticon(":@", R.drawable.ic_emot_12),
            new Emoticon("<love>", R.drawable.ic_emot_13),
            new Emoticon("($)", R.drawable.ic_emot_14),
            new Emoticon("<dollars>", R.drawable.ic_emot_14),
            new Emoticon("(*)", R.drawable.ic_emot_15),
            new Emoticon("<stars>", R.drawable.ic_emot_15),
            new Emoticon(">:o", R.drawable.ic_emot_16),
            new Emoticon(">:-o", R.drawable.ic_emot_16),
            new Emoticon(">:O", R.drawable.ic_emot_16),
            new Emoticon(">:-O", R.drawable.ic_emot_16),
            new Emoticon("B->", R.drawable.ic_emot_17),
            new Emoticon("B>", R.drawable.ic_emot_17),
            new Emoticon("=P", R.drawable.ic_emot_18),
            new Emoticon("=p", R.drawable.ic_emot_18),
            new Emoticon("<3", R.drawable.ic_emot_19),
            new Emoticon("<hearts>", R.drawable.ic_emot_19),
            new Emoticon(":-)", R.drawable.ic_emot_20),
            new Emoticon(":)", R.drawable.ic_emot_20),
            new Emoticon("<omg>", R.drawable.ic_emot_21),
            new Emoticon(":-(", R.drawable.ic_emot_22),
            new Emoticon(":(", R.drawable.ic_emot_22),
            new Emoticon("<smoking>", R.drawable.ic_emot_23),
            new Emoticon(":'-(", R.drawable.ic_emot_24),
            new Emoticon(":'(", R.drawable.ic_emot_24),
            new Emoticon(":-x", R.drawable.ic_emot_25),
            new Emoticon(":x", R.drawable.ic_emot_25),
            new Emoticon(":-X", R.drawable.ic_emot_25),
            new Emoticon(":X", R.drawable.ic_emot_25),
            new Emoticon("=D", R.drawable.ic_emot_26),
            new Emoticon(">:-)", R.drawable.ic_emot_27),
            new Emoticon(">:)", R.drawable.ic_emot_27),
            new Emoticon(":-|", R.drawable.ic_emot_28),
            new Emoticon(":|", R.drawable.ic_emot_28),
            new Emoticon(":-P", R.drawable.ic_emot_29),
            new Emoticon(":P", R.drawable.ic_emot_29),
            new Emoticon(":-p", R.drawable.ic_emot_29),
            new Emoticon(":p", R.drawable.ic_emot_29),
            new Emoticon("8-*", R.drawable.ic_emot_30),
            new Emoticon("8*", R.drawable.ic_emot_30),
            new Emoticon("<search>", R.drawable.ic_emot_31),
            new Emoticon("B-)", R.drawable.ic_emot_32),
            new Emoticon("B)", R.drawable.ic_emot_32),
            new Emoticon(":-<", R.drawable.ic_emot_33),
            new Emoticon(":<", R.drawable.ic_emot_33),
            new Emoticon(">:-D", R.drawable.ic_emot_34),
            new Emoticon(">:D", R.drawable.ic_emot_34),
            new Emoticon(":-D", R.drawable.ic_emot_35),
            new Emoticon(":D", R.drawable.ic_emot_35),
            new Emoticon("<ayfkm>", R.drawable.ic_emot_36),
            new Emoticon("$-D", R.drawable.ic_emot_37),
            new Emoticon("$D", R.drawable.ic_emot_37),
            new Emoticon("|-O", R.drawable.ic_emot_38),
            new Emoticon("|O", R.drawable.ic_emot_38),
            new Emoticon("<tired>", R.drawable.ic_emot_38),
            new Emoticon(":->", R.drawable.ic_emot_39),
            new Emoticon(":>", R.drawable.ic_emot_39),
            new Emoticon("<mustache>", R.drawable.ic_emot_40),
            new Emoticon("<santa>", R.drawable.ic_emot_41),
            new Emoticon("x_x", R.drawable.ic_emot_42),
            new Emoticon("<dead>", R.drawable.ic_emot_42),
            new Emoticon("<reindeer>", R.drawable.ic_emot_43),
            new Emoticon(":-F", R.drawable.ic_emot_44),
            new Emoticon(":F", R.drawable.ic_emot_44),
            new Emoticon("O:-)", R.drawable.ic_emot_45),
            new Emoticon("O:)", R.drawable.ic_emot_45),
            new Emoticon("<sweat>", R.drawable.ic_emot_46),
            new Emoticon(":-]", R.drawable.ic_emot_47),
            new Emoticon(":]", R.drawable.ic_emot_47),
            new Emoticon("<clover>", R.drawable.ic_emot_48),
            new Emoticon("<sun>", R.drawable.ic_emot_49),
            new Emoticon("<flower>", R.drawable.ic_emot_50),
            new Emoticon("<bear>", R.drawable.ic_emot_51),
            new Emoticon("<clown>", R.drawable.ic_emot_52)
    };

    /**
     * Map that stores icon for registered emoticons
     */
    private static final Map iconMap = buildIconMap();

    /**
     * The pattern that is build of the registered emoticon strings.
     */
    public static final Pattern pattern = buildPattern();


    /**
     * Maps each emoticon text to its icon resource id, boxed as Integer. Several texts can share
     * one icon, for example ";-)" and ";)". If two entries had the same text, the later put would
     * replace the earlier one.
     */
    private static Map buildIconMap()
    {
        Map map = new HashMap(emoticons.length);

        for (final Emoticon emoticon : emoticons)
        {
            map.put(emoticon.getText(), emoticon.getIconRes());
        }

        return map;
    }

    /**
     * Joins every emoticon's own pattern into one alternation wrapped in a single capturing group,
     * so group 1 of any match is the whole emoticon text. With only ";-)" and ";)" the result
     * would be ((?:\Q;-)\E)|(?:\Q;)\E)). A text that starts with a colon already carries the
     * lookbehind added by Emoticon, so ":-)" contributes (?<!mailto)\Q:-)\E.
     */
    private static Pattern buildPattern()
    {
        // 512 is only the starting capacity; the buffer grows if the joined pattern is longer.
        StringBuffer sb = new StringBuffer(512);
        sb.append("(");
        // With an empty table, last is -1 and the loop is skipped. The pattern is then "()", which
        // matches the empty string at every position.
        int last = emoticons.length - 1;
        for (int i = 0; i <= last; i++)
        {
            // Each sub-pattern is wrapped in (?:...) so the alternation splits per emoticon.
            // During a scan, find picks the leftmost start position. Among alternatives that match
            // at that position, the first in array order wins, so the array order decides between
            // texts that match at the same spot.
            sb.append(String.format("(?:%s)", emoticons[i].getPattern().pattern()));
            if (i < last)
                sb.append("|");
        }
        sb.append(")");
        return Pattern.compile(sb.toString());
    }

    /**
     * Returns icon resource for the provided emot string.
     *
     * @param emot The emoticon string.
     * @return drawable resource for the emoticon with which this is associated to.
     * @throws IllegalArgumentException if no icon is registered for the string.
     */
    public static synchronized int getIconRes(String emot)
    {
        // The key must equal a registered text exactly, case included, so ":p" and ":P" are
        // separate entries. Unknown text throws IllegalArgumentException, which
        // EmoticonImageGetter catches and turns into a null drawable.
        if (iconMap.containsKey(emot))
        {
            return (Integer) iconMap.get(emot);
        }
        else
        {
            throw new IllegalArgumentException("Icon not found for emot string: " + emot);
        }
    }

    /**
     * All emoticons.
     *
     * @return All emoticons, including alternative spellings of the same icon.
     */
    public static synchronized Emoticon[] getEmoticons()
    {
        // Returns the static array itself, not a copy. Writing into it would change what later
        // callers see, while iconMap and pattern, built once at class load, would not follow.
        return emoticons;
    }
}
