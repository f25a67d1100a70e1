// Stand-in for the Paystack Android SDK's entry point (billing service; plain stand-in). Every
// charge is declined unless a test has called approveCharges(true). An uninitialised SDK or an
// invalid card fails first, as the SDK would before reaching the bank.
package co.paystack.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import co.paystack.android.model.Card;
import co.paystack.android.model.Charge;

import java.util.UUID;

public class PaystackSdk {
    private static Context applicationContext;
    private static boolean approveCharges;

    public static void a(Context context) {
        applicationContext = context;
    }

    // For tests only: whether the next charges are approved (off by default).
    public static void approveCharges(boolean approve) {
        approveCharges = approve;
    }

    public static void chargeCard(Activity activity, Charge charge, final Paystack.TransactionCallback callback) {
        final Throwable error;
        final Transaction transaction;
        Card card = charge.getCard();
        if (applicationContext == null) {
            error = new IllegalStateException("Paystack SDK has not been initialized.");
            transaction = new Transaction(null);
        } else if (card == null || !card.isValid()) {
            error = new IllegalArgumentException("Invalid card details");
            transaction = new Transaction(null);
        } else {
            error = approveCharges ? null : new Exception("Declined");
            transaction = new Transaction("T" + UUID.randomUUID().toString().replace("-", "").substring(0, 15));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null)
                    callback.a(transaction);
                else
                    callback.a(error, transaction);
            }
        });
    }
}
