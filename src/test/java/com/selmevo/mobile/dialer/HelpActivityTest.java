/*
 * Taps each help row or icon in turn and checks the intent it starts. Each link row opens its URL
 * from a string resource with ACTION_VIEW, and the feedback row starts FeedbackActivity.
 */
package com.selmevo.mobile.dialer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selmevo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Help: the FAQ and the social pages open in the browser, the feedback row opens the feedback screen. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void rowsAndLinksOpenTheirPages() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // Pairs of a clicked view id and the string resource holding its URL; a new link is tested
        // by adding a pair here.
        int[][] links = { { R.id.help_faq_row, R.string.help_faq_url }, { R.id.help_facebook_text, R.string.help_facebook_url },
                { R.id.help_icon_twitter, R.string.help_twitter_url } };
        for (int[] link : links) {
            help.findViewById(link[0]).performClick();
            // Each click's intent is read at once, so the next round sees only its own.
            Intent page = shadowOf(help).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(help.getString(link[1]), page.getDataString());
        }
        help.findViewById(R.id.help_feedback_row).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
    }
}
