/*
 * Dialpad whose keys feed characters into a number view and report each change to a
 * DialpadCallback. After a key press, once the prepared number has at least five characters, it
 * either shows a free-call label for a number already known to be an app user or posts a
 * rate-check message (what 4) to its handler. A press delays that message by two seconds, while
 * the call key sends it at once. handleNumber starts an app-user lookup through VippieChecker,
 * showFoundNumber asks the CheckRateSource for a rate, and onRateInfo shows the answer only if it
 * still matches the typed number. Key tones and vibration can be switched on and off.
 */
package com.selmevo.mobile.dialer.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.dialer.widget.buttons.BackspaceButton;
import com.selmevo.mobile.dialer.widget.buttons.CyclingDialpadButton;
import com.selmevo.mobile.features.balance.BalanceService;
import com.selmevo.mobile.features.balance.CurrencyFormat;
import com.selmevo.mobile.features.c.CheckRateListener;
import com.selmevo.mobile.features.c.CheckRateSource;
import com.selmevo.mobile.features.c.RateInfo;
import com.selmevo.mobile.features.search.LastSearchUser;
import com.selmevo.mobile.features.search.VippieChecker;
import com.selmevo.mobile.settings.AccountSettings;
import com.selmevo.mobile.sip.ContactUtils;
import com.selmevo.mobile.util.StringUtils;
import com.selmevo.mobile.widget.ButtonPad;
import com.selmevo.mobile.widget.Button;
import com.voipswitch.util.Logger;

public class Dialpad extends ButtonPad implements CheckRateListener {
	/**
	 * The order matters: entry i gets row i of the character tables, and the last entry must be
	 * backspace, since init and setCharacters both rely on that position.
	 */
	private static final int[] BUTTON_IDS = new int[] {
		R.id.dialpad_btn_0, R.id.dialpad_btn_1, R.id.dialpad_btn_2,
		R.id.dialpad_btn_3, R.id.dialpad_btn_4, R.id.dialpad_btn_5,
		R.id.dialpad_btn_6, R.id.dialpad_btn_7, R.id.dialpad_btn_8,
		R.id.dialpad_btn_9, R.id.dialpad_btn_ast, R.id.dialpad_btn_hash,
		R.id.dialpad_btn_balance, R.id.dialpad_btn_dialer_call, 
		R.id.dialpad_btn_bckspace
	};
	
	/**
	 * The first string of each row is the key's digit. The balance and call rows hold empty
	 * strings, and the backspace row is never applied because setCharacters stops before the last
	 * button.
	 */
	private static final String[][] CHARACTERS = new String[][] {
		new String[] { "0", "+", "-" },
		new String[] { "1" },
		new String[] { "2", "a", "b", "c" },
		new String[] { "3", "d", "e", "f" },
		new String[] { "4", "g", "h", "i" },
		new String[] { "5", "j", "k", "l" },
		new String[] { "6", "m", "n", "o" },
		new String[] { "7", "p", "q", "r", "s" },
		new String[] { "8", "t", "u", "v" },
		new String[] { "9", "w", "x", "y", "z" },
		new String[] { "*", "@" },
		new String[] { "#", "_", ".", "," },
		new String[] { "" },
		new String[] { "" },
		new String[] { "" }
	};
	
	/**
	 * Same row layout as CHARACTERS, but with letters and symbols removed; 0 still offers "+" for
	 * international numbers.
	 */
	private final static String[][] DIGITS_ONLY_CHARACTERS = new String[][] {
		new String[] { "0", "+" },
		new String[] { "1" }, new String[] { "2" }, new String[] { "3" },
		new String[] { "4" }, new String[] { "5" }, new String[] { "6" },
		new String[] { "7" }, new String[] { "8" }, new String[] { "9" },
		new String[] { "*" }, new String[] { "#" }, new String[] { "" },
		new String[] { "" }, new String[] { "" }
	};

	/**
	 * Holds app-user lookup results per number and the flag for a lookup still in progress;
	 * replaced rather than cleared by resetLastSearchUser.
	 */
	LastSearchUser lastSearchUser;
	private TextView numberView;
	private TextView checkRateView;
	private LinearLayout numberLineView;
	protected LinearLayout bottomLineView;
	protected Button hideDialpadButton;
	protected boolean checkRateEnabled = true;
	protected boolean vibrationEnabled = true;
	private CheckRateSource checkRateSource;
	private SoundPool soundPool;
	DialpadCallback callback;
	private boolean onlyDigits;
	private VippieChecker vippieChecker;
	private BalanceService balanceService;
	
