// Stand-in for the Paystack Android SDK's Paystack class: only its charge callback interface.
package co.paystack.android;

public class Paystack {

    public interface TransactionCallback {
        // The charge went through.
        void a(Transaction transaction);

        // The charge needs the customer's validation (OTP, 3-D Secure) before it completes.
        void b(Transaction transaction);

        // The charge failed or was declined.
        void a(Throwable error, Transaction transaction);
    }
}
