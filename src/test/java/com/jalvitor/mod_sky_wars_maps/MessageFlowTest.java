/*
 * Runs MainActivity against a local MessageServer and checks how the lines of its reply decide
 * regionInfo, whether the consent view shows, and whether the link dialog follows. Before each
 * test startServer clears StartAppSDK.userConsent and serves a fresh temporary folder on the port
 * taken from R.string.Riprcrihgbkru2. Each test writes the reply file before launching, then
 * awaitReply idles the main looper until the worker's result has set regionInfo. consentView tells
 * the consent dialog apart from other dialogs by its yes button. StartAppAd.splashConsent shows
 * which consent, if any, had reached the ad SDK when the splash call was made.
 */
package com.jalvitor.mod_sky_wars_maps;

import static com.jalvitor.mod_sky_wars_maps.MainActivityTest.launch;
import static com.jalvitor.mod_sky_wars_maps.MainActivityTest.prefs;
import static com.jalvitor.mod_sky_wars_maps.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.sun.net.httpserver.HttpServer;

import messageserver.MessageServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;

/** The worker's reply from the stand-in message server, the consent view and the link dialog. */
@RunWith(RobolectricTestRunner.class)
public class MessageFlowTest
{
    /**
     * A new folder for each test, so a reply file written by one test never answers another.
     */
    @Rule
    public TemporaryFolder replies = new TemporaryFolder();
    private HttpServer server;
    private Path reply;

    @Before
    public void startServer() throws Exception
    {
        // The field is static and keeps its value across calls; clearing it makes splashConsent
        // reflect only this test's answers.
        StartAppSDK.userConsent = null;
        Context app = RuntimeEnvironment.getApplication();
        // The server answers ?i=ID from the file DIR/ID, so these tests rely on the app requesting
        // this resource string as its id.
        reply = replies.getRoot().toPath().resolve(app.getString(R.string.earoletjyb1qiv));
        server = MessageServer.start(replies.getRoot().toPath(), new URL(app.getString(R.string.Riprcrihgbkru2)).getPort());
    }

    @After
    public void stopServer()
    {
        // stop(0) returns without waiting for open exchanges, which frees the port for the next
        // test's server.
        server.stop(0);
    }

    /** Runs the main looper until the worker's message has been handled. */
    static MainActivity awaitReply(MainActivity activity) throws InterruptedException
    {
        // At most 1000 rounds of 10 ms, about ten seconds. The sleep lets the worker thread run,
        // and idle handles whatever it has posted. An empty regionInfo also ends the loop; only
        // null means no reply yet.
        for (int i = 0; i < 1000 && activity.regionInfo == null; i++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no reply handled", activity.regionInfo);
        return activity;
    }

    /** The consent view if it is showing now, else null. */
    static Dialog consentView()
    {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Other dialogs, such as the link dialog, can be the latest one, so only a showing dialog
        // that holds the yes button counts.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.Oixliwykvo) != null ? dialog : null;
    }

    @Test
    public void serverMessageLeadsThroughConsentToTheLinkDialog() throws Exception
    {
        // Status 3, region "1:FR", then the info, title, message and link lines.
        Files.write(reply, Arrays.asList("3", "1:FR", "info", "News", "A new map is out", "market://details?id=new.map"));
        MainActivity activity = awaitReply(launch());
        consentView().findViewById(R.id.Oixliwykvo).performClick();
        assertTrue(prefs().getBoolean("prgd_delegshown", false));
        // showSplash records userConsent at the moment it is called, so TRUE shows that the yes
        // answer reached the SDK before the splash call.
        assertEquals("the splash ran before the consent reached the ad SDK", Boolean.TRUE, StartAppAd.splashConsent);

        // Moves the main looper's clock on by 264 ms, after which the link dialog checked below is
        // showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(264));
        AlertDialog link = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("News", text(link, android.support.v7.appcompat.R.id.alertTitle));
        assertEquals("A new map is out", text(link, android.R.id.message));
        link.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=new.map", intent.getDataString());
    }

    @Test
    public void consentIsAskedOnceWhetherAnsweredOrCancelled() throws Exception
    {
        // A reply with no second line leaves an empty region string, which asks no consent.
        Files.write(reply, Arrays.asList("1"));
        // regionInfo is the empty string, not null, so awaitReply counts this reply as handled.
        assertEquals("", awaitReply(launch()).regionInfo);
        assertNull(consentView());

        // Status 0: its second line still replaces the locale's region string ("0:US" here).
        Files.write(reply, Arrays.asList("0", "1:US"));
        awaitReply(launch());
        // The consent view's other button: it stores the same flag as yes but hands false to the
        // SDK.
        consentView().findViewById(R.id.abzqehfu).performClick();
        assertTrue(prefs().getBoolean("prgd_delegshown", false));
        assertEquals(Boolean.FALSE, StartAppAd.splashConsent);
        // With the flag stored, a further launch shows no consent view.
        awaitReply(launch());
        assertNull(consentView());

        // Clearing both the preferences and the SDK consent makes the next launch ask again.
        prefs().edit().clear().commit();
        StartAppSDK.userConsent = null;
        awaitReply(launch());
        consentView().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // A cancel is recorded like the other button: the flag is stored and the consent is false.
        assertTrue(prefs().getBoolean("prgd_delegshown", false));
        assertEquals(Boolean.FALSE, StartAppAd.splashConsent);
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void noUsableReplyLeavesTheLocaleToDecide() throws Exception
    {
        // The server's region "0" overrides the French locale, and a link not starting with "mark"
        // brings no link dialog, even with status 3.
        Files.write(reply, Arrays.asList("3", "0:FR", "info", "News", "A new map is out", "https://example.com/map"));
        awaitReply(launch());
        // One second is well past the 264 ms the link dialog needs, so a null dialog means neither
        // the consent view nor the link dialog was shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowDialog.getLatestDialog());

        // No reply for the id (404), then a first line that is not an integer: the locale stands.
        Files.delete(reply);
        // The server answers 404, and the fr-rFR locale alone gives "1:FR".
        assertEquals("1:FR", awaitReply(launch()).regionInfo);
        // Dismissed rather than answered or cancelled; the check below still finds a consent view
        // on the next launch.
        consentView().dismiss();
        // "three" is no integer, so the "0:FR" line is not used and regionInfo stays "1:FR".
        Files.write(reply, Arrays.asList("three", "0:FR"));
        assertEquals("1:FR", awaitReply(launch()).regionInfo);
        assertNotNull(consentView());
    }
}
