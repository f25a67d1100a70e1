// Stand-in for the Paystack Android SDK's Card (+ Builder): number, expiry and cvc, the card type
// from the number's prefix, and the validity check the charge makes.
package co.paystack.android.model;

import java.util.Calendar;

public class Card {
    private final String number;
    private Integer expiryMonth;
    private Integer expiryYear;
    private String cvc;

    private Card(String number, Integer expiryMonth, Integer expiryYear, String cvc) {
        this.number = number == null ? null : number.replaceAll("[^0-9]", "");
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.cvc = cvc;
    }

    public void a(String cvc) {
        this.cvc = cvc;
    }

    public void a(int expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public void b(int expiryYear) {
        this.expiryYear = expiryYear;
    }

    public String e() {
        return number;
    }

    public Integer g() {
        return expiryMonth;
    }

    public Integer h() {
        return expiryYear;
    }

    // The card type, from the number's leading digits.
    public String i() {
        String n = number == null ? "" : number;
        if (n.matches("^(506[01]|507[89]|6500[0-2]).*"))
            return "VERVE";
        if (n.startsWith("4"))
            return "Visa";
        if (n.matches("^(5[1-5]|222[1-9]|22[3-9]|2[3-6]|27[01]|2720).*"))
            return "MasterCard";
        if (n.matches("^3[47].*"))
            return "American Express";
        if (n.matches("^3(0[0-5]|[68]).*"))
            return "Diners Club";
        if (n.matches("^6(011|5).*"))
            return "Discover";
        if (n.startsWith("35"))
            return "JCB";
        return "Unknown";
    }

    // A Luhn-valid number of 12-19 digits, an expiry month that has not passed and a 3-4 digit cvc.
    public boolean isValid() {
        if (number == null || number.length() < 12 || number.length() > 19 || cvc == null
                || !cvc.matches("[0-9]{3,4}") || expiryMonth == null || expiryYear == null
                || expiryMonth < 1 || expiryMonth > 12)
            return false;
        int sum = 0;
        for (int k = 0; k < number.length(); k++) {
            int digit = number.charAt(number.length() - 1 - k) - '0';
            if (k % 2 == 1)
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        Calendar now = Calendar.getInstance();
        int year = expiryYear < 100 ? 2000 + expiryYear : expiryYear;
        return sum % 10 == 0 && (year > now.get(Calendar.YEAR)
                || year == now.get(Calendar.YEAR) && expiryMonth >= now.get(Calendar.MONTH) + 1);
    }

    public static class Builder {
        private final Card card;

        public Builder(String number, Integer expiryMonth, Integer expiryYear, String cvc) {
            card = new Card(number, expiryMonth, expiryYear, cvc);
        }

        public Card a() {
            return card;
        }
    }
}
