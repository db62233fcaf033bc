/*
 * Enumerates ad event kinds, each paired with a lowercase string returned by getValue.
 */
package com.jaldemex.swyouxi;

public enum AdvEventType {

	REQUEST("request"),
	SHOW("show"),
	CLICK("click"),
	COMPLETE("complete");

	private String value;

	public String getValue() {
		return value;
	}

	private AdvEventType(String _value) {
		value = _value;
	}
}
