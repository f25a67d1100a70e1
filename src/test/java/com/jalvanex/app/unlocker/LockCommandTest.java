/*
 * Checks that the Bluetooth service switches on notifications for both lock characteristics and
 * decodes a lock event that arrives before any command. BikeLock plays the bike, and idling the
 * main looper delivers the radio callbacks it posts.
 */
package com.jalvanex.app.unlocker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** The lock's notifications: both are switched on, and an event that comes before the handshake is read. */
@RunWith(RobolectricTestRunner.class)
public class LockCommandTest {

    @Test
    public void aLockEventBeforeAnyCommandIsDecoded() {
        // The rider closes the lock while the app is still connecting, before the handshake.
        BikeLock lock = new BikeLock("C8FD19A10005", false);
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        service.initialize();
        service.connect("C8:FD:19:A1:00:05");
        shadowOf(Looper.getMainLooper()).idle();
        // BikeLock drops a descriptor write made while another is still in flight. Finding both
        // UUIDs therefore means the service waited for the first write to finish before starting
        // the second.
        assertEquals(new HashSet<>(Arrays.asList(BluetoothLeService.NOTIFY_CHARACTERISTIC_UUID,
                BluetoothLeService.WRITE_CHARACTERISTIC_UUID)), lock.notifying);
        lock.lockByHand();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> states = new ArrayList<>();
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("000".equals(sent.getStringExtra("instruction"))) {
                states.add(sent.getAction() + " " + sent.getStringExtra("state"));
            }
        }
        // Exactly one matching broadcast is expected, and its state text is compared including the
        // trailing space.
        assertEquals(Collections.singletonList("com.example.bluetooth.le.ACTION_LOCKSTATE Locked successfully "), states);
    }
}
