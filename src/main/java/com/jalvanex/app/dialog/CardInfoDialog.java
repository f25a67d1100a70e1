/*
 * Collects card details, validates them and charges the card for a fixed amount through
 * PaystackSdk. One constructor starts with empty fields; the other also fills the number, month
 * and year from a saved CardInfo. A pay tap runs validateInput, and then chargeCard builds a
 * Charge from the fields and the stored amount and starts the transaction. The success callback
 * reports the transaction and a card to PaymentListener and closes the dialog.
 */
package com.jalvanex.app.dialog;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import co.paystack.android.Paystack;
import co.paystack.android.PaystackSdk;
import co.paystack.android.Transaction;
import co.paystack.android.model.Card;
import co.paystack.android.model.Charge;

import com.jalvanex.app.R;
import com.jalvanex.app.activity.BaseActivity;
import com.jalvanex.app.databinding.CardInfoBindingBase;
import com.jalvanex.app.model.card.CardInfo;

import java.util.Calendar;

import org.json.JSONException;

public class CardInfoDialog extends Dialog implements View.OnClickListener {

    private BaseActivity activity;
    private CardInfoBindingBase binding;
    /**
     * Kept as text and parsed with Integer.parseInt when charging, so it must hold a whole number.
     */
    private String amount;
    private CardInfo card;
    private PaymentListener listener;

    public CardInfoDialog(BaseActivity activity, PaymentListener listener, String amount) {
        super(activity);

        this.activity = activity;
        this.amount = amount;
        this.listener = listener;

        binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.dialog_card_info, null, false);
        setContentView(binding.getRoot());

        binding.payButton.setOnClickListener(this);
    }

    public CardInfoDialog(BaseActivity activity, PaymentListener listener, CardInfo card, String amount) {
        super(activity);

        this.activity = activity;
        this.listener = listener;
        this.card = card;
        this.amount = amount;

        binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.dialog_card_info, null, false);
        setContentView(binding.getRoot());

        binding.payButton.setOnClickListener(this);
        // The CVV is not filled from the saved card, so the user must still type it.
        bindCardFields();
    }

    /**
     * Requires card to be set, which only the second constructor does.
     */
    private void bindCardFields() {
        binding.cardInput.setText(card.cardNumber);
        binding.monthInput.setText(card.expiryMonth);
        binding.yearInput.setText(card.expiryYear);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.payBT && validateInput()) {
            chargeCard();
        }
    }

    /**
     * Returns true only when every check passes, in this order: card number, month, month range 1
     * to 12, year, year range, then CVV. The first failure shows one toast and returns false.
     */
    private boolean validateInput() {

        if (binding.cardInput.getText().toString().trim().isEmpty()) {
            activity.showShortToast(activity.getString(R.string.please_enter_card_number));
        } else if (binding.monthInput.getText().toString().trim().isEmpty()) {
            activity.showShortToast(activity.getString(R.string.please_enter_expiry_month));
        } else if (Integer.parseInt(binding.monthInput.getText().toString().trim()) > 0 &&
                Integer.parseInt(binding.monthInput.getText().toString().trim()) <= 12) {
            if (binding.yearInput.getText().toString().trim().isEmpty()) {
                activity.showShortToast(activity.getString(R.string.please_enter_expiry_year));
            } else if (Integer.parseInt(binding.yearInput.getText().toString().trim()) <
                    Calendar.getInstance().get(Calendar.YEAR) ||
                    Integer.parseInt(binding.yearInput.getText().toString().trim()) >= 2070) {
                // Reached, for example, when the year is below the current calendar year or is
                // 2070 or above.
                activity.showShortToast(activity.getString(R.string.please_enter_valid_expiry_year));
            } else {
                if (binding.cvvInput.getText().toString().trim().isEmpty())
                    activity.showShortToast(activity.getString(R.string.please_enter_cvv));
                else
                    return true;
            }
        } else {
            activity.showShortToast(activity.getString(R.string.please_enter_valid_expiry_month));
        }

        return false;
    }

    /**
     * Builds a new card object from the current field text each time it is called.
     */
    private Card buildCard() {
        String cardNumber = binding.cardInput.getText().toString().trim();

        Card paystackCard = new Card
                .Builder(cardNumber, 0, 0, "")
                .a();

        String cvv = binding.cvvInput.getText().toString().trim();
        paystackCard.a(cvv);

        String expMonth = binding.monthInput.getText().toString().trim();
        int month = 0;
        // A month or year that does not parse is left as 0 rather than throwing.
        try {
            month = Integer.parseInt(expMonth);
        } catch (Exception e) {
        }
        paystackCard.a(month);

        String expYear = binding.yearInput.getText().toString().trim();
        int year = 0;
        try {
            year = Integer.parseInt(expYear);
        } catch (Exception e) {
        }

        paystackCard.b(year);
        paystackCard.i();

        return paystackCard;
    }

    private void chargeCard() {
        // Progress is shown here and hidden only by the success and error callbacks in
        // startCharge.
        activity.showProgress();

        Charge charge = new Charge();
        charge.setCard(buildCard());

        int money = Integer.parseInt(amount);
        charge.a(money);
        charge.b(activity.loadUserData().email);
        // The string passed here differs on each call because it ends with the current time in
        // milliseconds.
        charge.a("ChargedFromAndroid_" + Calendar.getInstance().getTimeInMillis());

        try {
            // A JSONException from this call is printed and the charge still goes ahead.
            charge.a("Charged From", "Android SDK");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        startCharge(charge);
    }

    private void startCharge(Charge charge) {
        PaystackSdk.chargeCard(activity, charge, new Paystack.TransactionCallback() {

            @Override
            public void a(Transaction transaction) {
                // On this path the progress is hidden, the listener is told if there is one, and
                // the dialog closes.
                activity.hideProgress();

                // buildCard runs again here, so the card passed on reflects the fields at callback
                // time, not a copy from when the charge began.
                if (listener != null)
                    listener.onPaymentSuccess(transaction, buildCard());

                dismiss();
            }

            @Override
            public void b(Transaction transaction) {
                // This path shows the transaction's text as a dialog message and leaves both the
                // progress indicator and this dialog as they are.
                activity.onDialogMessage(transaction.toString());
            }

            @Override
            public void a(Throwable error, Transaction transaction) {
                // On failure the dialog stays open, so the user can edit the fields and pay again.
                activity.showShortToast(error.getMessage());
                activity.hideProgress();
            }
        });
    }

    public interface PaymentListener {
        void onPaymentSuccess(Transaction transaction, Card card);
    }
}
