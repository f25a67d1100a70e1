/*
 * Checks the points screen opened from the drawer header. Points are earned by buying plans
 * through the API before launch. Redeem shows only from 400 points. Redeeming moves the points
 * into the wallet, and the new balance must show on the points screen, in the stored user data, in
 * the drawer's wallet row and on the server.
 */
package com.jalvanex.app.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.jalvanex.app.AppTest;
import com.jalvanex.app.R;
import com.jalvanex.app.activity.NewMainActivity;

import org.json.JSONArray;
import org.junit.Test;

public class PointsTest extends AppTest {

    /** The points screen, opened from the drawer header's points line. */
    private static PointsFragment points(String mobile, int purchases) throws Exception {
        loggedInUser(mobile, true);
        JSONArray plans = api("api/user/plans").getJSONArray("list");
        // i % 2 alternates the first two plans (0, 1, 0, 1, …). The tests differ by one purchase
        // and by 50 points: 5 purchases show 350, 6 show 400.
        for (int i = 0; i < purchases; i++) {
            // each purchase gives 50 points; the same plan twice in a row is refused
            api("api/user/buy", "Usersubscription[subscription_plan_id]", plans.getJSONObject(i % 2).getString("id"),
                    "Transaction[result_json]", "P" + i);
        }
        NewMainActivity main = (NewMainActivity) launch();
        openDrawer(main);
        click(main.findViewById(R.id.headLL), R.id.pointsTV);
        return screen(main, R.id.container, PointsFragment.class);
    }

    @Test
    public void redeemTurnsFourHundredPointsIntoWalletMoney() throws Exception {
        PointsFragment screen = points("5557501", 6);
        View view = screen.getView();
        // 400 is the smallest total asserted to show the redeem button; here all 400 points turn
        // into ₦400.
        assertEquals("400", text(view, R.id.pointsTV));
        click(view, R.id.redeemBT);
        NewMainActivity main = (NewMainActivity) screen.getActivity();
        waitForText(main, "400 points were redeemed for \u20a6400");
        assertEquals("0", text(view, R.id.pointsTV));
        assertEquals(View.GONE, view.findViewById(R.id.redeemBT).getVisibility());
        assertEquals("400", main.loadUserData().walletAmount);
        ListView rows = main.findViewById(R.id.drawerLV);
        // Drawer row 2 is the wallet row; its view is built fresh from the adapter so the updated
        // amount is read.
        assertEquals("\u20a6400", text(rows.getAdapter().getView(2, null, rows), R.id.walletTV));
        // The server's balance is checked too, so the change must not be only local.
        assertEquals("400", api("api/user/wallet-amount").getString("wallet_amount"));
    }

    @Test
    public void belowFourHundredPointsThereIsNoRedeem() throws Exception {
        View view = points("5557502", 5).getView();
        assertEquals("350", text(view, R.id.pointsTV));
        // With 350 points the redeem button stays hidden.
        assertEquals(View.GONE, view.findViewById(R.id.redeemBT).getVisibility());
    }
}
