// Stand-in for the Paystack Android SDK's Charge: what the app puts on a charge.
package co.paystack.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Charge {
    private Card card;
    /**
     * Unlike the SDK's Charge, only the card can be read back.
     */
    private int amount;
    private String email;
    private String reference;
    private final JSONObject metadata = new JSONObject();

    public void setCard(Card card) {
        this.card = card;
    }

    public Card getCard() {
        return card;
    }

    public void a(int amount) {
        this.amount = amount;
    }

    public void b(String email) {
        this.email = email;
    }

    public void a(String reference) {
        this.reference = reference;
    }

    public void a(String name, String value) throws JSONException {
        metadata.put(name, value);
    }
}
