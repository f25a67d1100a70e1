/*
 * Checks the saved-card dialog opened from the wallet's add-money flow. Its rows show the card
 * number, expiry and a brand icon, with the newest card on top. Its add button saves a new card
 * into the same list. Tapping a row opens the card form filled in with that card.
 */
package com.jalvanex.app.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalvanex.app.AppTest;
import com.jalvanex.app.R;
import com.jalvanex.app.activity.NewMainActivity;
import com.jalvanex.app.wallet.WalletTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

public class CardListDialogTest extends AppTest {

    /**
     * Index 0 of getCompoundDrawables is the left drawable; the shadow reports the resource id it
     * was created from.
     */
    private static int icon(RecyclerView list, int row) {
        TextView card = list.getChildAt(row).findViewById(R.id.cardTV);
        return shadowOf(card.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void showsSavedCardsWithBrandIconsAddsOneAndOpensThePickedCardFilledIn() throws Exception {
        loggedInUser("5551203", true);
        // Adds a MasterCard through the API next to the card the seeded user already has; the
        // older card is row 1 with the Visa icon.
        api("api/user/add-card", "Carddetail[card]", "5555555555554444", "Carddetail[month]", "3",
                "Carddetail[year]", "2031", "Carddetail[card_type]", "MasterCard");
        NewMainActivity main = (NewMainActivity) launch();
        View wallet = WalletTest.wallet(main, "\u20a60");
        click(wallet, R.id.addTV);
        type(wallet, R.id.amountET, "900");
        click(wallet, R.id.addBT);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.cardListRV);
        // Letting time pass lays out the RecyclerView rows, so getChildAt returns them.
        pass(100);
        assertEquals(2, list.getChildCount());
        assertEquals("5555555555554444", text(list.getChildAt(0), R.id.cardTV));
        assertEquals("3 / 2031", text(list.getChildAt(0), R.id.cardYearTV));
        assertEquals(R.mipmap.ic_mastercard, icon(list, 0));
        assertEquals(R.mipmap.ic_visa, icon(list, 1));

        click(dialog.getWindow().getDecorView(), R.id.addIV);
        View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The expiry year is next year, so the new card is in the future whenever the test runs.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1);
        type(form, R.id.cardET, "4111111111111111");
        type(form, R.id.monthET, "6");
        type(form, R.id.yearET, year);
        click(form, R.id.addBT);
        // The wait is on the adapter count; the pass then lays out the new row, which must appear
        // first.
        waitFor("the new card", () -> list.getAdapter().getItemCount() == 3);
        pass(100);
        assertEquals("4111111111111111", text(list.getChildAt(0), R.id.cardTV));
        assertEquals(R.mipmap.ic_visa, icon(list, 0));

        // Tapping a row opens a new dialog, which becomes the latest one, with that card's fields
        // filled in.
        list.getChildAt(0).performClick();
        View filled = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("4111111111111111", text(filled, R.id.cardET));
        assertEquals("6", text(filled, R.id.monthET));
        assertEquals(year, text(filled, R.id.yearET));
    }
}
