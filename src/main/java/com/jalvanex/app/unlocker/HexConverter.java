package com.jalvanex.app.unlocker;

public class HexConverter {

		/**
		 * Converts a hex string to bytes.
		 * @param hexStr hex digits, two per byte
		 * @return the bytes, or null for a null or empty string
		 */
		public static byte[] hexToBytes(String hexStr){
		if(null == hexStr || hexStr.equals("")){
		
			return null;
		}else{
			
			hexStr = hexStr.toUpperCase();
			int bLength = hexStr.length() / 2;
			char[] hChar = hexStr.toCharArray();
			byte[] bResult = new byte[bLength];
			for (int i = 0; i < bResult.length; i++) {
				bResult[i] = (byte) (hexDigitValue(hChar[i * 2]) << 4 | hexDigitValue(hChar[i * 2 + 1]));
			}
			return bResult;
		}
	}

	private static byte hexDigitValue(char hexDigit) {
		return (byte) "0123456789ABCDEF".indexOf(hexDigit);

	}

}
