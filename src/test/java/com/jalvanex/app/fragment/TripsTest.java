/*
 * Checks that the trips screen, opened from the drawer, lists a finished ride with its plan title,
 * start address, end coordinates and amount, and hides the empty-list message.
 */
package com.jalvanex.app.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.jalvanex.app.AppTest;
import com.jalvanex.app.R;
import com.jalvanex.app.activity.NewMainActivity;
import com.jalvanex.app.fragment.trip.TripsFragment;

import org.junit.Test;

public class TripsTest extends AppTest {

    @Test
    public void myTripsListsTheFinishedRide() throws Exception {
        loggedInUser("5557401", true);
        finishedRide();
        NewMainActivity main = (NewMainActivity) launch();
        ((ListView) main.findViewById(R.id.drawerLV)).performItemClick(null, 4, 4);
        View view = screen(main, R.id.container, TripsFragment.class).getView();
        RecyclerView list = view.findViewById(R.id.listRV);
        // Rows arrive after the request returns, so the test waits for exactly one row instead of
        // checking at once.
        waitFor("a trip", () -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Pay by hour", text(row, R.id.titleTV));
        assertEquals("Adeola Odeku St, Victoria Island", text(row, R.id.startTV));
        // The end point is shown as coordinates to five decimals, while the start shows an
        // address.
        assertEquals("6.43750, 3.42100", text(row, R.id.endTV));
        assertEquals("Ride amount: \u20a6200", text(row, R.id.priceTV));
        assertEquals(View.GONE, view.findViewById(R.id.emptyTV).getVisibility());
    }
}
