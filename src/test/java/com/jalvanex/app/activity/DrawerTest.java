/*
 * Drives the main activity's navigation drawer for a logged-in user. The header must show values
 * from the seeded account and ride. Each drawer row must open its screen, and back must return to
 * the map. Back on the map must need two presses close together to exit. A picked profile photo
 * must be uploaded and then shown in the header from the served copy.
 */
package com.jalvanex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalvanex.app.AppTest;
import com.jalvanex.app.R;
import com.jalvanex.app.fragment.MyProfileFragment;
import com.jalvanex.app.fragment.plan.PlansFragment;
import com.jalvanex.app.fragment.transaction.TransactionsFragment;
import com.jalvanex.app.fragment.trip.TripsFragment;
import com.jalvanex.app.map.BikeMapFragment;
import com.jalvanex.app.signup.TermsFragment;
import com.jalvanex.app.wallet.WalletFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class DrawerTest extends AppTest {

    @Test
    public void headerRowsAndBack() throws Exception {
        String contact = loggedInUser("5557101", true);
        // The distance and calorie lines asserted below are expected to reflect the ride recorded
        // here.
        finishedRide();
        NewMainActivity main = (NewMainActivity) launch();
        openDrawer(main);
        View header = main.findViewById(R.id.headLL);
        assertEquals("Ada Rider", text(header, R.id.nameTV));
        assertEquals("5557101@mail.com", text(header, R.id.emailTV));
        assertEquals(contact, text(header, R.id.phoneTV));
        assertEquals("120 Points", text(header, R.id.pointsTV));
        assertEquals("1.00 km", text(header, R.id.distanceTV));
        assertEquals("38.00 kcal", text(header, R.id.bikeTV));
        ListView rows = main.findViewById(R.id.drawerLV);
        // Listed in drawer row order, so row i must open screens[i]; performItemClick passes a
        // null view and uses i for both position and id.
        Class<?>[] screens = {MyProfileFragment.class, PlansFragment.class, WalletFragment.class,
                TransactionsFragment.class, TripsFragment.class, TermsFragment.class};
        for (int i = 0; i < screens.length; i++) {
            rows.performItemClick(null, i, i);
            screen(main, R.id.container, screens[i].asSubclass(Fragment.class));
            // settle runs before back is pressed, so the opened screen has finished its work when
            // the test leaves it.
            settle();
            main.onBackPressed();
            screen(main, R.id.container, BikeMapFragment.class);
        }
        // Worked case: the first back on the map only shows the toast. After 2100 ms the window
        // has passed, so the next back only toasts again and does not finish. An immediate second
        // back then finishes the activity.
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        pass(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoIsUploadedAndTheHeaderShowsTheServedOne() throws Exception {
        loggedInUser("5557102", true);
        NewMainActivity main = (NewMainActivity) launch();
        openDrawer(main);
        click(main.findViewById(R.id.headLL), R.id.updateIV);
        // Clicking the picker sheet's root view starts the image pick for a result, which the next
        // line takes from the shadow activity.
        main.getSupportFragmentManager().findFragmentByTag("image_bottom_picker").getView().performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        File photo = File.createTempFile("photo", ".jpg");
        // A solid red 40×30 image, so the served photo can later be recognised by its colour
        // alone.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D paint = image.createGraphics();
        paint.setColor(java.awt.Color.RED);
        paint.fillRect(0, 0, 40, 30);
        ImageIO.write(image, "jpg", photo);
        coveredUntil(() -> shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo))));
        // Two waits: first until the stored user data holds a profile file address, meaning the
        // upload finished, then until the header image holds a bitmap.
        waitFor("the photo's address", () -> !main.loadUserData().profileFile.isEmpty());
        ImageView shown = main.findViewById(R.id.profilePicCIV);
        waitFor("the served photo", () -> {
            Drawable d = shown.getDrawable();
            if (!(d instanceof BitmapDrawable))
                return false;
            Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
            // Only the centre pixel is tested, and with ranges (red above 200, green and blue
            // below 60), because JPEG compression shifts pure red slightly.
            int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            return Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60;
        });
    }
}