	/**
	 * Rate-check requests are queued here as what 4, so they can be cancelled before they run.
	 */
	Handler handler = new DialpadHandler(this);
	
	public Dialpad(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}
	
	public Dialpad(Context context) {
		super(context);

		init();
	}
	
	/**
	 * Returns the same search-in-progress flag as isSipLookupEnabled.
	 */
	public boolean isNumberModified() {
		return lastSearchUser.isSearchInProgress();
	}
	
	public void resetLastSearchUser() {
		lastSearchUser = new LastSearchUser();
	}
	
	/**
	 * Returns whatever the rate view displays: a formatted rate, the free-call label, or empty
	 * text.
	 */
	public String getCallMode() {
		return checkRateView.getText().toString();
	}
	
	/**
	 * This runs in the constructor right after super, so the findViewById calls only find views
	 * that exist once the superclass constructor returns.
	 */
	private void init() {
		lastSearchUser = new LastSearchUser();
		
		onlyDigits = false;
		numberView = (TextView) findViewById(R.id.dialpad_number);
		CyclingDialpadButton.setVippieLikeFont(numberView);
		checkRateView = (TextView) findViewById(R.id.dialpad_checkrate);
		checkRateSource = VippieApplication.getFeatures().getCheckRateSource();
		balanceService = VippieApplication.getFeatures().getBalanceService();
		// Without a source, isCheckRateEnabled is always false and the rate view is hidden on
		// every key press.
		if (checkRateSource != null){
			checkRateSource.addListener(this);
		}else{
			Logger.error("Dialpad: problem obtaining checkrateHandler");
		}
		numberLineView = (LinearLayout) findViewById(R.id.dialpad_number_line_view);
		bottomLineView = (LinearLayout) findViewById(R.id.dialpad_bottom_line_view);
		hideDialpadButton = (Button) findViewById(R.id.hide_dialpad_button);
		hideDialpadButton.setOnClickListener(new DialpadClickListener(this));
		//init default characters associated with buttons
		setCharacters(CHARACTERS);
		
		((BackspaceButton) getButton(BUTTON_IDS[BUTTON_IDS.length - 1])).setTextView(numberView);
		
		vippieChecker = new VippieChecker(new DialpadSearchListener(this));		
	}

	final void setTextToDialpad(String text){
		checkRateView.setVisibility(View.VISIBLE);
		checkRateView.setText(text);
	}
	
	public void showHideButtonLayout(){
		hideDialpadButton.setVisibility(View.VISIBLE);
		numberLineView.setVisibility(View.GONE);
		bottomLineView.setVisibility(View.GONE);
	}
	
	private void setCharacters(String[][] characters) {
		// every button except the last one (backspace)
		for (int i = 0; i < BUTTON_IDS.length - 1; i++) {
			CyclingDialpadButton b = (CyclingDialpadButton) getButton(BUTTON_IDS[i]);
			b.setTextView(numberView);
			b.setCharacters(characters[i]);
		}
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialer_dialpad;
	}

	@Override
	protected int[] getButtonsIds() {
 		return BUTTON_IDS;
	}
	
	public String getSipNumber(String phoneNumber){
		return lastSearchUser.getSipNumberFor(phoneNumber);
	}

	/** True while the app-user lookup for the typed number has not answered yet. */
	public boolean isSipLookupEnabled() {
		return lastSearchUser.isSearchInProgress();
	}

	public void stopTones() {
		if (soundPool != null) {
			soundPool.autoPause();
		}
	}

