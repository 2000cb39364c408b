/*
 * A key paired with display text; the key can be any object, such as an AccountType.
 */
package com.teltalio.systemdefine;

/** 键值对, value 是显示的文字 */
public class Item {

	public Object key;
	public String value;

	public Item(Object key, String value) {
		this.key = key;
		this.value = value;
	}
}
