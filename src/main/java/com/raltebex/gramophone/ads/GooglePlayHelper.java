/*
 * Static helpers that send the user to this app's store listing or a privacy page, load a banner
 * ad into a layout, and run two dialogs: a rating prompt and a config-driven update prompt.
 * Whether the rating prompt may appear is kept in the "customSetting" preferences under
 * "isShowRatingDialog". isShowRatingDialog reads it and defaults to true. neverShowRatingDialog
 * writes false, so showRateDialog offers the prompt until the user answers or cancels it. Both
 * dialogs reach the store through goToGooglePlay.
 */
package com.raltebex.gramophone.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.raltebex.gramophone.App;
import com.raltebex.gramophone.R;

import java.util.List;

public class GooglePlayHelper {
    /**
     * @param context: context
     * @param packageName: Package name of app
     */
    public static void goToGooglePlay(Context context, String packageName) {
        // If the store package is not installed, the listing opens as an https URL in whatever
        // handles ACTION_VIEW. Otherwise the market URL is pinned to the store app with
        // setPackage, so no chooser appears.
        if (!isAvailable(context, "com.android.vending")) {
            String url = "https://play.google.com/store/apps/details?id=" + packageName;
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(i);
        } else {
            try {
                String url = "market://details?id=" + packageName;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setPackage("com.android.vending");
                // NEW_TASK lets this start from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void goToPrivacyPolicy(Context context) {
        Uri uri = Uri.parse("https://privacy-policy.example/");
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(i);
    }

    /**
     * rootView must contain a view with id adView. Visibility changes only in onAdLoaded, so if no
     * ad loads the view keeps the visibility its layout gave it.
     */
    public static void initBannerAD(final View rootView) {
        final AdView mAdView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Check application is installed and available
     */
    private static boolean isAvailable(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        // Scans every installed package and compares names ignoring case. It returns false when
        // none match, as for "com.android.vending" on a device without the store.
        List<PackageInfo> pInfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pInfo.size(); i++) {
            if (pInfo.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }

    private static boolean isRatingAboveFourStar(RatingBar ratingBar) {
        // Strictly greater than 4, so a rating of exactly 4 does not count.
        return ratingBar.getRating() > 4;
    }

    public static boolean isShowRatingDialog(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("customSetting", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("isShowRatingDialog", true);
    }

    public static void neverShowRatingDialog(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("customSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isShowRatingDialog", false);
        editor.apply();
    }

    /**
     * Returns the stored flag as it was before this call, which is also whether the prompt was
     * shown.
     */
    public static boolean showRateDialog(Context context) {
        final boolean isShowRatingDialog = isShowRatingDialog(context);
        if (isShowRatingDialog) {
            showRatingDialog(context);
        }

        return isShowRatingDialog;
    }

    public static void showRatingDialog(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_rate, null);
        final RatingBar ratingBar = view.findViewById(R.id.rating_bar);
        //init dialog
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.RateDialogTheme);
        alertDialog.setTitle(" ");
        alertDialog.setView(view);
        //button

        alertDialog.setPositiveButton("Rate Me", (dialog, which) -> {
            if (isRatingAboveFourStar(ratingBar)) {
                GooglePlayHelper.neverShowRatingDialog(context);
                GooglePlayHelper.goToGooglePlay(context, App.getInstance().getPackageName());
            }
            GooglePlayHelper.neverShowRatingDialog(context);
        });

        alertDialog.setNegativeButton("Cancel", (dialog, which) -> GooglePlayHelper.neverShowRatingDialog(context));

        // Cancel and dismissing with back also store false, so each way of closing that is handled
        // here counts as an answer.
        alertDialog.setOnCancelListener(dialog -> GooglePlayHelper.neverShowRatingDialog(context));

        alertDialog.create().show();
    }

    public static void showUpdateDialog(Activity activity) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, R.style.RateDialogTheme);
        alertDialog.setTitle(DeviceUtil.getAppConfig().getUpdateTitle());
        alertDialog.setMessage(DeviceUtil.getAppConfig().getUpdateMessage());

        alertDialog.setPositiveButton("Go to Google Play", (dialog, which) -> {
            // The configured update link is appended after details?id=, so it has to be a package
            // name rather than a full URL.
            goToGooglePlay(activity, DeviceUtil.getAppConfig().getUpdateLink());
        });

        alertDialog.setNegativeButton("Cancel", (dialog, which) -> {
            // Under a forced update, declining closes the calling activity.
            if (DeviceUtil.getAppConfig().isForceUpdate()) {
                activity.finish();
            }
        });

        alertDialog.setOnCancelListener(dialog -> {
            if (DeviceUtil.getAppConfig().isForceUpdate()) {
                activity.finish();
            }
        });

        AlertDialog dialog = alertDialog.create();
        // Under a forced update, back presses and outside taps cannot dismiss the dialog, so its
        // two buttons are the only exits.
        dialog.setCancelable(!DeviceUtil.getAppConfig().isForceUpdate());
        dialog.show();
    }
}
