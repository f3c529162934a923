/*
 * Drives the app's real launch path in one Robolectric test and prints the visible text as a smoke
 * check; it asserts nothing. start resolves the launcher activity through the package manager and
 * runs it. It moves the main looper's clock so the delayed handover fires, builds MainActivity
 * from the intent that was started, and dumps the view tree through printTexts. The optional
 * search step pumps the same looper until the results settle.
 */
package com.raltebex.gramophone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.raltebex.gramophone.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

/**
 * Starts the app under Robolectric as Android would: launches the LAUNCHER activity, lets 4 s
 * pass, follows the intent it started and prints what MainActivity shows. With -Dquery and
 * -Dengine (jm, xm, sc, yt) it then types the query, picks the engine, taps Search and prints
 * the rows or the warning. Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // resolveActivity gives null when the package declares no launcher activity, and the next
        // line then throws a NullPointerException.
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(context, info.activityInfo.name);
        // The class is loaded by the name the manifest declares, so the test follows whichever
        // activity is the launcher.
        Activity welcome = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher)
                .setup().get();
        // The main looper only runs delayed posts when its clock is moved, so 4 s are idled to let
        // the welcome screen's handover run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // This takes the first intent the welcome screen started. It is built as MainActivity
        // whatever component it names.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs what MainActivity posted during setup before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + main.getClass().getSimpleName() + " ==");
        printTexts(main.getWindow().getDecorView());

        String query = System.getProperty("query");
        if (query == null) {
            return;
        }
        // An unset engine falls back to jm. The spinner position is the code's index in
        // R.array.engine_codes, so the fourth code gives position 3, and a code missing from the
        // array gives -1.
        String engine = System.getProperty("engine", "jm");
        ((EditText) main.findViewById(R.id.query)).setText(query);
        ((Spinner) main.findViewById(R.id.engine)).setSelection(
                Arrays.asList(main.getResources().getStringArray(R.array.engine_codes)).indexOf(engine));
        main.findViewById(R.id.search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits at most 100 rounds of 100 ms, about 10 s. It stops as soon as the progress view
        // hides, a row appears or the warning shows.
        for (int i = 0; i < 100 && main.findViewById(R.id.progress).isShown()
                && ((ViewGroup) main.findViewById(R.id.recycler_view)).getChildCount() == 0
                && !main.findViewById(R.id.tv_warning_message).isShown(); i++) {
            // The real sleep gives threads off the main looper time to work; the idle then runs
            // whatever they posted back.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("== search \"" + query + "\" on " + engine + " ==");
        printTexts(main.findViewById(R.id.container));
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is hidden, so a hidden group skips its
        // whole subtree.
        if (!view.isShown()) {
            return;
        }
        // EditText and Button are TextViews as well, so the typed query and button labels print
        // too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
