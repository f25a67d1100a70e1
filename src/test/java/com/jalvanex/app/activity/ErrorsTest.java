/*
 * Checks how the main activity reports three failures: lost connectivity, a stopped backend and an
 * HTTP 500 reply. Every test first logs in a seeded user and waits on the map screen. The offline
 * and server-error cases also check that the snackbar's action retries. For the server error, a
 * local HttpServer takes the backend's port and records each request path.
 */
package com.jalvanex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.R.id;
import android.widget.ListView;

import com.jalvanex.app.AppTest;
import com.jalvanex.app.R;
import com.jalvanex.app.fragment.trip.TripsFragment;
import com.jalvanex.app.map.BikeMapFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;

public class ErrorsTest extends AppTest {

    /**
     * Each test starts from here: the map fragment must be in the container and pending work
     * settled before the failure is caused.
     */
    private static NewMainActivity main(String mobile) throws Exception {
        loggedInUser(mobile, true);
        NewMainActivity main = (NewMainActivity) launch();
        screen(main, R.id.container, BikeMapFragment.class);
        settle();
        return main;
    }

    /** Opens My trips, whose list is one request. */
    private static void trips(NewMainActivity main) {
        ((ListView) main.findViewById(R.id.drawerLV)).performItemClick(null, 4, 4);
        screen(main, R.id.container, TripsFragment.class);
    }

    private static void retry(NewMainActivity main) {
        // snackbar_action is the design library's id for a Snackbar's action button, so this taps
        // the retry of whichever bar is showing.
        click(main.getWindow().getDecorView(), id.snackbar_action);
    }

    @Test
    public void offlineShowsRetryBarUntilTheNetworkIsBack() throws Exception {
        NewMainActivity main = main("5557201");
        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(manager);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // A null active network, announced with the connectivity broadcast, is what makes the app
        // treat itself as offline.
        network.setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitForText(main, "No internet connection");
        // A retry while still offline must leave the bar up; only after the network is restored
        // may the same retry remove it.
        retry(main);
        pass(1000);
        waitForText(main, "No internet connection");
        network.setActiveNetworkInfo(online);
        retry(main);
        pass(1000);
        waitFor("the bar to go", () -> !shows(main.getWindow().getDecorView(), "No internet connection"));
    }

    @Test
    public void unreachableServerShowsItsMessage() throws Exception {
        NewMainActivity main = main("5557202");
        // With the backend stopped nothing listens on its port, so the trips request fails to
        // connect.
        BackendServer.stop();
        trips(main);
        waitForText(main, "Problem connecting to the server");
    }

    @Test
    public void serverErrorShowsRetryBarThatSendsTheRequestAgain() throws Exception {
        NewMainActivity main = main("5557204");
        // The replacement server binds the port from the API URL system property, so the app
        // reaches it without any change.
        int port = new URL(System.getProperty("jalvanex.api.url")).getPort();
        BackendServer.stop();
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        broken.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            // Every path gets status 500, and a length of -1 tells HttpServer there is no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        broken.start();
        try {
            trips(main);
            // A 500 reply is shown with the slow-connection text.
            waitForText(main, "Request timed out, your connection seems slow");
            // Exactly one request went out: the first page, 0, of the ride history.
            assertEquals(List.of("/api/bike/ride-history?page=0"), asked);
            retry(main);
            waitFor("the request again", () -> asked.size() == 2);
            assertEquals(asked.get(0), asked.get(1));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            broken.stop(0);
        }
    }
}
