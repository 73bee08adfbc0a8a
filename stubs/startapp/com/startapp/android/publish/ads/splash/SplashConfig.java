// Stand-in for the StartApp ad SDK's splash settings (the real SDK is an ad service, not had here).
// The theme is accepted and nothing more: no splash is ever shown.
package com.startapp.android.publish.ads.splash;

public class SplashConfig
{
    public enum Theme
    {
        SKY
    }

    public SplashConfig setTheme(Theme theme)
    {
        return this;
    }
}
