/*
 * Manages the wallet screen: it loads the balance and saved cards and lets the user enter an
 * amount and pay with a saved or new card through the card dialogs. It then reports a successful
 * payment to the server so the wallet is credited. All three requests share onResponse, which
 * tells them apart by the url field of the reply. The cards list decides which dialog the add
 * button opens. A credit updates the shown balance, the stored user and the activity.
 */
package com.jalvanex.app.wallet;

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
import com.jalvanex.app.databinding.AmountBinding;
import com.jalvanex.app.dialog.AddCardDialog;
import com.jalvanex.app.dialog.CardInfoDialog;
import com.jalvanex.app.fragment.BaseFragment;
import com.jalvanex.app.model.User;
import com.jalvanex.app.model.card.CardInfo;
import com.jalvanex.app.model.card.CardList;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class WalletFragment extends BaseFragment implements AddCardDialog.CardAddedListener, CardInfoDialog.PaymentListener {

    private AmountBinding binding;
    /**
     * Saved cards from the last card list reply; it stays empty until that reply arrives, so an
     * earlier tap opens card entry directly.
     */
    private ArrayList<CardInfo> cards = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((NewMainActivity) activity).setHeaderText(getString(R.string.my_wallet), true, false);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_wallet, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupClickListeners();
        loadWalletAmount();
    }

    private void loadWalletAmount() {
        apiClient.request("api/user/wallet-amount", null, this);
    }

    private void setupClickListeners() {
        binding.addText.setOnClickListener(this);
        binding.addButton.setOnClickListener(this);
        binding.paymentText.setOnClickListener(this);

        // Cards are requested here, so onViewCreated starts the card and balance requests
        // together.
        loadCards();
    }

    private void loadCards() {
        activity.apiService.request("api/user/mycards", null, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addTV:
                // Toggles the amount entry area open or closed.
                if (binding.bottomLayout.getVisibility() == View.VISIBLE) {
                    binding.bottomLayout.setVisibility(View.GONE);
                } else {
                    binding.bottomLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.addBT:
                String amount = binding.amountField.getText().toString().trim();
                // With no saved cards or an empty or zero amount, the amount is checked here and the
                // card entry dialog opens directly. With saved cards, the choice dialog opens and the
                // amount is read later in onCardAdded.
                if (cards.size() == 0 || amount.isEmpty() || Integer.parseInt(amount) == 0) {
                    // Empty is tested first, so parseInt never sees an empty string; for example,
                    // no cards and amount 500 open card entry, while two cards and 500 open the
                    // card choice dialog.
                    if (amount.isEmpty() || Integer.parseInt(amount) == 0) {
                        showToast(getString(R.string.enter_amount));
                    } else {
                        new CardInfoDialog(activity, this, amount).show();
                    }
                } else {
                    new AddCardDialog(activity, cards, this).show();
                }
                break;

            case R.id.paymentTV:
                // Opens the payment history list.
                activity.replaceFragment(new TransactionListFragment());
                break;
        }
    }

    @Override
    public void onPaymentSuccess(Transaction response, Card card) {
        // The amount is read from the field when the payment succeeds, not when the dialog opened.
        String amount = binding.amountField.getText().toString().trim();

        l params = new l();
        params.a("Transaction[result_json]", response.b());
        params.a("Transaction[amount]", amount);

        // With no card object, all four card fields are sent as empty strings.
        params.a("Carddetail[card]", card != null ? card.e() : "");
        params.a("Carddetail[month]", card != null ? card.g() : "");
        params.a("Carddetail[year]", card != null ? card.h() : "");
        params.a("Carddetail[card_type]", card != null ? card.i() : "");

        activity.apiService.request("api/user/add-money", params, this);
    }

    @Override
    public void onResponse(String requestType, String message, boolean success, JSONObject response) {
        super.onResponse(requestType, message, success, response);
        try {
            if (response.getString("url").equals("api/user/add-money")) {
                if (response.getInt("status") == 200) {
                    handleSuccessResponse(response);
                    // A credited wallet hides and clears the entry area and shows the new balance
                    // from wallet_amount.
                    binding.bottomLayout.setVisibility(View.GONE);
                    binding.amountField.setText("");
                    binding.amountText.setText(String.format("%s%s", "\u20a6", response.optString("wallet_amount")));

                    // The stored user is updated only if one is saved, so later reads of it see
                    // the new balance.
                    User user = activity.loadUserData();
                    if (user != null) {
                        user.walletAmount = response.optString("wallet_amount");
                        activity.saveUserData(user);
                    }
                    // The hosting activity is told of the new balance as well.
                    assert getActivity() != null;
                    ((NewMainActivity) getActivity()).updateWalletAmount(response.optString("wallet_amount"));
                } else {
                    handleErrorResponse(response);
                }
            } else if (response.getString("url").equals("api/user/wallet-amount")) {
                if (response.getInt("status") == 200) {
                    binding.amountText.setText(String.format("%s%s", "\u20a6", response.optString("wallet_amount")));
                } else {
                    handleErrorResponse(response);
                }
            } else if (response.getString("url").equals("api/user/mycards")) {
                if (response.getInt("status") == 200) {
                    // Clearing before adding keeps a repeated card request from duplicating
                    // entries.
                    cards.clear();
                    handleSuccessResponse(response);
                    CardList cardList = new Gson().fromJson(response.toString(), CardList.class);
                    cards.addAll(cardList.cards);
                } else {
                    handleErrorResponse(response);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCardAdded(CardInfo cardInfo) {
        // Called by AddCardDialog with the chosen card; the payment dialog gets that card, the
        // amount now in the field, and this fragment as its payment listener.
        String amount = binding.amountField.getText().toString().trim();
        new CardInfoDialog(activity, this, cardInfo, amount).show();
    }
}
