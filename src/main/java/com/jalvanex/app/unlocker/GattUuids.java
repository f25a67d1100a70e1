/*
 * Holds GATT UUID strings for the service: the client configuration descriptor written to enable
 * notifications and the heart-rate measurement characteristic. SERVICE_NAMES maps a few UUIDs to
 * readable names.
 */
package com.jalvanex.app.unlocker;

import java.util.HashMap;

public class GattUuids {

	// GATT service and characteristics UUIDs

    public static String CLIENT_CONFIG_DESCRIPTOR_UUID = "00002902-0000-1000-8000-00805f9b34fb";

	public static String HEART_RATE_MEASUREMENT_UUID = "00002a37-0000-1000-8000-00805f9b34fb";

	private static HashMap<String, String> SERVICE_NAMES =
			new HashMap<String, String>();
	static{
		SERVICE_NAMES.put("0000180d-0000-1000-8000-00805f9b34fb", "Heart Rate Service");
		SERVICE_NAMES.put("0000180a-0000-1000-8000-00805f9b34fb", "Device Information Service");
		SERVICE_NAMES.put(HEART_RATE_MEASUREMENT_UUID, "Heart Rate Measurement");
		SERVICE_NAMES.put("00002a29-0000-1000-8000-00805f9b34fb", "Manufacturer Name String");
	}

}
