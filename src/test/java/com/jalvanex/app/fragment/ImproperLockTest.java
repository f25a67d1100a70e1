/*
 * Sends both kinds of bike report from the map's report panel. The report panel's option chooses
 * the kind, and both options open ImproperLockFragment. The form needs a bike number, then a place
 * answered through a place-picker result, and takes photos picked through the image bottom sheet.
 * The sent report is read back from standard output while submitting. A second test checks the
 * field order and the five-photo limit.
 */
package com.jalvanex.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.android.gms.location.places.ui.PlacePicker;
import com.jalvanex.app.AppTest;
import com.jalvanex.app.R;
import com.jalvanex.app.map.BikeMapFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

public class ImproperLockTest extends AppTest {

    /** The report form of the given kind, opened from the map's report panel. */
    private static View reportForm(Activity main, int kind) {
        View map = screen(main, R.id.container, BikeMapFragment.class).getView();
        click(map, R.id.reportIV);
        // kind is the view id of a report option in the panel; both options open the same form
        // fragment.
        click(map, kind);
        return screen(main, R.id.container, ImproperLockFragment.class).getView();
    }

    private static void pickPlace(Activity main, View form) {
        click(form, R.id.bikeLocationET);
        // Tapping the location field starts a place picker for a result, answered here with a
        // fixed name, address and coordinates.
        ShadowActivity.IntentForResult r = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(r.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PlacePicker.EXTRA_NAME, "Admiralty Way").putExtra(PlacePicker.EXTRA_ADDRESS, "Lekki, Lagos")
                .putExtra(PlacePicker.EXTRA_LATITUDE, 6.5).putExtra(PlacePicker.EXTRA_LONGITUDE, 3.3));
    }

    private static void addPhoto(Activity main, View form) throws Exception {
        click(form, R.id.imageIV);
        // The photo source sheet is the fragment tagged image_bottom_picker; clicking its root
        // view starts the pick for a result.
        View sheet = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("image_bottom_picker").getView();
        sheet.performClick();
        ShadowActivity.IntentForResult r = shadowOf(main).getNextStartedActivityForResult();
        File photo = File.createTempFile("bike", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        shadowOf(main).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // pass(0) runs the tasks already due, so the photo is added before the next step.
        pass(0);
    }

    @Test
    public void bothKindsOfReportAreSentWithPlaceAndPhotos() throws Exception {
        loggedInUser("5551201", true);
        Activity main = launch();
        // Each pair is the option's view id and the type_id the sent report must carry: 1 for
        // illegal parking, 2 for improper lock.
        int[][] kinds = {{R.id.illegalTV, 1}, {R.id.improperLockTV, 2}};
        for (int[] kind : kinds) {
            View form = reportForm(main, kind[0]);
            type(form, R.id.bikeNumberET, "JX1002");
            pickPlace(main, form);
            // The field shows the picked name and address joined by " , ".
            assertEquals("Admiralty Way , Lekki, Lagos", text(form, R.id.bikeLocationET));
            addPhoto(main, form);
            addPhoto(main, form);
            type(form, R.id.moreDetailET, "Blocking the gate");

            // Output is captured only while submitting, and restored in finally even if the map
            // never returns.
            ByteArrayOutputStream log = new ByteArrayOutputStream();
            PrintStream out = System.out;
            System.setOut(new PrintStream(log, true));
            try {
                click(form, R.id.submitBT);
                screen(main, R.id.container, BikeMapFragment.class);
            } finally {
                System.setOut(out);
            }
            waitForText(main, "Thank you, your report was sent");
            String report = log.toString();
            // Checks in the logged JSON that coordinates are strings and the type_id matches, for
            // example "type_id":"2" on the second pass. The files array must hold exactly two
            // non-empty strings, one per added photo. (?s) lets . match newlines.
            assertTrue(report, report.contains("\"bike_number\":\"JX1002\"") && report.contains("\"latitude\":\"6.5\"")
                    && report.contains("\"longitude\":\"3.3\"") && report.contains("\"type_id\":\"" + kind[1] + "\"")
                    && report.matches("(?s).*\"files\":\\[\"[^\"]+\",\"[^\"]+\"].*"));
        }
    }

    /** Bike number and place are required, in that order; the sixth photo is refused. */
    @Test
    public void formChecksNumberPlaceAndPhotoCount() throws Exception {
        loggedInUser("5551202", true);
        Activity main = launch();
        View form = reportForm(main, R.id.illegalTV);
        click(form, R.id.submitBT);
        waitForText(main, "Please enter the bike number");
        type(form, R.id.bikeNumberET, "JX1002");
        click(form, R.id.submitBT);
        waitForText(main, "Please enter the bike location");
        // Five photos fill the limit; tapping the image button a sixth time shows the message, and
        // no picker sheet opens, as the null lookup checks.
        for (int i = 0; i < 5; i++) {
            addPhoto(main, form);
        }
        click(form, R.id.imageIV);
        waitForText(main, "You cannot add more than five images");
        assertNull(((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("image_bottom_picker"));
    }
}
