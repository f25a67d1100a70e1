/*
 * Checks that the plans screen, opened from the drawer, loads plans in pages, that buying a plan
 * with a saved card makes the user a subscriber with points, and that buying a plan the user
 * already holds is refused with a message. The plans helper opens the list and waits for its first
 * page, and buy selects a row and presses its buy button.
 */
package com.jalvanex.app.fragment.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import co.paystack.android.PaystackSdk;

import com.jalvanex.app.AppTest;
import com.jalvanex.app.R;
import com.jalvanex.app.activity.NewMainActivity;
import com.jalvanex.app.map.BikeMapFragment;
import com.jalvanex.app.model.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PlansTest extends AppTest {

    /** Opens the plans through the drawer's second row and waits for the first page. */
    private static RecyclerView plans(NewMainActivity main) {
        ListView rows = main.findViewById(R.id.drawerLV);
        // Row 1 of the drawer opens the plans; the null view is accepted because only the position
        // and id are used.
        rows.performItemClick(null, 1, 1);
        RecyclerView list = screen(main, R.id.container, PlansFragment.class).getView().findViewById(R.id.listRV);
        waitFor("first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Lets any remaining work from the first load finish before rows are read.
        settle();
        return list;
    }

    /** Selects the given row and presses its "buy now". */
    private static RecyclerView buy(RecyclerView list, int row) {
        // findViewByPosition returns null for rows not laid out, so the row is scrolled into view
        // and given time before it is looked up.
        list.scrollToPosition(row);
        pass(100);
        // The first click selects the row; its buy button is pressed only after that.
        list.getLayoutManager().findViewByPosition(row).performClick();
        pass(100);
        click(list.getLayoutManager().findViewByPosition(row), R.id.buyTV);
        return list;
    }

    @Test
    public void buyingAPlanMakesTheUserASubscriber() throws Exception {
        loggedInUser("5551206", true);
        NewMainActivity main = (NewMainActivity) launch();
        RecyclerView list = plans(main);
        // The first page holds 10 plans.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Day Pass", text(list.getLayoutManager().findViewByPosition(0), R.id.titleTV));
        assertEquals("\u20a6500", text(list.getLayoutManager().findViewByPosition(0), R.id.amountTV));
        // Scrolling to the last of the 10 rows loads the next page, bringing the count to 12.
        list.scrollToPosition(9);
        waitFor("second page", () -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        pass(100);
        assertEquals("Plan 12", text(list.getLayoutManager().findViewByPosition(11), R.id.titleTV));
        buy(list, 0);
        View form = pickFirst(ShadowDialog.getLatestDialog());
        type(form, R.id.cvvET, "408");
        // Charges are approved before paying, so the purchase goes through on the first try.
        PaystackSdk.approveCharges(true);
        click(form, R.id.payBT);
        screen(main, R.id.container, BikeMapFragment.class);
        User user = main.loadUserData();
        assertTrue(user.isSubscription);
        assertEquals("Day Pass", user.subscription);
        // The user's points read "150" after the Day Pass purchase.
        assertEquals("150", user.points);
    }

    @Test
    public void buyingThePlanTheUserHasSaysSo() throws Exception {
        loggedInUser("5551207", true);
        String plan = api("api/user/plans").getJSONArray("list").getJSONObject(2).getString("id");
        // The third plan is bought through the API before launch, so the list already shows it as
        // owned.
        api("api/user/buy", "Transaction[result_json]", "ref", "Usersubscription[subscription_plan_id]", plan);
        NewMainActivity main = (NewMainActivity) launch();
        RecyclerView list = buy(plans(main), 2);
        // The owned plan's button reads "Purchased" and the app shows its already-purchased
        // message.
        assertEquals("Purchased", text(list.getLayoutManager().findViewByPosition(2), R.id.buyTV));
        waitForText(main, main.getString(R.string.already_purchased));
    }
}
