// Stand-in for the Paystack Android SDK's Transaction: the reference of one charge.
package co.paystack.android;

public class Transaction {
    private final String reference;

    Transaction(String reference) {
        this.reference = reference;
    }

    public String b() {
        return reference;
    }
}
