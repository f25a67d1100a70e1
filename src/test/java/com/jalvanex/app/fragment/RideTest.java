/*
 * Runs the ride flows end to end against a fake bike lock: a QR code or a typed bike number finds
 * the lock over a Bluetooth LE scan, the bike is assigned and unlocked, and the ride screen opens.
 * Later tests end rides by closing the lock by hand, submitting photos and the host's location, or
 * submitting with no GPS fix on a free plan. The helpers share one order: a rider and wallet are
 * set up through the API first, the app is launched, and only then is the lock met, because the
 * lock answers a scan that the app must already be running.
 */
package com.jalvanex.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalvanex.app.AppTest;
import com.jalvanex.app.R;
import com.jalvanex.app.activity.BaseActivity;
import com.jalvanex.app.map.BikeMapFragment;
import com.jalvanex.app.map.CurrentBikeFragment;
import com.jalvanex.app.map.PaymentFragment;
import com.jalvanex.app.unlocker.BikeLock;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Set;

import javax.imageio.ImageIO;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/** Scanning and unlocking a bike, and the ride until its lock is closed again. */
public class RideTest extends AppTest {

    /**
     * Runs before every test, so each one starts with the property set and a back camera
     * registered.
     */
    @Before
    public void hostBindsRealServices() {
        // Set here and cleared in plainBinding, so the property does not carry over into other
        // test classes run in the same JVM.
        System.setProperty("robolectric.bindRealServices", "true");
        // Registers camera 0 as back-facing, so the no-argument Camera.open in showQrCode finds
        // it; the 90-degree orientation is why showQrCode turns its coordinates a quarter turn.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
    }

    @After
    public void plainBinding() {
        // Clears the property so later tests start from the default binding.
        System.clearProperty("robolectric.bindRealServices");
    }