	@Override
	protected void onButtonClicked(Button button) {
		super.onButtonClicked(button);
		
		// The call and balance keys do not edit the number, so they keep the current rate text and
		// lookup state; every other key clears the text and marks a lookup as pending.
		if ((button.getId() != R.id.dialpad_btn_dialer_call) && (button.getId() != R.id.dialpad_btn_balance)) {
			checkRateView.setText("");
			lastSearchUser.setSearchInProgress(true);
		}
		
		boolean isBackspace = button.getId() == R.id.dialpad_btn_bckspace;
		
		if (callback != null) {
			// The second argument tells the callback the source of the change: 1 for backspace, 0
			// for other keys, and 2 for setNumber.
			callback.onNumberSelected(getNumber(), isBackspace ? 1 : 0);
		}
		
		if (isCheckRateEnabled()){
			// Cancelling the pending check makes typing a debounce: keying five digits within two
			// seconds of each other yields a single check, two seconds after the last one.
			handler.removeMessages(4);
			if (isVippieNumber(getNumber())){
				setTextToDialpad(getResources().getString(R.string.phone_type_free));
			}
			else{
				String preparedNumber = "int"+ ContactUtils.prepareNumber(getNumber());
				if (preparedNumber == null || preparedNumber.length()==0)
					return;
				Message message = handler.obtainMessage(4,preparedNumber);
				// The call key skips the delay so the rate is requested right away.
				if (button.getId() != R.id.dialpad_btn_dialer_call) {
					handler.sendMessageDelayed(message, 2000);
				} else {
					handler.sendMessage(message);
				}
				
				Logger.debug("Checkrate message sent to handler");
			}
		}else{
			// Reached when checks are disabled, there is no source, or the prepared number has
			// fewer than five characters; for example, "1234" hides the rate view.
			checkRateView.setVisibility(View.GONE);
		}
		
		if (callback != null) {
			callback.onCodeChanged(button.getId());
		}

	}
	/**
	 * Any lookup result other than the two marker strings counts as an app-user number.
	 */
	private boolean isVippieNumber (String number){
		return (!(lastSearchUser.getSipNumberFor(number).equals("sip_not_found") || lastSearchUser.getSipNumberFor(number).equals("non_vippie_user")));
	}
	private boolean isCheckRateEnabled() {
		return checkRateEnabled && checkRateSource != null && ContactUtils.prepareNumber(getNumber()).length()>=5;
	}
	
	@Override
	protected boolean onButtonLongClicked(Button button) {
		boolean handled = super.onButtonLongClicked(button);

		// Long-pressing 1 asks the callback to reset, but only in full character mode; in
		// digits-only mode the superclass result is returned unchanged.
		if (button.getId() == R.id.dialpad_btn_1 && !onlyDigits && callback != null) { 
			callback.onReset();
			handled = true;
		}

		return handled;
	}

	
	private void initSounds() {
		if (soundPool == null) {
			Context context = getContext();
			// The pool mixes up to 12 streams on the ring stream. Only the twelve character keys
			// get a loaded sound id, so balance and call receive the pool but no tone.
			soundPool = new SoundPool(12, AudioManager.STREAM_RING, 0);
			((CyclingDialpadButton) getButton(R.id.dialpad_btn_0)).setSoundIndex(soundPool.load(context, R.raw.btn_0, 1));
			((CyclingDialpadButton) getButton(R.id.dialpad_btn_1)).setSoundIndex(soundPool.load(context, R.raw.btn_1, 1));
			((CyclingDialpadButton) getButton(R.id.dialpad_btn_2)).setSoundIndex(soundPool.load(context, R.raw.btn_2, 1));
			((CyclingDialpadButton) getButton(R.id.dialpad_btn_3)).setSoundIndex(soundPool.load(context, R.raw.btn_3, 1));
			((CyclingDialpadButton) getButton(R.id.dialpad_btn_4)).setSoundIndex(soundPool.load(context, R.raw.btn_4, 1));
			((CyclingDialpadButton) getButton(R.id.dialpad_btn_5)).setSoundIndex(soundPool.load(context, R.raw.btn_5, 1));
			((CyclingDialpadButton) getButton(R.id.dialpad_btn_6)).setSoundIndex(soundPool.load(context, R.raw.btn_6, 1));
			((CyclingDialpadButton) getButton(R.id.dialpad_btn_7)).setSoundIndex(soundPool.load(context, R.raw.btn_7, 1));
			((CyclingDialpadButton) getButton(R.id.dialpad_btn_8)).setSoundIndex(soundPool.load(context, R.raw.btn_8, 1));
			((CyclingDialpadButton) getButton(R.id.dialpad_btn_9)).setSoundIndex(soundPool.load(context, R.raw.btn_9, 1));
			((CyclingDialpadButton) getButton(R.id.dialpad_btn_ast)).setSoundIndex(soundPool.load(context, R.raw.btn_ast, 1));
			((CyclingDialpadButton) getButton(R.id.dialpad_btn_hash)).setSoundIndex(soundPool.load(context, R.raw.btn_hash, 1));
			
			attachSounds();
		}
	}
	
