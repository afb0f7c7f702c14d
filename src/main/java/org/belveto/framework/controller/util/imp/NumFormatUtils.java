package org.belveto.framework.controller.util.imp;

import java.text.DecimalFormat;

public class NumFormatUtils {

	/**
	 * Convert into a decimal string
	 * 
	 * @param dec
	 *            number of decimal places
	 * @param value
	 *            The value of the floating-point
	 * @return Retaining a decimal number string
	 */
	public static String toDec(int dec, float value) {
		String result = null;
		// dec <= 0 truncates toward zero without rounding: 2.9f gives "2" and -2.9f gives "-2".
		// Otherwise DecimalFormat rounds half-even, so toDec(1, 2.25) gives "2.2".
		if (dec <= 0) {
			result = String.valueOf((int) value);
		} else {
			DecimalFormat df = new DecimalFormat(rebuild(dec));
			result = df.format(value);
		}
		return result;
	}

	/**
	 * Convert into a decimal string
	 * 
	 * @param dec
	 *            number of decimal places
	 * @param value
	 *            double value
	 * @return Retaining a decimal number string
	 */
	public static String toDec(int dec, double value) {
		String result = null;
		if (dec <= 0) {
			result = String.valueOf((int) value);
		} else {
			DecimalFormat df = new DecimalFormat(rebuild(dec));
			result = df.format(value);
		}
		return result;
	}

	/**
	 * Convert into a decimal string
	 * 
	 * @param dec
	 *            number of decimal places
	 * @param value
	 *            int value
	 * @return Retaining a decimal number string
	 */
	public static String toDec(int dec, int value) {
		String result = null;
		if (dec <= 0) {
			result = String.valueOf(value);
		} else {
			// Pads with zeros, so toDec(2, 7) gives "7.00".
			DecimalFormat df = new DecimalFormat(rebuild(dec));
			result = df.format(value);
		}
		return result;
	}

	/**
	 * Reminders to ignore
	 * 
	 * @param data
	 * @return No remainder result
	 */
	public static int round5Up(int data) {
		int tmp = data / 5;
		int mo = data % 5;
		if (data > 0) {
			if (mo != 0) {
				data = (tmp + 1) * 5;
			}
		} else {
			data = tmp * 5;
		}

		return data;
	}

	/**
	 * Reminders to ignore
	 * 
	 * @param data
	 * @return No remainder result
	 */
	public static int round5Down(int data) {
		int tmp = data / 5;
		if (data > 0) {
			data = tmp * 5;
		} else {
			data = round5Up(data * -1) * -1;
		}
		return data;
	}

	/**
	 * rebuild(3) gives "#0.000": at least one integer digit and exactly dec decimals.
	 */
	private static String rebuild(int dec) {
		StringBuffer bf = new StringBuffer("#0");
		bf.append(".");
		for (int i = 0; i < dec; i++) {
			bf.append(0);
		}
		return bf.toString();
	}

}
