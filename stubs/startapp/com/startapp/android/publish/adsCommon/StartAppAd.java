// Stand-in for the StartApp ad SDK's ad calls (the real SDK is an ad service, not had here).
// Each call that MainActivity makes is accepted and does nothing: no splash and no ads show.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.os.Bundle;

import com.startapp.android.publish.ads.splash.SplashConfig;

public class StartAppAd
{
    public static void onBackPressed(Activity activity)
    {
    }

    public static void disableSplash()
    {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config)
    {
    }

    public static void disableAutoInterstitial()
    {
    }

    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences)
    {
    }
}