	protected void attachSounds() {
		for (int i : BUTTON_IDS) {
			// Backspace is skipped, so it never receives the pool.
			if (i != R.id.dialpad_btn_bckspace) {
				((CyclingDialpadButton) getButton(i)).setSoundPool(soundPool);
			}
		}
	}
	
	protected void detachSounds() {
		for (int i : BUTTON_IDS) {
			if (i != R.id.dialpad_btn_bckspace) {
				((CyclingDialpadButton) getButton(i)).setSoundPool(null);
			}
		}
	}
	
	private void releaseSounds() {
		if (soundPool != null) {
			// Buttons are detached before the pool is released, so none of them keep a reference
			// to a released pool.
			detachSounds();			
			soundPool.release();
			soundPool = null;
		}
	}
	
	public void setOnlyDigits(boolean onlyDigits) {
		this.onlyDigits = onlyDigits;
		setCharacters(onlyDigits ? DIGITS_ONLY_CHARACTERS : CHARACTERS);
	}
	
	public void setVibration(boolean enabled) {
		if (enabled) {
			// The vibrator is set through a static method of CyclingDialpadButton rather than on
			// this dialpad's buttons.
			CyclingDialpadButton.setVibrator((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE));
		} else {
			CyclingDialpadButton.setVibrator(null);
		}
	}
	
	public void setSounds(boolean enabled) {
		if (enabled) {
			// initSounds does nothing if a pool already exists, so repeated calls with true load
			// the sounds only once.
			initSounds();
		} else {
			releaseSounds();
		}
	}
	
	@Override
	public void onDetachedFromWindow() {
		// After detach, checkRateSource is null, so rate checks stay off for this instance even if
		// it is attached again.
		super.onDetachedFromWindow();
		callback = null;
		unregisterCheckRate();
	}

	public void unregisterCheckRate() {
		if (checkRateSource != null) {
			checkRateSource.removeListener(this);
			checkRateSource = null;
		}
	}
	
	public void setListener(DialpadCallback callback) {
		this.callback = callback;
	}
	
	public void setNumber(String phoneNumber) {
		numberView.setText(phoneNumber);
	
		if (callback != null) {
			callback.onNumberSelected(phoneNumber, 2);
		}
	}
	
	public String getNumber() {
		return numberView.getText().toString();
	}

	public String getPreparedDialpadNumber(){
		return ContactUtils.prepareNumber(getNumber());
	}
	
	/**
	 * Cancels any pending rate check before clearing, so a late check cannot fill in the rate view
	 * for an empty number; the callback still receives the empty number with code 2.
	 */
	public void reset() {	
		handler.removeMessages(4);
		setNumber("");
		checkRateView.setVisibility(View.GONE);

	}

	/**
	 * Empty input is ignored. A lookup runs when the number has no stored result or the rate view
	 * is empty, so a number that is known but has no visible rate is checked again.
	 */
	protected final void handleNumber(String number) {
		if (number == null || number.length()==0) {
			return;
		}

		if (!lastSearchUser.hasResultFor(number) || StringUtils.isEmpty(checkRateView.getText().toString())) {
			vippieChecker.checkNumber(number);
		}
	}
	
	void showFoundNumber(String number){
		try{
			AccountSettings settings = VippieApplication.getAccountSettings();
			if(checkRateSource != null){
				// Sends the account's login and password with the number. Any exception, such as
				// from reading settings, is logged and swallowed.
				checkRateSource.checkRate(settings.getLogin(), settings.getPassword(), number);
			}

			Logger.debug("Dialpad Checkrate message sent");
		}
		catch(Exception e) {Logger.exception(e);}
	}
	
	
	@Override
	public void onRateInfo(RateInfo rateInfo) {
			// ignore rates that belong to a number no longer in the dialpad
			if (getPreparedDialpadNumber().equals(rateInfo.prefix.replaceAll("[^\\d.]", ""))){
				// The rate is shown only when it is non-empty and the number still has at least
				// five characters, but the callback receives the info even when the rate is empty.
				if (!"".equals(rateInfo.rate) && ContactUtils.prepareNumber(getNumber()).length()>=5) {
					String rateText = String.format("%s %s", CurrencyFormat.formatWithSymbol(rateInfo.rate), getResources().getString(R.string.dialpad_rate_suffix) );
					checkRateView.setText(rateText);
					checkRateView.setVisibility(View.VISIBLE);
				}

				if (callback != null) {
					callback.onCallInfo(rateInfo);
				}
			}else{
				Logger.debug("Dialpad: Old checkrate, blocked");
			}
	}

}
