/*
 * Hosts the app's start screen, with six pairs of buttons that open the map picker and a menu with
 * links and an ad-consent dialog. onCreate starts the StartApp SDK and, when a network is present,
 * runs a worker thread that fetches a short line-based reply from a server URL. The worker passes
 * the reply to resultHandler, which runs on the main thread. handleMessage decides from the region
 * string whether to ask for consent, then shows the splash ad and may show a link dialog. Without
 * a network, only the offline dialog appears and the handler never receives a result.
 */
package com.jalvitor.mod_sky_wars_maps;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.AutoInterstitialPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class MainActivity
        extends AppCompatActivity
{

    public static final String MYPREFS_PRGD_INFO = "prgd_myprefs";
    /**
     * Country codes for which the region prefix becomes "1", so consent is asked. For example, a
     * locale country of "DE" gives region "1:DE" and "US" gives "0:US".
     */
    String[] euCountryCodes = new String[]
            {"NO", "DK", "EE", "IT", "LV", "LT", "MC", "AT", "ME", "YT", "RE", "MF", "BG", "FI", "HR", "CY", "IE", "CZ", "BE", "FR", "DE", "GR", "BM", "AX", "PL", "NC", "TF", "AI", "SE", "GB", "GI", "HU", "PN", "SX", "AW", "CW", "SM", "VA", "JE", "GG", "PM", "GL", "BL", "SI", "ES", "AD", "MQ", "WF", "PF", "IO", "VG", "KY", "FK", "MS", "GF", "GP", "TC", "IS", "LI", "EU", "SK", "SH", "LU", "MT", "GS", "NL", "PT", "RO"};
    @Override
    public boolean onCreateOptionsMenu(
            Menu menu
    )
    {
        // Fills the action bar from the menu resource; onOptionsItemSelected handles its items.
        this.getMenuInflater()
            .inflate(R.menu.wqnz7mh, menu);
        return true;
    }

    @Override
    public void onBackPressed(
    )
    {
        // Lets the ad SDK handle the back press before the activity handles it as usual.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }
    /**
     * Records the user's choice with the ad SDK, passing the current time and whether it was the
     * paid option. It then stores the flag that makes runAfterConsent skip the dialog on later
     * launches. commit() writes synchronously, so the flag is on disk before the callback runs.
     */
    private void saveConsent(boolean isPaid)
    {
        StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), isPaid);

        getSharedPreferences(MYPREFS_PRGD_INFO, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(SHARED_MYPREFS_PRGD_DELEGSHOWN, true)
                .commit();
    }
    private static final String SHARED_MYPREFS_PRGD_DELEGSHOWN = "prgd_delegshown";

    /**
     * Shows a full-screen consent dialog with two buttons: the first saves consent as false and
     * the second as true. Each button saves, then runs consentClosed if given, then dismisses. A
     * null consentClosed, as from the menu, still saves on button press.
     */
    private void showConsentDialog(Runnable consentClosed) {

        View view = getLayoutInflater().inflate(R.layout.hit1kyidyp, null);
        final Dialog consentDialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        consentDialog.setContentView(view);
        view.findViewById(R.id.abzqehfu).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Consent is saved before the callback runs, so the ad calls it triggers have it.
                saveConsent(false);
                if (consentClosed != null) {
                    consentClosed.run();
                }
                consentDialog.dismiss();
            }
        });
        view.findViewById(R.id.Oixliwykvo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                saveConsent(true);
                if (consentClosed != null) {
                    consentClosed.run();
                }
                consentDialog.dismiss();
            }
        });
        // Back or cancel saves false and runs the callback only when a callback exists, so
        // cancelling the menu-opened dialog stores nothing.
        consentDialog.setOnCancelListener(new Dialog.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {

                if (consentClosed != null) {
                    saveConsent(false);
                    consentClosed.run();
                }
            }
        });
        consentDialog.show();
    }

    /**
     * Runs callback at once if consent was stored on an earlier launch. Otherwise it runs the
     * callback after the dialog closes when consent is required, or at once when it is not. The
     * not-required path stores nothing, so each launch checks the region again.
     */
    private void runAfterConsent(final boolean isConsentRequired, final Runnable callback) {

        final SharedPreferences prgdPrefs = getSharedPreferences(MYPREFS_PRGD_INFO, Context.MODE_PRIVATE);
        if (prgdPrefs.getBoolean(SHARED_MYPREFS_PRGD_DELEGSHOWN, false)) {
            callback.run();
            return;
        }
        if (isConsentRequired) {
            showConsentDialog(new Runnable() {

                @Override
                public void run() {
                    callback.run();
                }
            });
        } else {
            callback.run();
        }
    }
    /**
     * Shown after the splash when the server's status is 3 and its link starts with "mark". It
     * reads linkUrl, dialogTitle and dialogMessage, which handleMessage sets before posting it.
     */
    final Runnable showLinkDialog = new Runnable(
    )
    {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void run(
        )
        {
            try
            {
                // The Material alert theme exists only from Lollipop on; older devices use the
                // default dialog theme.
                AlertDialog.Builder builder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    builder = new AlertDialog.Builder(
                            MainActivity.this,
                            android.R.style.Theme_Material_Dialog_Alert
                    );
                }
                else
                {
                    builder = new AlertDialog.Builder(MainActivity.this);
                }

                // Not cancelable, so the only way out is OK, which opens linkUrl.
                builder
                        .setTitle(dialogTitle)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setCancelable(false)
                        .setPositiveButton(
                                android.R.string.ok,
                                new DialogInterface.OnClickListener(
                                )
                                {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which
                                    )
                                    {
                                        Uri uri = Uri.parse(linkUrl);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        // startActivity throws when no app can handle the URI;
                                        // that case is ignored and the dialog just closes.
                                        try
                                        {
                                            startActivity(intent);
                                        }
                                        catch (Exception ie)
                                        {

                                        }
                                    }
                                }
                        )
                        .setMessage(dialogMessage)
                        .show();
            }
            catch (Exception e)
            {
                ;
            }
        }
    };

    /**
     * Shown when there is no active network. OK finishes the activity, and the dialog can't be
     * cancelled.
     */
    final Runnable showOfflineDialog = new Runnable(
    )
    {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void run(
        )
        {
            try
            {
                AlertDialog.Builder builder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    builder = new AlertDialog.Builder(
                            MainActivity.this,
                            android.R.style.Theme_Material_Dialog_Alert
                    );
                }
                else
                {
                    builder = new AlertDialog.Builder(MainActivity.this);
                }

                builder.setIcon(android.R.drawable.ic_dialog_info)
                        .setMessage(getString(R.string.Wp0dj0wkdffj))
                        .setCancelable(false)
                        .setTitle(getString(R.string.Xwpritp4))
                        .setPositiveButton(
                                android.R.string.ok,
                                new DialogInterface.OnClickListener(
                                )
                                {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which
                                    )
                                    {
                                        MainActivity.this.finish();
                                    }
                                }
                        )
                        .show();
            }
            catch (Exception e)
            {
                ;
            }
        }
    };

    /**
     * Created on the main thread in onCreate after the worker has started. It is volatile so the
     * worker's wait loop sees the assignment.
     */
    volatile Handler resultHandler;
    /**
     * These fields are filled only in handleMessage, from the bundle the worker sends.
     */
    String extraInfo;
    String regionInfo;
    String linkUrl;
    String dialogTitle;
    String dialogMessage;
    @Override
    protected void onCreate(
            final Bundle savedInstanceState
    )
    {
        super.onCreate(savedInstanceState);

        // The SDK is started with the app id from resources and its own splash is turned off.
        // showSplash is called later, once consent is settled.
        StartAppSDK.init(this, getString(R.string.pzatqrxk7gqw3f3e), true);
        StartAppAd.disableSplash();

        Runnable networkTask = new Runnable(
        )
        {
            @Override
            public void run(
            )
            {
                // The defaults hold when the request fails or throws: status 0, empty texts, and
                // the region built from the locale.
                boolean success = false;
                String region = "";
                String link = "";
                String extra = "";
                String title = "";
                String message = "";
                int status = 0;
                String countryCode;
                // From Android N on, the first entry of the locale list is used; earlier versions
                // have a single locale.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    LocaleList locales = getResources().getConfiguration().getLocales();
                    countryCode = locales
                            .get(0)
                            .getCountry();
                }
                else
                {
                    countryCode = getResources().getConfiguration().locale.getCountry();
                }

                // Builds "prefix:country". The prefix is "1" only when the country is in
                // euCountryCodes, and this is the value handleMessage tests.
                region = Arrays.asList(euCountryCodes).contains(countryCode) ? "1" : "0";
                region += ":" + countryCode;

                String uniqueId = getString(R.string.earoletjyb1qiv);
                try
                {
                    String phpUrl = getString(R.string.Riprcrihgbkru2);
                    // The id from resources is sent as the query parameter "i".
                    HttpURLConnection urlCon = (HttpURLConnection)new URL(phpUrl + "?i=" + uniqueId).openConnection();
                    urlCon.connect();

                    // Only a 200 reply is read; any other code keeps the defaults.
                    if (urlCon.getResponseCode() == HttpURLConnection.HTTP_OK)
                    {
                        try
                        {
                            // Unread slots stay empty strings, so a reply with fewer than six
                            // lines gives empty fields instead of nulls.
                            String[] lines = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", ""};
                            BufferedReader buffReader = new BufferedReader(new InputStreamReader(urlCon.getInputStream()));
                            String line;
                            // Stores at most ten lines, one slot per loop index a.
                            for (int a = 0; (line = buffReader.readLine()) != null & a < 10; a++)
                            {
                                lines[a] = line;
                            }
                            // The first line must be an integer. Otherwise, the exception reaches
                            // the outer catch and all defaults, including the locale region, stay.
                            int parsedStatus = Integer.parseInt(lines[0]);
                            success = (parsedStatus != 0);
                            // Any non-zero status takes all five fields from lines one to five.
                            // For example, a reply "3", "1:DE", "x", "T", "M", "mark..." gives
                            // status 3 and region "1:DE".
                            if (success)
                            {
                                region = lines[1];
                                extra = lines[2];
                                title = lines[3];
                                message = lines[4];
                                link = lines[5];
                                status = parsedStatus;
                            }
                            else
                            {
                                // With status 0, only the region comes from the server and
                                // replaces the locale value, even when that line is empty.
                                region = lines[1];
                            }
                        }
                        finally
                        {

                            // Disconnects whether reading succeeds or throws.
                            urlCon.disconnect();
                        }
                    }
                    else
                    {

                        urlCon.disconnect();
                    }
                }
                catch (Exception e)
                {
                    ;
                }

                // Spins until onCreate assigns resultHandler, which happens just after this thread
                // starts, so the message is never sent to a null handler.
                while (resultHandler == null)
                {
                    ;
                }
                Message aMessage = resultHandler.obtainMessage();
                Bundle bundle = new Bundle();

                // The keys must match those read in handleMessage.
                bundle.putString("G1znhse6", title);
                bundle.putString("Goplui0whvbf", link);
                bundle.putInt("tvaodrqkxpkcjkfwv", status);
                bundle.putString("Zasg5s7vcpo", extra);
                bundle.putString("E6jta9j", message);
                bundle.putString("uuksizdrfmu7wb", region);

                aMessage.setData(bundle);
                // Sends the result to the main thread, where handleMessage runs.
                resultHandler.sendMessage(aMessage);
            }
        };

        // Only the presence of an active network is checked, not whether it can reach the server.
        ConnectivityManager connManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo != null)
        {
            Thread thread = new Thread(networkTask);
            thread.start();
        }
        else
        {
            showOfflineDialog.run();
        }
        // A Handler made with no arguments uses the looper of the current thread, here the main
        // thread, so handleMessage can show dialogs and ads.
        resultHandler = new Handler(
        )
        {
            @Override
            public void handleMessage(
                    Message inputMessage
            )
            {
                Bundle b = inputMessage.getData();
                linkUrl = b.getString("Goplui0whvbf");
                dialogTitle = b.getString("G1znhse6");
                // Final because the inner Runnable below reads it after the consent dialog closes.
                final int status = b.getInt("tvaodrqkxpkcjkfwv");
                extraInfo = b.getString("Zasg5s7vcpo");
                regionInfo = b.getString("uuksizdrfmu7wb");
                dialogMessage = b.getString("E6jta9j");

                // regionInfo comes from the server's second line or from the locale string built
                // in the worker. An empty server line does not start with '1'.
                boolean isRegionNeedConsent = regionInfo.startsWith("1");
                runAfterConsent(isRegionNeedConsent, new Runnable()
                {
                    @Override
                    public void run(
                    )
                    {


                        // The splash ad runs only after consent is stored or found not needed, so
                        // the SDK sees the user's choice.
                        StartAppAd.showSplash(
                                MainActivity.this,
                                savedInstanceState,
                                new SplashConfig().setTheme(SplashConfig.Theme.SKY)
                        );

                        StartAppAd.disableAutoInterstitial();
                        // Sets 64 seconds between automatic interstitials.
                        AutoInterstitialPreferences iPref = new AutoInterstitialPreferences().setSecondsBetweenAds(64);
                        StartAppAd.setAutoInterstitialPreferences(iPref);
                        // For example, status 3 with a link starting with "mark" posts the link
                        // dialog. Status 1, or an empty link, shows nothing more.
                        boolean requestFlag = (status == 3) & linkUrl.startsWith("mark");
                        if (requestFlag)
                        {
                            // Posts the dialog 264 ms later instead of showing it during the
                            // splash call.
                            new Handler().postDelayed(showLinkDialog, 264);
                        }
                    }
                });
            }

        };

        this.setContentView(R.layout.activity_main);

        // The screen is fixed to portrait.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        Button mapButton;


        // Each of the six groups gives a labelled button and a second button the same target. Both
        // open MapSelectActivity with the group's number, "1" to "6", as a string extra.
        mapButton = this.findViewById(R.id.Mdqkr7sk);
        // The label is the string resource followed by the group's number, such as " 1".
        mapButton.setText(this.getString(R.string.Tffpfhk6y6qyvd) + " 1");
        Button openButton1 = this.findViewById(R.id.wl2aesbp07j0wjyum);

        mapButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(
                    View view
            )
            {
                // MapSelectActivity reads this string extra under the same key to know which map
                // group was chosen.
                Intent intent = new Intent(MainActivity.this, MapSelectActivity.class);
                intent.putExtra("cnafb0qpvqvdz6sp", "1");
                MainActivity.this.startActivity(intent);
            }
        });
        openButton1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(
                    View view
            )
            {
                Intent intent = new Intent(MainActivity.this, MapSelectActivity.class);
                intent.putExtra("cnafb0qpvqvdz6sp", "1");
                MainActivity.this.startActivity(intent);
            }
        });

        // The mapButton variable is reused for each group. Listeners are set before it is
        // reassigned, so each keeps its own value.
        mapButton = this.findViewById(R.id.fmwkvnjdkqqm);
        mapButton.setText(this.getString(R.string.Tffpfhk6y6qyvd) + " 2");
        Button openButton2 = this.findViewById(R.id.Etnjojdmr8bj75w);

        mapButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(
                    View view
            )
            {
                Intent intent = new Intent(MainActivity.this, MapSelectActivity.class);
                intent.putExtra("cnafb0qpvqvdz6sp", "2");
                MainActivity.this.startActivity(intent);
            }
        });
        openButton2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(
                    View view
            )
            {
                Intent intent = new Intent(MainActivity.this, MapSelectActivity.class);
                intent.putExtra("cnafb0qpvqvdz6sp", "2");
                MainActivity.this.startActivity(intent);
            }
        });


        mapButton = this.findViewById(R.id.L7ewwc26e750);
        mapButton.setText(this.getString(R.string.Tffpfhk6y6qyvd) + " 3");
        Button openButton3 = this.findViewById(R.id.Ahfyi13oj);

        mapButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(
                    View view
            )
            {
                Intent intent = new Intent(MainActivity.this, MapSelectActivity.class);
                intent.putExtra("cnafb0qpvqvdz6sp", "3");
                MainActivity.this.startActivity(intent);
            }
        });
        openButton3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(
                    View view
            )
            {
                Intent intent = new Intent(MainActivity.this, MapSelectActivity.class);
                intent.putExtra("cnafb0qpvqvdz6sp", "3");
                MainActivity.this.startActivity(intent);
            }
        });


        mapButton = this.findViewById(R.id.Jwgyxsqkbpbg);
        mapButton.setText(this.getString(R.string.Tffpfhk6y6qyvd) + " 4");
        Button openButton4 = this.findViewById(R.id.a18jffthf33guxno);

        mapButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(
                    View view
            )
            {
                Intent intent = new Intent(MainActivity.this, MapSelectActivity.class);
                intent.putExtra("cnafb0qpvqvdz6sp", "4");
                MainActivity.this.startActivity(intent);
            }
        });
        openButton4.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(
                    View view
            )
            {
                Intent intent = new Intent(MainActivity.this, MapSelectActivity.class);
                intent.putExtra("cnafb0qpvqvdz6sp", "4");
                MainActivity.this.startActivity(intent);
            }
        });


        mapButton = this.findViewById(R.id.Hhlwakb);
        mapButton.setText(this.getString(R.string.Tffpfhk6y6qyvd) + " 5");
        Button openButton5 = this.findViewById(R.id.Uvhb1f9w);

        mapButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(
                    View view
            )
            {
                Intent intent = new Intent(MainActivity.this, MapSelectActivity.class);
                intent.putExtra("cnafb0qpvqvdz6sp", "5");
                MainActivity.this.startActivity(intent);
            }
        });
        openButton5.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(
                    View view
            )
            {
                Intent intent = new Intent(MainActivity.this, MapSelectActivity.class);
                intent.putExtra("cnafb0qpvqvdz6sp", "5");
                MainActivity.this.startActivity(intent);
            }
        });


        mapButton = this.findViewById(R.id.T6qpwuhy);
        mapButton.setText(this.getString(R.string.Tffpfhk6y6qyvd) + " 6");
        Button openButton6 = this.findViewById(R.id.Zhkwp4kjietxm);

        mapButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(
                    View view
            )
            {
                Intent intent = new Intent(MainActivity.this, MapSelectActivity.class);
                intent.putExtra("cnafb0qpvqvdz6sp", "6");
                MainActivity.this.startActivity(intent);
            }
        });
        openButton6.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(
                    View view
            )
            {
                Intent intent = new Intent(MainActivity.this, MapSelectActivity.class);
                intent.putExtra("cnafb0qpvqvdz6sp", "6");
                MainActivity.this.startActivity(intent);
            }
        });



    }

    @Override
    public boolean onOptionsItemSelected(
            MenuItem item
    )
    {
        Uri uri;

        // Unknown item ids fall through to the final return true as well.
        switch (item.getItemId())
        {
            // Opens a URL from string resources. Any failure to launch a viewer is ignored, and
            // the item still counts as handled.
            case (R.id.Qorkptr4whiz):
                uri = Uri.parse(this.getString(R.string.yuodoie));
                try
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                catch (Exception ie)
                {

                }
                return true;
            // Same as above, with the other URL resource.
            case (R.id.ohyppxijh0uscv):
                uri = Uri.parse(this.getString(R.string.Ixvxtgipgxyk));
                try
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                catch (Exception ie)
                {

                }
                return true;
            // Reopens the consent dialog with no callback: a button press saves a new choice, and
            // cancelling saves nothing.
            case R.id.quhfayoaf3miq3vx :
                try {
                    showConsentDialog(null);
                } catch (Exception ie) {

                }
                break;
        }
        return true;
    }
}
