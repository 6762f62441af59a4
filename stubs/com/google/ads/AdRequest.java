// Stand-in for the AdMob ad request (ad service, not rebuilt).
package com.google.ads;

public class AdRequest {
}
