// Stand-in for the StartApp ad SDK's set-up calls (the real SDK is an ad service, not had here).
// Initialisation and the user's consent are accepted and nothing is sent anywhere.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;

public class StartAppSDK
{
    public static void init(Activity activity, String appId, boolean returnAdsEnabled)
    {
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled)
    {
    }
}
