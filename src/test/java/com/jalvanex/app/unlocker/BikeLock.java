package com.jalvanex.app.unlocker;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Plays a bike's Bluetooth lock for a test: it advertises its MAC to the LE scans, serves the lock
 * service over GATT, and answers the AES-encrypted commands (get token 06 01, lock state 05 0E,
 * unlock 05 01) with notifications on 0x36f6. Commands that lack its token get no answer.
 */
public class BikeLock {
    private static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private final byte[] token = {0x1A, 0x2B, 0x3C, 0x4D};
    private final byte[] macBytes = new byte[6];
    private final BluetoothDevice device;
    private final Handler radio = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notifier;
    /** Whether the shackle is closed. */
    public boolean closed;
    /** The characteristics whose notifications the app has switched on. */
    public final Set<UUID> notifying = new HashSet<>();
    private boolean writing;

    /** A lock with the MAC as the server gives it (12 hex digits). */
    public BikeLock(String mac, boolean closed) {
        this.closed = closed;
        for (int i = 0; i < 6; i++) {
            macBytes[i] = (byte) Integer.parseInt(mac.substring(2 * i, 2 * i + 2), 16);
        }
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac.replaceAll("(..)(?!$)", "$1:"));
        shadowOf(device).setGattConnectionInterceptor(this::connected);
    }

    /** Sends one advert to every running LE scan: flags, then maker data with the MAC and zeros. */
    public void advertise() {
        byte[] record = new byte[31];
        System.arraycopy(new byte[]{2, 1, 6, 13, (byte) 0xFF, 0x4A, 0x58}, 0, record, 0, 7);
        System.arraycopy(macBytes, 0, record, 7, 6);
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(
                shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
            scan.onLeScan(device, -60, record);
        }
    }

    /** The bike goes out of the phone's range. */
    public void outOfRange() {
        BluetoothGatt to = gatt;
        radio.post(() -> app.onConnectionStateChange(to, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED));
    }

    /** The rider closes the shackle by hand; the lock reports 05 08 (locked). */
    public void lockByHand() {
        closed = true;
        notifyApp(5, 8, 1, 0);
    }

    private void connected(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        app = shadow.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(BluetoothLeService.LOCK_SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(characteristic(BluetoothLeService.COMMAND_CHARACTERISTIC_UUID));
        service.addCharacteristic(characteristic(BluetoothLeService.WRITE_CHARACTERISTIC_UUID));
        notifier = characteristic(BluetoothLeService.NOTIFY_CHARACTERISTIC_UUID);
        service.addCharacteristic(notifier);
        shadow.addDiscoverableService(service);
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                // A write ends later, over the radio; the phone's GATT client refuses one made before that.
                if (writing) {
                    return;
                }
                writing = true;
                notifying.add(d.getCharacteristic().getUuid());
                radio.post(() -> {
                    writing = false;
                    app.onDescriptorWrite(g, d, status);
                });
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicWrite(g, c, status);
                if (c.getUuid().equals(BluetoothLeService.COMMAND_CHARACTERISTIC_UUID)) {
                    answer(aes(Cipher.DECRYPT_MODE, c.getValue()));
                }
            }
        });
        radio.post(() -> app.onConnectionStateChange(newGatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
    }

    private void answer(byte[] command) {
        if (command[0] == 6 && command[1] == 1) {
            notifyApp(6, 2, 4, token[0], token[1], token[2], token[3]);
        } else if (command[0] == 5 && command[1] == 14 && hasToken(command, 4)) {
            notifyApp(5, 15, 1, closed ? 1 : 0);
        } else if (command[0] == 5 && command[1] == 1 && hasToken(command, 9)) {
            closed = false;
            notifyApp(5, 2, 1, 0);
        }
    }

    private boolean hasToken(byte[] command, int at) {
        return Arrays.equals(token, Arrays.copyOfRange(command, at, at + 4));
    }

    private void notifyApp(int... bytes) {
        byte[] plain = new byte[16];
        for (int i = 0; i < bytes.length; i++) {
            plain[i] = (byte) bytes[i];
        }
        BluetoothGatt to = gatt;
        radio.post(() -> {
            if (!shadowOf(to).isClosed()) {
                notifier.setValue(aes(Cipher.ENCRYPT_MODE, plain));
                app.onCharacteristicChanged(to, notifier);
            }
        });
    }

    private static BluetoothGattCharacteristic characteristic(UUID uuid) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        c.addDescriptor(new BluetoothGattDescriptor(CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        return c;
    }

    /** AES-128/ECB with the lock's all-zero key. */
    private static byte[] aes(int mode, byte[] block) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(new byte[16], "AES"));
            return cipher.doFinal(block);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
