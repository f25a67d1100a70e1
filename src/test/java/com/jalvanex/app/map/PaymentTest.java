/*
 * Checks paying for an ended ride: the payment screen's fee and times, a declined charge that
 * leaves the card form open followed by an approved one, a push message that opens the payment in
 * the foreground or through its notification, and the validation messages of both card forms.
 * paymentScreen waits until the fee is shown and the latest dialog is closed before a test reads
 * the screen.
 */
package com.jalvanex.app.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import co.paystack.android.PaystackSdk;

import com.google.firebase.messaging.RemoteMessage;
import com.jalvanex.app.AppTest;
import com.jalvanex.app.R;
import com.jalvanex.app.activity.NewMainActivity;
import com.jalvanex.app.service.PushMessageService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PaymentTest extends AppTest {

    /**
     * The ride counts as paid when its is_paid field is 1.
     */
    static boolean paid(int ride) throws Exception {
        return api("api/bike/assign-detail?id=" + ride).getJSONObject("detail").getInt("is_paid") == 1;
    }

    /**
     * Parses the server's 24-hour time in the US locale and formats it the way the screen shows
     * it, as a 12-hour time with its am/pm marker in the default locale.
     */
    private static String shown(String serverTime) throws Exception {
        return new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.getDefault())
                .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(serverTime));
    }

    static void card(View form, String number, String month, String year, String cvv) {
        type(form, R.id.cardET, number);
        type(form, R.id.monthET, month);
        type(form, R.id.yearET, year);
        type(form, R.id.cvvET, cvv);
    }

    /** Home opens the payment screen of the ended ride; gives it once its fee and saved cards are in. */
    static View paymentScreen(Activity main) {
        View screen = screen(main, R.id.container, PaymentFragment.class).getView();
        // Waits for the ₦200 fee and for the latest dialog to be closed before the screen is
        // returned.
        waitFor("fee and cards", () -> text(screen, R.id.feeTV).equals("\u20a6200")
                && !ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    @Test
    public void rideIsPaidWithASavedCardAfterADecline() throws Exception {
        loggedInUser("5551101", true);
        int ride = endedRide();
        JSONObject detail = api("api/bike/assign-detail?id=" + ride).getJSONObject("detail");
        Activity main = launch();
        View screen = paymentScreen(main);
        // The start time comes from created_on and the end time from updated_on.
        assertEquals(shown(detail.getString("created_on")), text(screen, R.id.startTimeTV));
        assertEquals(shown(detail.getString("updated_on")), text(screen, R.id.endTimeTV));

        click(screen, R.id.payBT);
        View form = pickFirst(ShadowDialog.getLatestDialog());
        // Captured after the card is picked, so it is the dialog that must stay open after the
        // decline.
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(form, R.id.cvvET, "408");
        click(form, R.id.payBT);
        // Charges are not yet approved, so the first attempt is declined, the form stays open and
        // the ride stays unpaid.
        waitForText(main, "Declined");
        assertTrue(dialog.isShowing());
        assertFalse(paid(ride));

        // With charges approved, the same form pays on the second press.
        PaystackSdk.approveCharges(true);
        click(form, R.id.payBT);
        screen(main, R.id.container, BikeMapFragment.class);
        assertTrue(paid(ride));
    }

    /** The messaging host hands the app's service a data message: the ride has ended, payment is due. */
    private static void push(int ride) {
        Map<String, String> data = new HashMap<>();
        data.put("controller", "tracker");
        data.put("action", "index");
        // The detail value is itself a JSON string holding the ride id as model_id.
        data.put("detail", "{\"model_id\":" + ride + "}");
        data.put("title", "Ride ended");
        data.put("message", "Payment is due");
        // setupService creates the service through its lifecycle, and the message is passed
        // straight to its handler.
        Robolectric.setupService(PushMessageService.class).onMessageReceived(new RemoteMessage(data));
    }

    /**
     * A push opens the ride's payment with the app in front, and through its notification's tap with
     * the app in the background; once it is paid, coming back to the app shows home, not that payment again.
     */
    @Test
    public void pushForFinishedRideOpensItsPaymentOnce() throws Exception {
        loggedInUser("5551105", true);
        Activity front = launch();
        screen(front, R.id.container, BikeMapFragment.class);
        int ride = endedRide();
        push(ride);
        // With the app in front, the push opens the payment screen directly.
        paymentScreen(front);

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Sent while the app is covered, the push posts a notification instead.
        coveredUntil(() -> push(ride));
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Ride ended", shadowOf(posted).getContentTitle());
        // Builds the activity from the notification's saved intent, as tapping it would.
        ActivityController<NewMainActivity> main = Robolectric.buildActivity(NewMainActivity.class,
                shadowOf(posted.contentIntent).getSavedIntent()).setup();
        click(paymentScreen(main.get()), R.id.payBT);
        View form = pickFirst(ShadowDialog.getLatestDialog());
        type(form, R.id.cvvET, "408");
        PaystackSdk.approveCharges(true);
        click(form, R.id.payBT);
        screen(main.get(), R.id.container, BikeMapFragment.class);
        // Pausing and resuming acts like coming back to the app after paying; the screen must stay
        // on the map.
        main.pause().resume();
        pass(0);
        assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof BikeMapFragment);
    }

    /** Both card forms stop at the first bad field with its message; nothing is added or charged. */
    @Test
    public void cardFormsNameTheFirstBadField() throws Exception {
        loggedInUser("5551103", true);
        endedRide();
        View screen = paymentScreen(launch());
        // Charges are approved, so only the form checks can stop a payment here.
        PaystackSdk.approveCharges(true);
        click(screen, R.id.payBT);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The add button in the card picker opens the add-card form.
        click(picker.findViewById(android.R.id.content), R.id.addIV);
        View add = ShadowDialog.getLatestDialog().findViewById(R.id.addBT).getRootView();
        // Each row is card number, month, year, CVV and the expected message; the fields before
        // the failing one are valid, and 2069 passes while 2070 fails as a year.
        String[][] cases = {
                {"", "12", "2030", "408", "Please enter the card number"},
                {"4084084084084081", "", "2030", "408", "Please enter the expiry month"},
                {"4084084084084081", "0", "2030", "408", "Please enter a valid expiry month (1-12)"},
                {"4084084084084081", "13", "2030", "408", "Please enter a valid expiry month (1-12)"},
                {"4084084084084081", "12", "", "408", "Please enter the expiry year"},
                {"4084084084084081", "12", "2001", "408", "Please enter a valid expiry year"},
                {"4084084084084081", "12", "2070", "408", "Please enter a valid expiry year"},
                {"4084084084084081", "12", "2069", "", "Please enter the CVV"},
        };
        // The add form is typed without a CVV, so its loop leaves out the last case, the one that
        // fails on the CVV.
        for (int i = 0; i < cases.length - 1; i++) {
            // Clears earlier toasts, so a message left from a previous case cannot satisfy the
            // check.
            ShadowToast.reset();
            type(add, R.id.cardET, cases[i][0]);
            type(add, R.id.monthET, cases[i][1]);
            type(add, R.id.yearET, cases[i][2]);
            click(add, R.id.addBT);
            pass(100);
            assertEquals(cases[i][4], ShadowToast.getTextOfLatestToast());
        }

        // The pay form from the same picker is checked against every case, including the CVV one.
        View form = pickFirst(picker);
        for (String[] c : cases) {
            ShadowToast.reset();
            card(form, c[0], c[1], c[2], c[3]);
            click(form, R.id.payBT);
            pass(100);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
    }
}
