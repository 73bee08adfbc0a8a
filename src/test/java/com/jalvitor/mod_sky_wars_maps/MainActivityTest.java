/*
 * Drives MainActivity under Robolectric and checks the start screen, the map rows that open
 * MapSelectActivity, the offline dialog, the menu's links and consent view, and back. Each test
 * starts its own activity through launch, so state carries over between tests only through
 * SharedPreferences and static fields. The helpers launch, text and prefs are package-visible
 * because MessageFlowTest imports them and AppRun calls launch. prefs opens the same preferences
 * file by the activity's own constant, so a flag the activity stores is visible here.
 */
package com.jalvitor.mod_sky_wars_maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /** Starts the app as the launcher does: the package's launch intent. */
    static MainActivity launch()
    {
        // Going through the package manager makes the test fail if the launcher entry stops
        // pointing at MainActivity.
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start and resume, so any dialog shown during start-up is already up
        // on return.
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    static String text(Dialog dialog, int id)
    {
        // The view must exist in the dialog and be a TextView; findViewById returns null for a
        // missing id, which ends in a NullPointerException here.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static SharedPreferences prefs()
    {
        return RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.MYPREFS_PRGD_INFO, Context.MODE_PRIVATE);
    }

    @Test
    public void startShowsSixLabelledMapRowsInPortrait()
    {
        MainActivity activity = launch();
        // Ids in row order; row i is expected to read the string, a space and i + 1, so the third
        // id must read that string followed by " 3".
        int[] labelled = {R.id.Mdqkr7sk, R.id.fmwkvnjdkqqm, R.id.L7ewwc26e750, R.id.Jwgyxsqkbpbg, R.id.Hhlwakb, R.id.T6qpwuhy};
        for (int i = 0; i < labelled.length; i++)
        {
            assertEquals(activity.getString(R.string.Tffpfhk6y6qyvd) + " " + (i + 1),
                    ((TextView) activity.findViewById(labelled[i])).getText().toString());
        }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void eitherButtonOfARowOpensThatMap()
    {
        MainActivity activity = launch();
        Intent intent = null;
        // Both ids belong to the third row, and each click must start MapSelectActivity with extra
        // "3".
        for (int id : new int[]{R.id.L7ewwc26e750, R.id.Ahfyi13oj})
        {
            activity.findViewById(id).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // its own click.
            intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(MapSelectActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("3", intent.getStringExtra("cnafb0qpvqvdz6sp"));
        }
        // intent is now the one from the second button, and MapSelectActivity built from it must
        // label itself with index 3.
        MapSelectActivity map = Robolectric.buildActivity(MapSelectActivity.class, intent).setup().get();
        assertEquals(map.getString(R.string.Tffpfhk6y6qyvd) + " 3",
                ((TextView) map.findViewById(R.id.map_name)).getText().toString());
    }

    @Test
    public void offlineShowsAnUncancellableDialogWhoseOkFinishes()
    {
        ConnectivityManager connManager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network is set before launch, so the dialog checked below is already showing
        // once setup returns.
        shadowOf(connManager).setActiveNetworkInfo(null);
        MainActivity activity = launch();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.Xwpritp4), text(dialog, android.support.v7.appcompat.R.id.alertTitle));
        assertEquals(activity.getString(R.string.Wp0dj0wkdffj), text(dialog, android.R.id.message));
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the button's posted handling before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuOpensBothLinksAndTheConsentViewWithoutCallback()
    {
        MainActivity activity = launch();
        // The first two menu items each start an ACTION_VIEW intent whose data is their string
        // resource.
        shadowOf(activity).clickMenuItem(R.id.Qorkptr4whiz);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.yuodoie), intent.getDataString());
        shadowOf(activity).clickMenuItem(R.id.ohyppxijh0uscv);
        assertEquals(activity.getString(R.string.Ixvxtgipgxyk), shadowOf(activity).getNextStartedActivity().getDataString());

        // Cancelling the consent view opened from the menu stores nothing; answering stores the flag.
        shadowOf(activity).clickMenuItem(R.id.quhfayoaf3miq3vx);
        ShadowDialog.getLatestDialog().cancel();
        // Cancel callbacks run through the main looper, so it is idled before the flag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs().contains("prgd_delegshown"));
        shadowOf(activity).clickMenuItem(R.id.quhfayoaf3miq3vx);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull(consent.findViewById(R.id.Oixliwykvo));
        // No idle is needed here: the yes button both dismisses the view and stores the flag
        // before the click returns.
        consent.findViewById(R.id.Oixliwykvo).performClick();
        assertFalse(consent.isShowing());
        assertTrue(prefs().getBoolean("prgd_delegshown", false));
    }

    @Test
    public void backFinishes()
    {
        MainActivity activity = launch();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
