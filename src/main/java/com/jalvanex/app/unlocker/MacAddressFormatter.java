/*
 * Builds a colon-separated MAC address from hex text, e.g. "001122334455" gives
 * "00:11:22:33:44:55"; it stops after six pairs.
 */
package com.jalvanex.app.unlocker;

public class MacAddressFormatter {

	public static String formatMacAddress(String macAddress) {
		String formatedMacAddress = "";
		for (int i = 0; i < macAddress.length(); i = i + 2) {
			formatedMacAddress = formatedMacAddress + macAddress.substring(i, i + 2);
			if (i == 10) {
				break;
			}
			formatedMacAddress += ":";
		}
		return formatedMacAddress;
	}



}
