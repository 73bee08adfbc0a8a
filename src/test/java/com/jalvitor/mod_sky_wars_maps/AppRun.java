package com.jalvitor.mod_sky_wars_maps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app in Robolectric, its host here, as the launcher does, and prints what it shows:
 * mvn test -Dtest=AppRun. Start the stand-in message server first to get its reply. A consent
 * view is answered with its yes button, as a user would, so that the link dialog can follow.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun
{
    @Test
    public void run() throws Exception
    {
        MainActivity activity = MainActivityTest.launch();
        show("Main screen", activity.getWindow().getDecorView());
        MessageFlowTest.awaitReply(activity);
        System.out.println("Reply handled, region " + activity.regionInfo);
        Dialog consent = MessageFlowTest.consentView();
        if (consent != null)
        {
            show("Consent view (pressing yes)", consent.getWindow().getDecorView());
            consent.findViewById(R.id.Oixliwykvo).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(264));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
        {
            show("Dialog", dialog.getWindow().getDecorView());
        }
    }

    private static void show(String title, View root)
    {
        System.out.println("== " + title);
        print(root);
    }

    private static void print(View view)
    {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0)
        {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
