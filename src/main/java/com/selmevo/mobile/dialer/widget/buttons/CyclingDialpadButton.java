package com.selmevo.mobile.dialer.widget.buttons;

import android.content.Context;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selmevo.mobile.VippieApplication;

/**
 * Implementation of a cyclic dialpad button. While held, it loops through
 * the characters available for the button, replacing the last character
 * of the text view.
 */
public class CyclingDialpadButton extends DialpadTextButton {
	
	private static Typeface sharedTypeface;
	
	/**
	 * Characters to cycle through
	 */
	String[] characters;
	
	/**
	 * The handler used to move to the next character
	 */
	private Handler handler;
	/**
	 * Index of the current character in the cycle
	 */
	int index;

	/**
	 * Sound pool used by the button
	 */
	private SoundPool soundPool;
	
	/**
	 * Context the button was created with
	 */
	private Context context;

	public CyclingDialpadButton(Context context) {
		super(context);
		// The handler is bound to the looper of the constructing thread, so the cycle ticks run on
		// that thread.
		handler = new CyclingButtonHandler(this); 
		this.context = context;
	}

	public CyclingDialpadButton(Context context, AttributeSet attrs) {
		 super(context, attrs);
		 handler = new CyclingButtonHandler(this);
		 this.context = context;
	}

	public CyclingDialpadButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		handler = new CyclingButtonHandler(this);
		this.context = context;
	}

	/**
	 * The handler reschedules this after every tick, so cycling goes on every 600 ms until
	 * onRelease or onCancel removes message 1.
	 */
	final void scheduleNextCharacter() {
		handler.sendEmptyMessageDelayed(1, 600);
	}

	/**
	 * This must be set to a non-empty array before the first press. With null or an empty array,
	 * onPress throws.
	 */
	public void setCharacters(String[] characters) {
		this.characters = characters;
	}

	@Override
	public void onPress() {
		super.onPress();
		//begin the cycle immediately
		index = 0;
		appendText(characters[index]);
		//schedule the next character only if there is more than one
		if (characters.length > 1) {
			scheduleNextCharacter();
		}
	}

	@Override
	public void onRelease() {
		super.onRelease();
		//cancel any pending requests
		handler.removeMessages(1);
	}

	@Override
	public void onCancel() {
		super.onCancel();
		//cancel any pending requests
		handler.removeMessages(1);
	}

	@Override
	public boolean onLongPress() {
		return super.onLongPress();
	}

	@Override
	public SoundPool getSoundPool() {
		return soundPool;
	}

	public void setSoundPool(SoundPool soundPool) {
		this.soundPool = soundPool;
	}

	@Override
	public void onDetachedFromWindow() {
		// After the button is detached, getSoundPool returns null until setSoundPool is called
		// again.
		super.onDetachedFromWindow();
		//release the sound pool reference
		soundPool = null;
	}
	
	public static void setVippieLikeFont(TextView tv) {
		// The typeface is loaded from assets on the first call and then reused by every button.
		if (sharedTypeface == null) {
			sharedTypeface = Typeface.createFromAsset(VippieApplication.getAppAssets(), "fonts/GOTHICB.TTF");
		}
		tv.setTypeface(sharedTypeface);
	}
}
