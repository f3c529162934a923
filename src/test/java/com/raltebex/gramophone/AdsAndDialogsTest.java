/*
 * Robolectric tests for the ad and dialog flows around MainActivity and SplashActivity: the
 * star-rating prompt and the store link it opens, the update dialog, the banner and the
 * privacy-policy menu entry, and the splash timing. A test that depends on configuration installs
 * an AppConfig in DeviceUtil, usually parsed by Gson from a JSON string, before building the
 * activity, because the activity acts on it during setup. resetConfig puts a default AppConfig
 * back around every test, so flags from one test never carry into the next.
 */
package com.raltebex.gramophone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RatingBar;

import com.google.gson.Gson;
import com.raltebex.gramophone.ads.AppConfig;
import com.raltebex.gramophone.ads.DeviceUtil;
import com.raltebex.gramophone.ads.GooglePlayHelper;
import com.raltebex.gramophone.ads.SplashActivity;
import com.raltebex.gramophone.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsAndDialogsTest {

    /**
     * This runs both before and after each test, because the config is set through a static
     * DeviceUtil call and would otherwise outlive a single test.
     */
    @Before
    @After
    public void resetConfig() {
        DeviceUtil.setAppConfig(new AppConfig());
    }

    /**
     * The config is installed first, and only then does the full create/start/resume lifecycle
     * run, so any dialog the activity opens from the config is already showing on return. Parsing
     * "{}" gives an AppConfig with default field values.
     */
    private static MainActivity mainActivity(String config) {
        DeviceUtil.setAppConfig(new Gson().fromJson(config, AppConfig.class));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The main looper is drained after the click, so the work the click posts (dismissing,
     * finishing the activity, starting intents) has run before the test asserts anything.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Rates with the given stars and returns the store link opened, or null. */
    private static String rate(MainActivity activity, float stars) {
        // ShadowAlertDialog tracks the most recently created AlertDialog, which here is the rating
        // dialog just shown.
        GooglePlayHelper.showRatingDialog(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(stars);
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getPackage() + " " + intent.getDataString();
    }

    @Test
    public void rateMeOpensTheStoreAboveFourStarsThroughThePlayStoreWhenInstalled() {
        MainActivity activity = mainActivity("{}");
        String id = activity.getPackageName();
        // Four stars opens nothing. Five stars opens the web store URL with no target package,
        // because no Play Store package is installed yet.
        assertNull(rate(activity, 4));
        assertEquals("null https://play.google.com/store/apps/details?id=" + id, rate(activity, 5));

        // Once a package named com.android.vending is installed, the link becomes a market: URI
        // aimed at that package.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(store);
        assertEquals("com.android.vending market://details?id=" + id, rate(activity, 5));
    }

    @Test
    public void updateDialogCanOnlyBeCancelledWhenNotForced() {
        // An updateLink in the config makes the activity show the update dialog at startup, titled
        // from updateTitle.
        MainActivity optional = mainActivity("{\"updateLink\":\"new.app\",\"updateTitle\":\"New\"}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).isCancelable());
        // Declining an optional update leaves the activity running. With forceUpdate true, the
        // dialog is not cancelable and declining finishes the activity.
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(optional.isFinishing());

        MainActivity forced = mainActivity("{\"updateLink\":\"new.app\",\"forceUpdate\":true}");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(forced.isFinishing());
    }

    @Test
    public void mainActivityShowsTheBannerOnceLoadedAndOffersThePrivacyPolicy() {
        // Only create() runs here, not the full setup, so the banner can be seen still hidden
        // until the main looper runs the queued work that shows it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        View banner = activity.findViewById(R.id.adView);
        assertEquals(View.GONE, banner.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // With the default config, no alert dialog is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The PopupMenu serves only as a source of an empty Menu for onCreateOptionsMenu to fill.
        Menu menu = new PopupMenu(activity, banner).getMenu();
        activity.onCreateOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.action_privacy_policy);
        assertEquals("Privacy policy", item.getTitle().toString());
        assertTrue(activity.onOptionsItemSelected(item));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://privacy-policy.example/", intent.getDataString());
    }

    @Test
    public void splashLoadsTheInterstitialAfterTheAdsSdkAndOpensMainAfterFourSeconds() {
        // At 3900 ms the interstitial has logged as loaded, but MainActivity has not started. The
        // next 200 ms passes the 4000 ms mark, after which MainActivity is launched and the splash
        // finishes.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals("Interstitial loaded: interstitial", ShadowLog.getLogsForTag("Ads").get(0).msg);
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