    /**
     * Hands the scanner view the back camera's next NV21 preview frame (luminance plane first), 480 px
     * square, with the text as a QR code where the view finder sees it once the frame is turned upright.
     */
    private static void showQrCode(ZXingScannerView scanner, String text) throws Exception {
        // Camera.open with no argument opens the first back-facing camera, here the one registered
        // in hostBindsRealServices.
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(480, 480);
        camera.setParameters(parameters);
        // The preview is turned a quarter clockwise: the finder's centre (cx, cy) is (cy, 479 - cx) in the frame.
        Rect finder = scanner.getFramingRectInPreview(480, 480);
        // Subtracting 90, half the code's side, centres the 180 px code on the rotated finder
        // centre; for a finder centred at (240, 240), left = 150 and top = 479 - 240 - 90 = 149,
        // so the code covers columns 150 to 329 and rows 149 to 328 of the 480 px frame.
        int left = finder.centerY() - 90, top = 479 - finder.centerX() - 90;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 180, 180);
        // An NV21 frame holds a full-size luminance plane followed by interleaved chroma at a
        // quarter of that size, so 480 * 480 * 3 / 2 = 345600 bytes.
        byte[] frame = new byte[480 * 480 * 3 / 2];
        // Only the luminance plane is painted white; the chroma bytes stay 0, and ZXing decodes
        // from luminance alone.
        Arrays.fill(frame, 0, 480 * 480, (byte) 255);
        for (int y = 0; y < 180; y++) {
            for (int x = 0; x < 180; x++) {
                // Row-major index into the luminance plane: row (top + y) times the width of 480,
                // plus column (left + x); dark modules become 0 and light ones 255.
                frame[(top + y) * 480 + left + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        // Hands the frame to the scanner directly, as the camera's preview callback would.
        scanner.onPreviewFrame(frame, camera);
    }

    private static Set<BluetoothAdapter.LeScanCallback> scans() {
        // The callbacks the app has registered with the shadow adapter; an empty set means no LE
        // scan is running.
        return shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks();
    }

    /** Waits for the app's LE scan, lets the lock answer it, and lets the handshake and state query run. */
    private static void meet(BikeLock lock) {
        // The lock advertises only once a scan is running, because an advertisement sent earlier
        // would reach no callback.
        waitFor("an LE scan", () -> !scans().isEmpty());
        lock.advertise();
        pass(4000);
    }

    /** A rider with the minimum security amount in the wallet and the bike's ride in progress; gives the ride id. */
    private static int riding(String mobile, String bike) throws Exception {
        loggedInUser(mobile, true);
        // 500 is the minimum security amount; BikeMapTest shows that 499 is refused at the scan
        // gate.
        api("api/user/add-money", "Transaction[amount]", "500", "Transaction[result_json]", "ref-" + mobile);
        return api("api/bike/assign", "Bikeassign[bike_id]", bike, "Bikeassign[payByHour]", "1")
                .getJSONObject("assigned_bike").getInt("id");
    }

    /** A rider with money in the wallet who chose to pay by the hour: the scan screen is open. */
    private static Activity payingByTheHour(String mobile) throws Exception {
        loggedInUser(mobile, true);
        api("api/user/add-money", "Transaction[amount]", "500", "Transaction[result_json]", "ref-" + mobile);
        // The wallet is funded before launch, so the map's scan button passes the gate and offers
        // the plan choice.
        Activity main = launch();
        click(screen(main, R.id.container, BikeMapFragment.class).getView(), R.id.scanLL);
        ShadowDialog.getLatestDialog().findViewById(R.id.hourBT).performClick();
        return main;
    }

    @Test
    public void aScannedQrCodeGetsTheLockAssignsTheBikeUnlocksItAndOpensTheRide() throws Exception {
        // The second argument is true here, and this test then reads the lock state as "Disabled";
        // the typed-number test passes false and reads "Open state".
        BikeLock lock = new BikeLock("C8FD19A10001", true);
        Activity main = payingByTheHour("5558101");
        View scanner = screen(main, R.id.container, QrScanFragment.class).getView();

        showQrCode(scanner.findViewById(R.id.mScannerView), "bike=JX1001");
        waitFor("an LE scan", () -> !scans().isEmpty());
        // The rider leaves the app before the lock is seen: the scan stops until the app is back.
        coveredUntil(() -> assertTrue(scans().isEmpty()));
        // The scan has resumed after the app came back, so the lock can now be met.
        meet(lock);
        assertEquals("Disabled", text(scanner, R.id.tv_thelockstate));
        // Pressing the code button with the "Disabled" lock assigns the bike and unlocks it.
        click(scanner, R.id.getCodeBT);

        CurrentBikeFragment ride = screen(main, R.id.container, CurrentBikeFragment.class);
        // The lock reports open, which shows the app unlocked it.
        assertFalse(lock.closed);
        assertEquals("C8FD19A10001", ride.getArguments().getString("deviceMac"));
        // The lock's MAC reaches both the ride screen's arguments and the stored user data that
        // the app reads back on later launches.
        assertEquals("C8FD19A10001", ((BaseActivity) main).loadUserData().assignedBike.macAddress);
    }

    @Test
    public void photosAndTheLockClosedByHandAfterAnEarlySubmitCompleteTheRideHereAndOpenItsPayment() throws Exception {
        int rideId = riding("5558102", "JX1002");
        BikeLock lock = new BikeLock("C8FD19A10002", false);
        // The host's location set here comes back as the ride's end coordinates checked below.
        hostAt(6.4300, 3.4250);
        Activity main = launch();
        View ride = screen(main, R.id.container, CurrentBikeFragment.class).getView();
        meet(lock);
        // After the handshake with the lock, the ride screen shows its lock icon.
        assertEquals(View.VISIBLE, ride.findViewById(R.id.lockIV).getVisibility());

        click(ride, R.id.imageIV);
        Fragment sheet = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("image_bottom_picker");
        sheet.getView().performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        File photo = new File(main.getCacheDir(), "bike.jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The gallery covers the app while its result is delivered; this stops the LE scan, which
        // is why the lock is met again below.
        coveredUntil(() -> shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo))));
        assertEquals(View.VISIBLE, ride.findViewById(R.id.imageRV).getVisibility());
        meet(lock);

        // The submit comes before the lock is closed, so the ride can end only once the lock later
        // reports closed.
        click(ride, R.id.submitBT);
        lock.lockByHand();
        meet(lock);
        screen(main, R.id.container, PaymentFragment.class);
        JSONObject ended = api("api/bike/assign-detail?id=" + rideId).getJSONObject("detail");
        assertEquals(3, ended.getInt("state_id"));
        // 6.4300 from hostAt is compared as 6.43 within 1e-9, so only a change in the value, not
        // its formatting, fails the check.
        assertEquals(6.43, ended.getDouble("end_latitude"), 1e-9);
        assertEquals(3.425, ended.getDouble("end_longitude"), 1e-9);
        // The single file is the photo picked from the gallery above.
        assertEquals(1, ended.getJSONArray("files").length());

        // The ended ride's screen is gone: the lock going out of range no longer reaches it.
        lock.outOfRange();
        // Lets any pending work run before checking that no LE scan is left registered.
        pass(0);
        assertTrue(scans().isEmpty());
    }

