/*
 * Shows a feedback prompt with five face buttons plus OK and Cancel, and sends each tap to one of
 * two listeners built from this view. Faces 1 to 3 and Cancel go to the market listener, and faces
 * 4, 5 and OK go to the form listener. findContact can later swap the faces for a text line.
 * Setting content from an intent only plays the notification sound.
 */
package com.selmevo.mobile.push.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;

public class PushFeedbackContent extends PushNotificationContent {
    private TextView feedbackText;
    private Button okButton;
    private Button cancelButton;

    private LinearLayout facesRow;
    private ImageButton faceButton1;
    private ImageButton faceButton2;
    private ImageButton faceButton3;
    private ImageButton faceButton4;
    private ImageButton faceButton5;

    PushFeedbackListener listener;

    Context context;

    /**
     * Both listeners are built during field initialisation, before onFinishInflate runs, so they
     * are ready when the buttons are bound. The same two instances are shared by several buttons.
     */
    private OnClickListener primaryClickListener = new PushFeedbackMarketListener(this);
    private OnClickListener secondaryClickListener = new PushFeedbackFormListener(this);

    public PushFeedbackContent(Context context) {
        super(context);
        this.context = context;
    }

    public PushFeedbackContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PushFeedbackContent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        feedbackText = null;
        okButton = null;
        cancelButton = null;
        listener = null;

        primaryClickListener = null;
        secondaryClickListener = null;

        faceButton1 = null;
        faceButton2 = null;
        faceButton3 = null;
        faceButton4 = null;
        faceButton5 = null;
    }

    @Override
    protected void onFinishInflate() {
        // None of these views is null-checked, so the layout must supply ok, cancel, faces_row and
        // ib1 to ib5, or binding fails with a NullPointerException.
        feedbackText = (TextView)findViewById(R.id.push_feedback_txt);

       	okButton = (Button)findViewById( R.id.ok );

       	okButton.setOnClickListener(secondaryClickListener);

        facesRow = (LinearLayout) findViewById(R.id.faces_row);

        faceButton1 = (ImageButton) findViewById(R.id.ib1);
        faceButton2 = (ImageButton) findViewById(R.id.ib2);
        faceButton3 = (ImageButton) findViewById(R.id.ib3);
        faceButton4 = (ImageButton) findViewById(R.id.ib4);
        faceButton5 = (ImageButton) findViewById(R.id.ib5);
        
        faceButton1.setOnClickListener( primaryClickListener );
        faceButton2.setOnClickListener( primaryClickListener );
        faceButton3.setOnClickListener( primaryClickListener );
        faceButton4.setOnClickListener( secondaryClickListener );
        faceButton5.setOnClickListener( secondaryClickListener );

        cancelButton = (Button) findViewById( R.id.cancel );
        
        cancelButton.setOnClickListener( primaryClickListener );        

        // The super call comes last here, after all views are bound and wired.
        super.onFinishInflate();
    }

    /**
     * Hides the face row and shows the given name in the feedback text. It reads both views
     * directly, so it needs a finished inflation and must run before detach clears feedbackText.
     */
    public void findContact( String givenName ) {
    	facesRow.setVisibility( View.GONE );
    	feedbackText.setText( givenName );
		feedbackText.setVisibility( View.VISIBLE );
    }

    public void setListener(PushFeedbackListener listener) {
    	this.listener = listener;
    }

	@Override
	protected int getNotificationLayout() {
		return R.layout.push_notification_feedback_content;
	}

	/**
	 * The intent's extras are ignored and nothing on screen changes.
	 */
	@Override
	public void setNotificationContentFromIntent(Intent intent) {
        VippieApplication.getSipManager().getSoundPlayer().playNotificationSound();
	}
}
