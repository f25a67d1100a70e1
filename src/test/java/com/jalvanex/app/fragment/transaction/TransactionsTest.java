/*
 * Checks the transactions screen: its subscription tab shows a plan purchase and its hour tab
 * shows a ride payment, and quick switching between tabs leaves only the last tab's rows.
 */
package com.jalvanex.app.fragment.transaction;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.jalvanex.app.AppTest;
import com.jalvanex.app.R;
import com.jalvanex.app.activity.NewMainActivity;

import org.json.JSONArray;
import org.junit.Test;

public class TransactionsTest extends AppTest {

    @Test
    public void tabsShowPlanPurchasesAndRidePayments() throws Exception {
        loggedInUser("5551205", true);
        finishedRide();
        JSONArray plans = api("api/user/plans").getJSONArray("list");
        api("api/user/buy", "Transaction[result_json]", "plan-ref",
                "Usersubscription[subscription_plan_id]", plans.getJSONObject(1).getString("id"));
        NewMainActivity main = (NewMainActivity) launch();
        ListView rows = main.findViewById(R.id.drawerLV);
        // Row 3 of the drawer opens the transactions screen.
        rows.performItemClick(null, 3, 3);
        View view = screen(main, R.id.container, TransactionsFragment.class).getView();
        RecyclerView list = view.findViewById(R.id.listRV);
        // The screen opens on the plan purchases, so the bought plan is the single row.
        waitFor("plan row", () -> list.getChildCount() == 1);
        assertEquals("Monthly Saver", text(list.getChildAt(0), R.id.titleTV));
        assertEquals("Rides at \u20a6100 an hour for 30 days.", text(list.getChildAt(0), R.id.descriptionTV).trim());
        assertEquals("\u20a62000", text(list.getChildAt(0), R.id.amountTV));

        // The hour tab lists the finished ride's payment instead.
        click(view, R.id.hourTV);
        waitFor("ride row", () -> list.getChildCount() == 1 && text(list.getChildAt(0), R.id.titleTV).equals("Pay by Hour"));

        // Tabs tapped again before the first one's page is back: only the last tab's rows show.
        view.findViewById(R.id.subscriptionTV).performClick();
        view.findViewById(R.id.hourTV).performClick();
        settle();
        // One item in the adapter shows that no rows from the subscription page got mixed in.
        assertEquals(1, list.getAdapter().getItemCount());
        waitFor("ride row", () -> list.getChildCount() == 1 && text(list.getChildAt(0), R.id.titleTV).equals("Pay by Hour"));
        assertEquals("T-pay", text(list.getChildAt(0), R.id.descriptionTV));
        assertEquals("\u20a6200", text(list.getChildAt(0), R.id.amountTV));
    }
}