    @Test
    public void aTypedNumberIsAssignedOnlyAfterItsOpenLockIsClosedByHand() throws Exception {
        BikeLock lock = new BikeLock("C8FD19A10003", false);
        Activity main = payingByTheHour("5558103");
        View scanner = screen(main, R.id.container, QrScanFragment.class).getView();

        // Switches the scan screen from the camera to typing a bike number.
        click(scanner, R.id.bikeNumberTV);
        type(scanner, R.id.lockET, "JX1003");
        click(scanner, R.id.getCodeBT);
        meet(lock);
        assertEquals("Open state", text(scanner, R.id.tv_thelockstate));
        // A second press while the lock still reports open does not assign the bike: the device's
        // state_id stays 1.
        click(scanner, R.id.getCodeBT);
        settle();
        assertEquals(1, api("api/bike/get-device-detail?id=JX1003").getJSONObject("detail").getInt("state_id"));

        lock.lockByHand();
        pass(0);
        // With the lock closed by hand, the same press now assigns the bike and opens the ride.
        click(scanner, R.id.getCodeBT);
        screen(main, R.id.container, CurrentBikeFragment.class);
        // The lock is open again, so the app unlocked it after the assignment.
        assertFalse(lock.closed);
        assertEquals(2, api("api/bike/get-device-detail?id=JX1003").getJSONObject("detail").getInt("state_id"));
    }

    @Test
    public void withoutAFixTheClosedLockWaitsForSubmitAndAFreeRideEndsAtHome() throws Exception {
        loggedInUser("5558104", true);
        // The first plan from the API is bought, so this ride runs under a plan rather than pay by
        // the hour.
        String dayPass = api("api/user/plans").getJSONArray("list").getJSONObject(0).getString("id");
        api("api/user/buy", "Usersubscription[subscription_plan_id]", dayPass, "Transaction[result_json]", "ref-8104");
        api("api/user/add-money", "Transaction[amount]", "500", "Transaction[result_json]", "ref-8104b");
        // No payByHour field is sent, unlike in riding.
        int rideId = api("api/bike/assign", "Bikeassign[bike_id]", "JX1004").getJSONObject("assigned_bike").getInt("id");
        BikeLock lock = new BikeLock("C8FD19A10004", true);
        // The host is left without a location fix for this part of the test.
        gps();
        Activity main = launch();
        View ride = screen(main, R.id.container, CurrentBikeFragment.class).getView();
        meet(lock);
        settle();
        // Even with the lock met and settled, the ride's state_id stays 1, so a closed lock alone
        // does not end it without a fix.
        assertEquals(1, api("api/bike/assign-detail?id=" + rideId).getJSONObject("detail").getInt("state_id"));

        // A location is supplied only now, just before the submit ends the ride.
        hostAt(6.4319, 3.4172);
        click(ride, R.id.submitBT);
        // The ride under the plan goes back to the map instead of a payment screen and is already
        // marked paid.
        screen(main, R.id.container, BikeMapFragment.class);
        assertEquals(1, api("api/bike/assign-detail?id=" + rideId).getJSONObject("detail").getInt("is_paid"));
    }
}
