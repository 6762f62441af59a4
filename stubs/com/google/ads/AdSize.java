// Stand-in for the AdMob banner size (ad service, not rebuilt).
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
