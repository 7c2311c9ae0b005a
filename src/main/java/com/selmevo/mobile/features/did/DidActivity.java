/*
 * Screen that lists the user's owned numbers and buys new ones. It creates a DidProvider whose
 * callbacks go to a DidCallbackHandler built around this activity. The provider's worker threads
 * fetch owned numbers on each resume and fetch country offers whenever the buy section opens.
 * Listener classes receive this activity and call back into its package-private fields and
 * methods, such as the adapters, provider, confirmBuy and loadAreas.
 */
package com.selmevo.mobile.features.did;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.selmevo.mobile.BaseActivity2;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.balance.BalanceService;
import com.selmevo.mobile.features.balance.CurrencyFormat;
import com.selmevo.mobile.util.CountryNameResolver;
import com.selmevo.mobile.util.ProgressHelper;
import com.selmevo.mobile.widget.LinearListView;

import java.util.ArrayList;
import java.util.TreeMap;

public class DidActivity extends BaseActivity2 {
	private int state;

	private LinearLayout numbersSection;

	private LinearLayout buySection;
	private LinearLayout buyNewSection;

	private ImageButton orderButton;
	private ImageButton numberEditButton;
	private Button buyShowButton;

	Context context;
	private Spinner countrySpinner;

	Spinner periodSpinner;

	private BalanceService balance;

	FlagSpinnerAdapter countryAdapter;

	PeriodAdapter periodAdapter;

	DidNumbersAdapter numbersAdapter;

	private Spinner areaSpinner;

	AreaAdapter areaAdapter;

	LinearListView numbersList;

	DidProvider provider;

	private ProgressHelper progress;

	Handler handler = new Handler();

	private boolean busy = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set and the views are bound first, because hideSections, setState and the
		// listener setup all use the bound views; super.onCreate runs last here.
		setContentView(R.layout.did_activity);

		context = this;
		progress = new ProgressHelper(this);

		bindViews();
		// Both sections start hidden until loaded data decides which one shows.
		// setBuySectionVisible(false) also makes the buy-new section visible.
		hideSections();

		initProvider();

		// State 1 keeps the order button disabled until something calls setState(2).
		setState(1);

		setSpinnerListeners();
		setButtonListeners();

		balance = VippieApplication.getFeatures().getBalanceService();

