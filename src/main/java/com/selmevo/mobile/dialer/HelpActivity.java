/*
 * Help screen that wires the FAQ row, the feedback row and the Facebook and Twitter icons to their
 * click listener classes. Each icon's text label gets its own instance of the same listener class
 * as the icon, so tapping either one does the same thing.
 */
package com.selmevo.mobile.dialer;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmevo.mobile.BaseActivity2;
import com.selmevo.mobile.R;

public class HelpActivity extends BaseActivity2 {

	Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		
		final LinearLayout faqLayout = (LinearLayout)findViewById(R.id.help_faq_row);
		final LinearLayout feedbackLayout = (LinearLayout)findViewById(R.id.help_feedback_row);
		
		final ImageButton fbIcon = (ImageButton)findViewById(R.id.help_icon_fb);
		final ImageButton twitterIcon = (ImageButton)findViewById(R.id.help_icon_twitter);
		
		final TextView fbText = (TextView)findViewById(R.id.help_facebook_text);
		final TextView twitterText = (TextView)findViewById(R.id.help_twitter_text);
		
		// Stored in a field that stays available to the listener classes, which each receive this
		// activity.
		context = getApplicationContext();
		
		faqLayout.setOnClickListener(new FaqClickListener(this));
		feedbackLayout.setOnClickListener(new HelpFeedbackClickListener(this));
		fbIcon.setOnClickListener(new FacebookIconClickListener(this));
		twitterIcon.setOnClickListener(new TwitterIconClickListener(this));
		
		
		// The text labels reuse the icons' listener classes, widening the tap target for each
		// social link.
		fbText.setOnClickListener(new FacebookIconClickListener(this));
		twitterText.setOnClickListener(new TwitterIconClickListener(this));
	
	}	
}
