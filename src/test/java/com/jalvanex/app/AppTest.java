package com.jalvanex.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.paystack.android.PaystackSdk;

import com.b.a.a.l;
import com.b.a.a.o;
import com.b.a.a.p;
import com.jalvanex.app.activity.NewMainActivity;
import com.jalvanex.app.activity.SplashActivity;
import com.jalvanex.app.map.BikeMapFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs the app as its host does: the backend stand-in on loopback with fresh state for every test,
 * the client pointed at it, and the screens driven through the real activities and fragments.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startBackend() throws Exception {
        int port = BackendServer.start(0);
        System.setProperty("jalvanex.api.url", "http://127.0.0.1:" + port + "/");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Each test has a new application; the app's location singleton must not keep the last one's manager.
        java.lang.reflect.Field helper = com.jalvanex.app.utils.LocationHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /** The Paystack stand-in declines again after a test that approved its charges. */
    @After
    public void decline() {
        PaystackSdk.approveCharges(false);
    }

    /** Runs the main thread until the condition holds; requests are answered on other threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits until no request of the app's client is in flight and its replies are handled. */
    protected static void settle() {
        waitFor("requests", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("api ")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the main thread. */
    protected static void pass(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Launches the manifest's launcher activity and follows it past the 3-second splash. */
    protected static Activity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        pass(3000);
        return next(splash);
    }

    /** Creates the activity that the given one started, as the host does. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        waitFor("an activity to start", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            shown = controller;
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static ActivityController<? extends Activity> shown;

    /**
     * Another app's screen (a picker) covers the activity that next() created last: it pauses and
     * stops, then restarts, gets the result and resumes, as the host orders it.
     */
    protected static void coveredUntil(Runnable result) {
        shown.pause().stop().restart();
        result.run();
        shown.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment in the activity's container, once it is of the given type. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T screen(Activity activity, int containerId, Class<T> type) {
        FragmentActivity host = (FragmentActivity) activity;
        waitFor(type.getSimpleName(), () -> type.isInstance(host.getSupportFragmentManager().findFragmentById(containerId)));
        return (T) host.getSupportFragmentManager().findFragmentById(containerId);
    }

    protected static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("view " + id, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until a shown view of the activity (a snackbar, a toast, a label) has this text. */
    protected static void waitForText(Activity activity, String text) {
        waitFor("text " + text, () -> ShadowToast.showedToast(text) || shows(activity.getWindow().getDecorView(), text));
    }

    protected static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Calls the server through the app's API client, as set-up for a test, and gives the reply. */
    protected static JSONObject api(String url, String... fields) {
        p client = p.a(RuntimeEnvironment.getApplication(), true);
        client.a("https://portal.api.example/", "test");
        l params = new l();
        for (int i = 0; i < fields.length; i += 2) {
            params.a(fields[i], fields[i + 1]);
        }
        JSONObject[] reply = new JSONObject[1];
        client.request(url, params, new o() {
            @Override
            public void l() {
            }

            @Override
            public void m() {
            }

            @Override
            public void a(com.b.a.v error, com.b.a.o request) {
                reply[0] = new JSONObject();
            }

            @Override
            public void onResponse(String token, String message, boolean ok, JSONObject json) {
                reply[0] = json;
            }
        });
        waitFor(url, () -> reply[0] != null);
        return reply[0];
    }

    /** A verified user, logged in on this device; with a card when asked. Gives the contact number. */
    protected static String loggedInUser(String mobile, boolean withCard) throws Exception {
        String contact = "+1" + mobile;
        api("api/user/signup", "User[full_name]", "Ada Rider", "User[email]", mobile + "@mail.com",
                "User[password]", "secret123", "User[date_of_birth]", "1990-01-01", "User[gender]", "1",
                "User[contact_no]", contact);
        JSONObject verified = api("api/user/verify-no", "User[contact_no]", contact,
                "User[otp_code]", BackendServer.otp(contact), "LoginForm[password]", "secret123");
        p.a(RuntimeEnvironment.getApplication(), true).setAccessToken(verified.getString("access-token"));
        if (withCard) {
            api("api/user/add-card", "Carddetail[card]", "4084084084084081", "Carddetail[month]", "12",
                    "Carddetail[year]", "2030", "Carddetail[card_type]", "Visa");
        }
        return contact;
    }

    /** The host's GPS is on; gives its location manager. */
    protected static LocationManager gps() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return manager;
    }

    /** The host reports this position; GPS is on. */
    protected static void hostAt(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(gps()).simulateLocation(location);
        pass(0);
    }

    /** Opens the drawer from the map's profile icon; the test draws the frames that slide it in. */
    protected static void openDrawer(NewMainActivity main) {
        click(screen(main, R.id.container, BikeMapFragment.class).getView(), R.id.profileIV);
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        waitFor("the drawer", () -> {
            pass(16);
            main.getWindow().getDecorView().draw(frame);
            return drawer.isDrawerOpen(Gravity.START);
        });
    }

    /** Taps the first card of the picker; gives the card form it opens. */
    protected static View pickFirst(Dialog picker) {
        RecyclerView cards = picker.findViewById(R.id.cardListRV);
        cards.measure(0, 0);
        cards.layout(0, 0, 1000, 1000);
        cards.getChildAt(0).performClick();
        pass(0);
        return ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
    }

    /** The logged-in user's finished, unpaid ride on JX1001 (an hour's fee), ended 0.009 degrees (1.00 km) north; gives its id. */
    protected static int endedRide() throws Exception {
        api("api/user/add-money", "Transaction[result_json]", "T1", "Transaction[amount]", "500");
        int id = api("api/bike/assign", "Bikeassign[bike_id]", "JX1001").getJSONObject("assigned_bike").getInt("id");
        api("api/bike/ride-complete?id=" + id, "Bikeassign[end_latitude]", "6.4375", "Bikeassign[end_longitude]", "3.4210");
        return id;
    }

    /** The ended ride, paid. */
    protected static void finishedRide() throws Exception {
        api("api/bike/ride-payment?id=" + endedRide(), "Transaction[result_json]", "T-pay", "Transaction[amount]", "200");
    }
}
