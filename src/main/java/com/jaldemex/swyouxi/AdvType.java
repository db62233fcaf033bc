/*
 * Enumerates ad formats, each paired with a fixed string that getValue returns.
 */
package com.jaldemex.swyouxi;

public enum AdvType {

	BANNER("banner"),
	SPLASH("splash"),
	INTERSTITIAL("interstitial"),
	REWARD_VIDEO("rewardVideo");

	private String value;

	public String getValue() {
		return value;
	}

	private AdvType(String _value){
		value = _value;
	}

}
