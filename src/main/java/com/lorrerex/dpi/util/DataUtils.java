package com.lorrerex.dpi.util;

/**
 * Conversiones de los bytes que responde la tarjeta.
 */
public class DataUtils {

	/**
	 * @return los bytes en hexadecimal, dos digitos por byte y sin separadores
	 */
	public static String arrayToHex(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			sb.append(String.format("%02X", b & 0xFF));
		}
		return sb.toString();
	}

	/**
	 * @return un caracter por byte, en el rango 0-255 (ISO-8859-1)
	 */
	public static String arrayToAscii(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			sb.append((char) (b & 0xFF));
		}
		return sb.toString();
	}

	/**
	 * @return los bytes leidos como un numero sin signo, el primero el mas significativo
	 */
	public static int arrayToInteger(byte[] data) {
		int n = 0;
		for (byte b : data) {
			n = (n << 8) | (b & 0xFF);
		}
		return n;
	}

	/**
	 * @return el numero de serie en hexadecimal (como lo da arrayToHex) convertido a decimal
	 */
	public static long convertSerialNumberToDecimal(String hex) {
		return Long.parseLong(hex, 16);
	}
}
