/*
 * Checks the bike map: bikes near the host's location appear as titled markers once location
 * permission is granted, a tapped marker opens the bike's detail with a dial action, and the scan
 * button gates riders by wallet balance and plan. home launches the app and waits for both the map
 * screen and the GoogleMap delivered to its callback; bikes reads marker titles from that map.
 */
package com.jalvanex.app.map;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.jalvanex.app.AppTest;
import com.jalvanex.app.R;
import com.jalvanex.app.dialog.WelcomeDialog;
import com.jalvanex.app.fragment.BikeDetailFragment;
import com.jalvanex.app.fragment.QrScanFragment;
import com.jalvanex.app.fragment.plan.PlansFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class BikeMapTest extends AppTest {

    /**
     * Set by the async map callback in home and read by bikes and the marker taps.
     */
    private GoogleMap map;

    /** From the app's start to the map of bikes. */
    private Activity home() {
        // Cleared first, so the wait below sees the map of this launch, not one left from a
        // previous home call.
        map = null;
        Activity main = launch();
        BikeMapFragment fragment = screen(main, R.id.container, BikeMapFragment.class);
        waitFor("the map", () -> fragment.getView() != null);
        ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map = m);
        waitFor("the map", () -> map != null);
        return main;
    }

    /** The bike markers' titles (the user's own marker has none). */
    private List<String> bikes() {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            // The user's own marker has no title and is skipped, so the list holds only bikes.
            if (marker.getTitle() != null) {
                titles.add(marker.getTitle());
            }
        }
        return titles;
    }

    @Test
    public void bikesNearTheHostsLocationAppearAndTheLocationButtonAsksAgain() throws Exception {
        loggedInUser("5551101", true);
        hostAt(6.4281, 3.4216);
        // Without the location permission the button asks for it again; once granted, the map fills.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        Activity main = home();
        click(main.findViewById(R.id.container), R.id.currentLocationIV);
        // The permission dialog does not run in the test, so the request is read from the shadow
        // and answered by hand after granting the permissions.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        // Five bike markers appear around the first location.
        waitFor("bikes in Lagos", () -> bikes().size() == 5);
        assertTrue(bikes().contains("Adeola Odeku St, Victoria Island"));

        // Moving the host and pressing the location button again reloads the bikes for the new
        // place, leaving a single marker.
        hostAt(9.0579, 7.4951);
        click(main.findViewById(R.id.container), R.id.currentLocationIV);
        waitFor("bikes in Abuja", () -> bikes().size() == 1);
        assertEquals("Central Business District, Abuja", bikes().get(0));
    }

    @Test
    public void aTappedBikeShowsItsDetailAndCallsItsContact() throws Exception {
        loggedInUser("5551102", true);
        hostAt(6.4281, 3.4216);
        Activity main = home();
        waitFor("bikes", () -> bikes().contains("Akin Adesola St, Victoria Island"));
        for (Marker marker : map.getMarkers()) {
            if ("Akin Adesola St, Victoria Island".equals(marker.getTitle())) {
                // Taps every marker with this title, which opens that bike's detail.
                map.clickMarker(marker);
            }
        }
        View detail = screen(main, R.id.container, BikeDetailFragment.class).getView();
        // The bike number is shown with a leading '#'.
        assertEquals("#JX1003", text(detail, R.id.bikeNumberTV));
        assertEquals("Akin Adesola St, Victoria Island", text(detail, R.id.addressTV));
        assertEquals("+2348010000002", text(detail, R.id.contactTV));

        click(detail, R.id.callIV);
        Intent dial = shadowOf(main).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+2348010000002", dial.getDataString());
    }

    @Test
    public void theGateStopsAShortWalletSendsSubscribersToTheScannerAndOffersHourPlansOrLater() throws Exception {
        loggedInUser("5551104", true);
        hostAt(6.4281, 3.4216);
        // 499 is one short of the 500 minimum, so the scan button shows the wallet message instead
        // of the welcome dialog.
        api("api/user/add-money", "Transaction[amount]", "499", "Transaction[result_json]", "ref-1104");
        Activity main = home();
        click(main.findViewById(R.id.container), R.id.scanLL);
        waitForText(main, "Please add a minimum security amount of ₦500.0 in your wallet");
        assertFalse(ShadowDialog.getLatestDialog() instanceof WelcomeDialog);

        // Topping up by 1 reaches the minimum; the app is launched again before the scan button is
        // retried.
        api("api/user/add-money", "Transaction[amount]", "1", "Transaction[result_json]", "ref-1104b");
        main = home();
        click(main.findViewById(R.id.container), R.id.scanLL);
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue(welcome instanceof WelcomeDialog);
        // "Later" dismisses the welcome dialog without leaving the map.
        welcome.findViewById(R.id.laterBT).performClick();
        assertFalse(welcome.isShowing());
        click(main.findViewById(R.id.container), R.id.scanLL);
        ShadowDialog.getLatestDialog().findViewById(R.id.hourBT).performClick();
        // Choosing to pay by the hour opens the scanner with payByHour set to 1.
        assertEquals(1, screen(main, R.id.container, QrScanFragment.class).getArguments().getInt("payByHour"));
        main.onBackPressed();
        click(screen(main, R.id.container, BikeMapFragment.class).getView(), R.id.scanLL);
        // The subscription choice opens the plans instead of the scanner.
        ShadowDialog.getLatestDialog().findViewById(R.id.subscriptionBT).performClick();
        screen(main, R.id.container, PlansFragment.class);

        String plan = api("api/user/plans").getJSONArray("list").getJSONObject(0).getString("id");
        // After a plan is bought, the scan button opens the scanner directly, with no dialog in
        // between.
        api("api/user/buy", "Usersubscription[subscription_plan_id]", plan, "Transaction[result_json]", "ref-1104c");
        main = home();
        click(main.findViewById(R.id.container), R.id.scanLL);
        screen(main, R.id.container, QrScanFragment.class);
    }
}
