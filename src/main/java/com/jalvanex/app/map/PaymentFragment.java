/*
 * Shows the fee for a finished ride and takes payment for it. Opened with a bikeAssignedId
 * argument, it fetches the assignment detail, fills the fee and time labels, stores the amount and
 * then loads the saved cards. The pay button opens CardInfoDialog directly or AddCardDialog
 * listing the saved cards. A successful payment is posted with the card fields to ride-payment,
 * after which the stored assigned bike is cleared and the main screen shown.
 */
package com.jalvanex.app.map;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.paystack.android.Transaction;
import co.paystack.android.model.Card;

import com.b.a.a.l;
import com.jalvanex.app.R;
import com.jalvanex.app.activity.NewMainActivity;
import com.jalvanex.app.dialog.AddCardDialog;
import com.jalvanex.app.dialog.CardInfoDialog;
import com.jalvanex.app.databinding.PaymentBinding;
import com.jalvanex.app.fragment.BaseFragment;
import com.jalvanex.app.model.Ride;
import com.jalvanex.app.model.User;
import com.jalvanex.app.model.card.CardInfo;
import com.jalvanex.app.model.card.CardList;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class PaymentFragment extends BaseFragment implements AddCardDialog.CardAddedListener, CardInfoDialog.PaymentListener {
	private PaymentBinding binding;
	/**
	 * Fee text from the assign-detail reply; while it is empty and no cards are saved, the pay
	 * button does nothing.
	 */
	private String amount = "";
	/**
	 * Filled from the mycards reply; its size decides which dialog the pay button opens.
	 */
	private ArrayList<CardInfo> savedCards = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((NewMainActivity) activity).setHeaderText(getString(R.string.payment), false, false);
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_calculate_fee, container, false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupListeners();
		// Without the argument nothing is loaded, so both amount and savedCards stay empty.
		if (getArguments() != null && getArguments().containsKey("bikeAssignedId")) {
			loadBikeAssignDetail();
		}
	}

	private void loadBikeAssignDetail() {
		activity.apiService.request("api/bike/assign-detail?id=" + getArguments().getInt("bikeAssignedId"), null, this);

	}

	private void setupListeners() {
		binding.payButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.payBT) {
			// With no saved cards and an amount such as "500", CardInfoDialog opens for that
			// amount; with any saved card the chooser opens and onCardAdded follows.
			if (savedCards.size() == 0) {
				if (amount != null && !amount.isEmpty()) {
					new CardInfoDialog(activity, this, amount).show();
				}
			} else {
				new AddCardDialog(activity, savedCards, this).show();
			}
		}
	}

	private void loadSavedCards() {
		activity.apiService.request("api/user/mycards", null, this);
	}

	@Override
	public void onResponse(String url, String method, boolean status, JSONObject response) {
		super.onResponse(url, method, status, response);
		try {
			// Replies are told apart by the url field inside the JSON.
			if (response.getString("url").equals("api/bike/assign-detail")) {
				if (response.getInt("status") == 200) {
					Ride bike = new Gson().fromJson(response.getJSONObject("detail").toString()
							, Ride.class);
					// The label shows a currency sign followed by payAmount.
					binding.feeLabel.setText(String.format("%s%s", "\u20a6", bike.payAmount));
					amount = bike.payAmount;
					// Server timestamps are reformatted into day-first, 12-hour text.
					binding.startTimeLabel.setText(activity.formatDate(bike.createdOn,
							"yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy hh:mm aa"));
					binding.endTimeLabel.setText(activity.formatDate(bike.updatedOn,
							"yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy hh:mm aa"));
					// Cards load only after the detail succeeds, so amount is already set when a
					// dialog can open.
					loadSavedCards();
				} else {
					handleErrorResponse(response);
				}
			} else if (response.getString("url").equals("api/bike/ride-payment")) {
				if (response.getInt("status") == 200) {
					handleSuccessResponse(response);
					User user = activity.loadUserData();
					if (user != null) {
						user.assignedBike = null;
						activity.saveUserData(user);
					}
					((NewMainActivity) activity).showMainScreen();
				} else {
					handleErrorResponse(response);
				}
			} else if (response.getString("url").equals("api/user/mycards")) {
				if (response.getInt("status") == 200) {
					// Clearing first keeps a repeated reply from duplicating cards.
					savedCards.clear();
					handleSuccessResponse(response);
					CardList cards = new Gson().fromJson(response
							.toString(), CardList.class);
					savedCards.addAll(cards.cards);
				} else {
					handleErrorResponse(response);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPaymentSuccess(Transaction response, Card card) {
		l request = new l();
		// Empty strings are sent for the card fields when no card is given, and the bikeAssignedId
		// argument identifies the ride again.
		request.a("Transaction[result_json]", response.b());
		request.a("Transaction[amount]", amount);
		request.a("Carddetail[card]", card != null ? card.e() : "");
		request.a("Carddetail[month]", card != null ? card.g() : "");
		request.a("Carddetail[year]", card != null ? card.h() : "");
		request.a("Carddetail[card_type]", card != null ? card.i() : "");
		activity.apiService.request("api/bike/ride-payment?id="
				+ getArguments().getInt("bikeAssignedId"), request, this);

	}

	@Override
	public void onCardAdded(CardInfo card) {
		// The chosen card is paid with the amount stored from the detail reply.
		new CardInfoDialog(activity, this, card, amount).show();
	}
}
