// Stand-in for the StartApp ad SDK's auto-interstitial settings (the real SDK is an ad service,
// not had here). The interval is accepted and nothing more: no ad is ever shown.
package com.startapp.android.publish.adsCommon;

public class AutoInterstitialPreferences
{
    public AutoInterstitialPreferences setSecondsBetweenAds(int seconds)
    {
        return this;
    }
}