		super.onCreate(savedInstanceState);
	}

	private void hideSections() {
		setBuySectionVisible(false);
		setNumbersVisible(false);
	}

	void setState(int newState) {
		state = newState;
		updateOrderButton();
	}

	// state 1 disables the order button, state 2 enables it
	private void updateOrderButton() {
		switch (state) {
		case 1:
			orderButton.setEnabled(false);
			break;

		case 2:
			orderButton.setEnabled(true);
			break;

		default:
			break;
		}

	}

	private void initProvider() {
		provider = new DidProvider(context, new DidCallbackHandler(this));
	}

	/**
	 * Chooses the sections from the numbers adapter, which must already be set because it is used
	 * without a null check. With no numbers, the list and edit button hide and the buy section
	 * opens, which also starts a country load. With numbers, the list and edit button show and the
	 * buy-new section replaces the buy section.
	 */
	protected void updateSections() {
		boolean hasNumbers = !numbersAdapter.isEmpty();

		setNumbersVisible(hasNumbers);
		setBuySectionVisible(!hasNumbers);
		setNumberEditVisible(hasNumbers);
	}

	private void setNumberEditVisible(boolean visible) {
		if (visible) {
			numberEditButton.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the button's space in the layout, so neighbouring
			// views keep their positions.
			numberEditButton.setVisibility(View.INVISIBLE);
		}
	}

	private void setNumbersVisible(boolean visible) {
		if (visible) {
			numbersSection.setVisibility(View.VISIBLE);
		} else {
			numbersSection.setVisibility(View.GONE);

		}
	}

	/**
	 * This method shows exactly one of the buy section and the buy-new section. Opening the buy
	 * section also refreshes the country offers through refreshNumbers.
	 */
	final void setBuySectionVisible(boolean visible) {
		if (visible) {
			buySection.setVisibility(View.VISIBLE);
			buyNewSection.setVisibility(View.GONE);
			refreshNumbers();

		} else {
			buySection.setVisibility(View.GONE);
			buyNewSection.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each call builds a new adapter around the given data and replaces the spinner's previous
	 * contents; setPeriods and setAreas below work the same way.
	 */
	void setCountries(TreeMap offers) {
		countryAdapter = new FlagSpinnerAdapter(context, offers);
		countrySpinner.setAdapter(countryAdapter);
	}

	void setPeriods(TreeMap offers) {
		periodAdapter = new PeriodAdapter(context, offers);
		periodSpinner.setAdapter(periodAdapter);
	}

	void setAreas(ArrayList offers) {
		areaAdapter = new AreaAdapter(context, offers);
		areaSpinner.setAdapter(areaAdapter);
	}

	private void bindViews() {
		buySection = (LinearLayout) findViewById(R.id.buy_section);
		countrySpinner = (Spinner) findViewById(R.id.country_spinner);
		periodSpinner = (Spinner) findViewById(R.id.period_spinner);
		areaSpinner = (Spinner) findViewById(R.id.area_spinner);
		orderButton = (ImageButton) findViewById(R.id.order);
		numberEditButton = (ImageButton) findViewById(R.id.number_edit);
		numbersList = (LinearListView) findViewById(R.id.numbers_list);
		numbersSection = (LinearLayout) findViewById(R.id.numbers_section);
		buyNewSection = (LinearLayout) findViewById(R.id.buy_new_section);
		buyShowButton = (Button) findViewById(R.id.buy_show);
	}

	final void showLoading() {
		progress.show();
	}

	final void hideLoading() {
		progress.hide();
	}

	private void cancelLoading() {
		progress.cancel();
	}

	private void setSpinnerListeners() {
		countrySpinner.setOnItemSelectedListener(new CountrySelectedListener(
				this));
		areaSpinner
				.setOnItemSelectedListener(new ServiceSelectedListener(this));
		periodSpinner
				.setOnItemSelectedListener(new OfferSelectedListener(this));
	}

	private void setButtonListeners() {
		orderButton.setOnClickListener(new ButtonClickListener(this));
		numberEditButton.setOnClickListener(new EditToggleListener(this));
		buyShowButton.setOnClickListener(new BuyNewListener(this));
	}

	/**
	 * Starts a country-offer load. The null check lets this be called before initProvider has
	 * created the provider.
	 */
	final void refreshNumbers() {
		if (provider != null) {
			provider.loadCountries();
		}
	}

	/**
	 * Reads the current period and area selections; if either spinner has nothing selected, no
	 * dialog appears. The message format receives, in order, the app name, the resolved country
	 * name, the area name, the period count and the formatted price. OK hands the same offer and
	 * area to ConfirmOrderListener, which starts the purchase.
	 */
	final void confirmBuy() {
		DidOffer offer = (DidOffer) periodSpinner.getSelectedItem();
		AreaOffer area = (AreaOffer) areaSpinner.getSelectedItem();

		if (offer != null && area != null) {
			CountryNameResolver nameResolver = new CountryNameResolver(context);

			String countryName = nameResolver.getCountryName(offer.country);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.app_name)
					.setMessage(
							String.format(getString(R.string.did_order_msg),
									getString(R.string.app_name), countryName,
									area.areaName, offer.periodCount,
									CurrencyFormat.formatAmount(offer.price)))
					.setPositiveButton(R.string.button_ok,
							new ConfirmOrderListener(this, offer, area))
					.setNegativeButton(R.string.button_cancel,
							new CancelOrderListener(this));
			builder.create().show();
		}
	}

	/**
	 * Three-button dialog for one number: remove, keep and cancel, each with its own listener. The
	 * remove and keep listeners also receive the number.
	 */
	void confirmRemove(final DidNumber number) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name)
				.setMessage(
						String.format(getString(R.string.did_remove_msg),
								getString(R.string.app_name), number.number))
				.setPositiveButton(R.string.did_remove,
						new ConfirmYesClickListener(this, number))
				.setNeutralButton(R.string.did_keep,
						new ConfirmNoClickListener(this, number))

				.setNegativeButton(R.string.button_cancel,
						new CancelClickListener(this));
		builder.create().show();
	}

	final void showInsufficientFunds() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name)
				.setMessage(getString(R.string.did_insufficient_funds))
				.setPositiveButton(R.string.button_ok,
						new DismissClickListener(this));
		builder.create().show();
	}

	void showBuySuccess(DidNumber number) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name)
				.setMessage(
						getString(R.string.did_buy_succes) + " " + number.number)
				.setPositiveButton(R.string.button_ok,
						new DismissAlertClickListener(this));
		builder.create().show();
	}

	final void showNumberRemoved() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name)
				.setMessage(getString(R.string.did_number_removed))
				.setPositiveButton(R.string.button_ok,
						new DismissDialogClickListener(this));
		builder.create().show();
	}

	@Override
	protected void onResume() {
		// Owned numbers are fetched again every time the activity resumes, not only when it is
		// created.
		provider.loadDids();
		super.onResume();
	}

	@Override
	protected void onStop() {
		// Cancels the progress display when the activity stops, so it is not left showing.
		cancelLoading();
		super.onStop();
	}

	/**
	 * A null offer is ignored, because GetAreasThread reads the offer's id.
	 */
	void loadAreas(DidOffer offer) {
		if (offer != null) {
			provider.loadAreas(offer);
		}

	}

}
