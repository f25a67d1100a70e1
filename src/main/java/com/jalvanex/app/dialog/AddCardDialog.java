/*
 * Shows saved cards in a full-screen list and lets the user add a new one. The add icon opens an
 * alert that holds the add-card form, and onClick checks its fields one by one. A valid form is
 * sent to the server by submitNewCard. onResponse then saves the returned user, closes the alert,
 * puts the new card at the top of the list and refreshes it. Tapping a listed card reaches
 * onEvent, which hands that card to the CardAddedListener.
 */
package com.jalvanex.app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.b.a.a.l;
import com.b.a.a.o;
import com.b.a.v;
import com.jalvanex.app.R;
import com.jalvanex.app.activity.BaseActivity;
import com.jalvanex.app.adapter.BaseRecyclerAdapter;
import com.jalvanex.app.adapter.CardListAdapter;
import com.jalvanex.app.databinding.AddCardBindingBase;
import com.jalvanex.app.databinding.CardListBindingBase;
import com.jalvanex.app.model.User;
import com.jalvanex.app.model.card.CardInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCardDialog extends Dialog implements View.OnClickListener, o, BaseRecyclerAdapter.ItemCallback {

    /**
     * May be null; in that case onEvent reports nothing.
     */
    private CardAddedListener listener;
    private BaseActivity activity;
    private CardListBindingBase cardListBinding;
    /**
     * showAddCardDialog is the only method that sets addCardAlert and addCardBinding, and both the
     * add button and the success path rely on them.
     */
    private AlertDialog addCardAlert;
    private AddCardBindingBase addCardBinding;
    /**
     * This is the caller's own list object. A new card is inserted into it, so the caller sees the
     * change too.
     */
    private ArrayList<CardInfo> cards;
    private CardListAdapter cardAdapter;

    public AddCardDialog(BaseActivity activity, ArrayList<CardInfo> cards, CardAddedListener listener) {
        super(activity, R.style.AppTheme);

        this.activity = activity;
        this.listener = listener;
        this.cards = cards;

        cardListBinding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.dialog_card_list, null, false);
        setContentView(cardListBinding.getRoot());
        cardListBinding.cardList.setLayoutManager(new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false));

        cardListBinding.backImage.setOnClickListener(this);
        cardListBinding.addImage.setOnClickListener(this);

        refreshCardList();
    }

    /**
     * The first call creates the adapter and attaches it; later calls only notify it, so the same
     * adapter stays on the list.
     */
    private void refreshCardList() {
        if(cardAdapter == null) {
            cardAdapter = new CardListAdapter(activity, cards, this);
            cardAdapter.setListener(this);
            cardListBinding.cardList.setAdapter(cardAdapter);
        } else {
            cardAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIV:
                dismiss();
                break;
            case R.id.addIV:
                showAddCardDialog();
                break;
            // The add button lives in the alert's layout, so this case is only reached after
            // showAddCardDialog has set addCardBinding.
            case R.id.addBT:
                // The checks run in order and stop at the first failure with a single toast: card
                // number, month, month range, year, then year range.
                if (addCardBinding.cardInput.getText().toString().trim().isEmpty()) {
                    activity.showShortToast(activity.getString(R.string.please_enter_card_number));
                } else if (addCardBinding.monthInput.getText().toString().trim().isEmpty()) {
                    activity.showShortToast(activity.getString(R.string.please_enter_expiry_month));
                } else if (Integer.parseInt(addCardBinding.monthInput.getText().toString().trim()) > 0 &&
                        Integer.parseInt(addCardBinding.monthInput.getText().toString().trim()) <= 12) {
                    if (addCardBinding.yearInput.getText().toString().trim().isEmpty()) {
                        activity.showShortToast(activity.getString(R.string.please_enter_expiry_year));
                    } else if (Integer.parseInt(addCardBinding.yearInput.getText().toString().trim()) <
                            Calendar.getInstance().get(Calendar.YEAR) ||
                            Integer.parseInt(addCardBinding.yearInput.getText().toString().trim()) >= 2070) {
                        // Reached when the year is below the current calendar year or is 2070 or
                        // above; for example, last year's number lands here.
                        activity.showShortToast(activity.getString(R.string.please_enter_valid_expiry_year));
                    } else {
                        submitNewCard();
                    }
                } else {
                    // Reached when the month parses to a value outside 1 to 12, for example 13 or
                    // 0.
                    activity.showShortToast(activity.getString(R.string.please_enter_valid_expiry_month));
                }
                break;
        }
    }

    private void showAddCardDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle(activity.getString(R.string.add_card));

        // Each open inflates a fresh form, so earlier input is not kept and addCardBinding points
        // at the newest form.
        addCardBinding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.fragment_add_card, null, false);
        alertBuilder.setView(addCardBinding.getRoot());

        addCardBinding.addButton.setOnClickListener(this);
        addCardAlert = alertBuilder.create();
        addCardAlert.show();
    }

    @Override
    public void onEvent(Object... params) {
        // params[0] is taken as the tapped row's position and used to look up the card in the
        // shared list.
        int position = (int) params[0];
        if (listener != null)
            listener.onCardAdded(cards.get(position));
    }

    private void submitNewCard() {
        l params = new l();
        params.a("Carddetail[card]", addCardBinding.cardInput.getText().toString().trim());
        params.a("Carddetail[month]", addCardBinding.monthInput.getText().toString().trim());
        params.a("Carddetail[year]", addCardBinding.yearInput.getText().toString().trim());
        // The card type sent is always the visa string resource, whatever number was entered.
        params.a("Carddetail[card_type]", activity.getString(R.string.visa));
        // The response arrives in onResponse below, which matches on this same path.
        activity.apiService.request("api/user/add-card", params, this);
    }

    @Override
    public void l() {
        activity.showProgress();
    }

    @Override
    public void m() {
        activity.hideProgress();
    }

    @Override
    public void a(v error, com.b.a.o response) {
        activity.a(error, response);
    }

    @Override
    public void onResponse(String url, String urlType, boolean fromCache, JSONObject response) {
        try {
            // Only responses whose url field names the add-card path are handled; any other
            // response is ignored.
            if (response.getString("url").equals("api/user/add-card")) {
                if (response.getInt("status") == 200) {
                    // Order matters here: the alert closes only after the user data is saved, and
                    // the list refreshes only after the card is inserted at index 0.
                    activity.showMessageFromJson(response);
                    Gson gson = new Gson();
                    User user = gson.fromJson(response.getJSONObject("detail").toString(),
                            User.class);
                    activity.saveUserData(user);
                    addCardAlert.dismiss();
                    CardInfo cardInfo = new Gson().fromJson(response.getJSONObject("card_detail").toString(),
                            CardInfo.class);
                    cards.add(0, cardInfo);
                    refreshCardList();
                } else {
                    activity.showErrorFromJson(response);
                }
            }
        } catch (JSONException e) {
            // A missing or mistyped key stops the remaining steps at that point. For example, a
            // response without card_detail still saves the user and closes the alert, but adds no
            // card.
            e.printStackTrace();
        }
    }

    /**
     * Receives the card the user tapped in the list.
     */
    public interface CardAddedListener {
        void onCardAdded(CardInfo cardInfo);
    }
}
