// Stand-in for the StartApp ad SDK's set-up calls (the real SDK is an ad service, not had here).
// Initialisation is accepted and the user's consent is kept here; nothing is sent anywhere.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;

public class StartAppSDK
{
    /** The last consent handed in, null until there is one. */
    public static Boolean userConsent;

    public static void init(Activity activity, String appId, boolean returnAdsEnabled)
    {
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled)
    {
        userConsent = enabled;
    }
}
