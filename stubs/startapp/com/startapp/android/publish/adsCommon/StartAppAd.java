// Stand-in for the StartApp ad SDK's ad calls (the real SDK is an ad service, not had here).
// Each call that MainActivity makes is accepted: no splash and no ads show. A splash call notes the
// consent that its ads would be picked with.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.os.Bundle;

import com.startapp.android.publish.ads.splash.SplashConfig;

public class StartAppAd
{
    /** StartAppSDK.userConsent as it stood at the last showSplash call. */
    public static Boolean splashConsent;

    public static void onBackPressed(Activity activity)
    {
    }

    public static void disableSplash()
    {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config)
    {
        splashConsent = StartAppSDK.userConsent;
    }

    public static void disableAutoInterstitial()
    {
    }

    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences)
    {
    }
}
