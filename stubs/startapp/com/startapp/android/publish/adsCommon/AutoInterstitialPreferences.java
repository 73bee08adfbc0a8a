// Stand-in for the StartApp ad SDK's auto-interstitial settings (the real SDK is an ad service,
// not had here). It only holds the interval that MainActivity sets; no ad is ever shown.
package com.startapp.android.publish.adsCommon;

public class AutoInterstitialPreferences
{
    private int secondsBetweenAds;

    public AutoInterstitialPreferences setSecondsBetweenAds(int seconds)
    {
        this.secondsBetweenAds = seconds;
        return this;
    }
}
