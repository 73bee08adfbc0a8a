// Stand-in for the StartApp ad SDK's splash settings (the real SDK is an ad service, not had here).
// It only holds the theme that MainActivity sets; no splash is ever shown.
package com.startapp.android.publish.ads.splash;

public class SplashConfig
{
    public enum Theme
    {
        SKY
    }

    private Theme theme;

    public SplashConfig setTheme(Theme theme)
    {
        this.theme = theme;
        return this;
    }
}
