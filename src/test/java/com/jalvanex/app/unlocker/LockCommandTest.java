package com.jalvanex.app.unlocker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
