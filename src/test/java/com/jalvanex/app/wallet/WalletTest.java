/*
 * Robolectric tests of the wallet screen: topping it up with a saved card, and paging through the
 * payment history. Money is seeded through the api helper before launch, and the wallet is reached
 * through the drawer. Each check waits on visible text, so the server's balance and lists drive
 * the assertions.
 */
package com.jalvanex.app.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import co.paystack.android.PaystackSdk;

import com.jalvanex.app.AppTest;
import com.jalvanex.app.R;
import com.jalvanex.app.activity.NewMainActivity;
import com.jalvanex.app.dialog.AddCardDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WalletTest extends AppTest {

    /** Opens the wallet through the drawer's third row and waits for the balance and the cards. */
    public static View wallet(NewMainActivity main, String balance) {
        ListView rows = main.findViewById(R.id.drawerLV);
        // Position 2 is the third drawer row; a null view still fires the list's click listener.
        rows.performItemClick(null, 2, 2);
        View view = screen(main, R.id.container, WalletFragment.class).getView();
        waitFor("balance", () -> text(view, R.id.amountTV).equals(balance));
        settle();
        return view;
    }

    /** An empty amount is refused; a saved card's charge is declined by default, then approved. */
    @Test
    public void topUpWithSavedCardRaisesBalanceInWalletAndDrawer() throws Exception {
        loggedInUser("5551201", true);
        // One completed payment of 300 with reference T1 gives the wallet its starting ₦300.
        api("api/user/add-money", "Transaction[result_json]", "T1", "Transaction[amount]", "300");
        NewMainActivity main = (NewMainActivity) launch();
        View view = wallet(main, "\u20a6300");
        click(view, R.id.addTV);
        // Pressing add while the amount is still empty must show the enter-amount message and must
        // open no card dialog.
        click(view, R.id.addBT);
        waitForText(main, main.getString(R.string.enter_amount));
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AddCardDialog));
        type(view, R.id.amountET, "1500");
        click(view, R.id.addBT);
        View form = pickFirst(ShadowDialog.getLatestDialog());
        type(form, R.id.cvvET, "408");
        click(form, R.id.payBT);
        waitForText(main, "Declined");
        settle();
        // A declined charge leaves the balance unchanged.
        assertEquals("\u20a6300", text(view, R.id.amountTV));
        PaystackSdk.approveCharges(true);
        click(form, R.id.payBT);
        // After approval the balance is 300 + 1500 = 1800. The drawer's wallet row, built fresh
        // from its adapter, must show the same figure.
        waitFor("new balance", () -> text(view, R.id.amountTV).equals("\u20a61800"));
        ListView rows = main.findViewById(R.id.drawerLV);
        assertEquals("\u20a61800", text(rows.getAdapter().getView(2, null, rows), R.id.walletTV));
    }

    @Test
    public void myPaymentsLoadTheNextPageAtTheLastRow() throws Exception {
        loggedInUser("5551204", true);
        for (int i = 1; i <= 12; i++) {
            // Each amount is i followed by a zero, giving 10, 20, … 120, which add up to 10 × 78 =
            // 780, the balance awaited below.
            api("api/user/add-money", "Transaction[result_json]", "ref-" + i, "Transaction[amount]", i + "0");
        }
        NewMainActivity main = (NewMainActivity) launch();
        click(wallet(main, "\u20a6780"), R.id.paymentTV);
        RecyclerView list = screen(main, R.id.container, TransactionListFragment.class).getView().findViewById(R.id.listRV);
        waitFor("first page", () -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        // The list is newest first, so the last payment, ref-12 for 120, heads it with today's
        // date.
        assertEquals("ref-12", text(row, R.id.titleTV));
        assertEquals("\u20a6120", text(row, R.id.amountTV));
        assertTrue(text(row, R.id.dateTV).startsWith(new SimpleDateFormat("dd/MM/yyyy").format(new Date())));
        // The first page holds ten rows. Scrolling to the tenth row asks for the next page, which
        // brings the last two.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        waitFor("second page", () -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        pass(100);
        assertEquals("ref-1", text(list.getLayoutManager().findViewByPosition(11), R.id.titleTV));
        settle();
        // Settling after reaching the final row must load no further rows, so the count stays at
        // twelve.
        assertEquals(12, list.getAdapter().getItemCount());
    }
}
