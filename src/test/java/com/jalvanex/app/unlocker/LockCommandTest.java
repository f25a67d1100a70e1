package com.jalvanex.app.unlocker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The lock's command bytes: AES with the service's key, and the hex handshake. */
@RunWith(RobolectricTestRunner.class)
public class LockCommandTest {

    @Test
    public void commandsAreEncryptedWithTheLockKeyAndHexDecodes() {
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        // AES-128 of the zero block under the lock's key (FIPS-197 test vector for the zero key)
        byte[] cipher = service.encrypt(new byte[16], service.aesKey);
        assertArrayEquals(HexConverter.hexToBytes("66e94bd4ef8a2c3b884cfa59ca342b2e"), cipher);

        byte[] handshake = HexConverter.hexToBytes("060101010000000000000000000000AF");
        assertEquals(16, handshake.length);
        assertEquals((byte) 0xAF, handshake[15]);
        assertArrayEquals(handshake, service.decrypt(service.encrypt(handshake, service.aesKey), service.aesKey));
        assertNull(service.encrypt(new byte[15], service.aesKey));
        assertNull(HexConverter.hexToBytes(""));
    }

    @Test
    public void aLockEventBeforeAnyCommandIsDecoded() {
        // The rider closes the lock while the app is still connecting, before the handshake.
        BikeLock lock = new BikeLock("C8FD19A10005", false);
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        service.initialize();
        service.connect("C8:FD:19:A1:00:05");
        shadowOf(Looper.getMainLooper()).idle();
        lock.lockByHand();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> states = new ArrayList<>();
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("000".equals(sent.getStringExtra("instruction"))) {
                states.add(sent.getAction() + " " + sent.getStringExtra("state"));
            }
        }
        assertEquals(Collections.singletonList("com.example.bluetooth.le.ACTION_LOCKSTATE Locked successfully "), states);
    }
}
