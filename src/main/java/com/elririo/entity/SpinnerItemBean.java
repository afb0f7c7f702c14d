/*
 * Pairs a display text with an int value; toString returns just the text.
 */
package com.elririo.entity;

public class SpinnerItemBean {
	private String ItemText;
	private int ItemValue;

	public String getItemText() {
		return ItemText;
	}

	public void setItemText(String itemText) {
		ItemText = itemText;
	}

	public int getItemValue() {
		return ItemValue;
	}

	public void setItemValue(int itemValue) {
		ItemValue = itemValue;
	}

	public String toString() {
		return ItemText;
	}
}
