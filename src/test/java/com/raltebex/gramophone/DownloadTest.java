/*
 * Robolectric tests for the download paths. A Jamendo row or a Song is enqueued directly with
 * DownloadManager. YouTube and SoundCloud rows first look up their audio streams behind a progress
 * dialog and then offer a QualiyDialog. A bean with several streams holds the third option back
 * until a rewarded ad has been watched. Each download is checked as the request URI plus a Music/
 * relative destination. Jamendo responses come from a MockWebServer set under the
 * NetworkManager.JAMENDO_URL system property, and stream lookups use streams registered on
 * ServiceList.
 */
package com.raltebex.gramophone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.raltebex.gramophone.ads.AdmobVideoManager;
import com.raltebex.gramophone.ads.AppConfig;
import com.raltebex.gramophone.ads.DeviceUtil;
import com.raltebex.gramophone.ads.IPConfig;
import com.raltebex.gramophone.ads.QualiyDialog;
import com.raltebex.gramophone.download.DownloadHandler;
import com.raltebex.gramophone.download.YTAudioBean;
import com.raltebex.gramophone.model.SearchMusicBean;
import com.raltebex.gramophone.model.Song;
import com.raltebex.gramophone.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private final MockWebServer server = new MockWebServer();
    private MainActivity activity;
    private ShadowDownloadManager downloads;

    @Before
    public void setUp() throws Exception {
        // This resets the cached AdmobVideoManager instance and the MobileAds rewarded ad, so each
        // test starts without a loaded or rewarded ad. Setting a field with a null target only
        // works for static fields.
        for (Field f : new Field[]{AdmobVideoManager.class.getDeclaredField("instance"),
                MobileAds.class.getDeclaredField("rewardedVideoAd")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        server.start();
        // The mock server address is installed before the activity is built, and tearDown clears
        // it.
        System.setProperty(NetworkManager.JAMENDO_URL, server.url("/").toString());
        // Each test starts from a default config and a non-null IPConfig. tearDown sets the IP
        // info back to null.
        DeviceUtil.setAppConfig(new AppConfig());
        DeviceUtil.setIpinfo(new IPConfig());
        ServiceList.YouTube.clearStreams();
        ServiceList.SoundCloud.clearStreams();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The shadow records enqueued requests, so the tests read the URI and destination without
        // any transfer taking place.
        downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        System.clearProperty(NetworkManager.JAMENDO_URL);
        DeviceUtil.setIpinfo(null);
    }

    /**
     * Results arrive from background threads, so this polls up to 200 times with a 20 ms sleep
     * each (about 4 s). Each round drains the main looper so that posted UI updates run. The test
     * fails if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The engine is chosen by finding its code in R.array.engine_codes and using that index as the
     * spinner position. The helper then searches, waits for the first row and taps that row's
     * download button.
     */
    private void searchAndDownload(String query, String engine) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.query)).setText(query);
        ((Spinner) activity.findViewById(R.id.engine)).setSelection(
                Arrays.asList(activity.getResources().getStringArray(R.array.engine_codes)).indexOf(engine));
        activity.findViewById(R.id.search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.download).performClick();
    }

    private String lastRequest() {
        // Describes the newest request as "uri -> Music/file". The path is cut at the last
        // "/Music/", and the +1 skips the leading slash. For example, .../Music/Love - Ann.mp3
        // becomes Music/Love - Ann.mp3, so the storage root does not matter.
        ShadowDownloadManager.ShadowRequest r = shadowOf(downloads.getRequest(downloads.getRequestCount() - 1));
        String path = r.getDestination().getPath();
        return r.getUri() + " -> " + path.substring(path.lastIndexOf("/Music/") + 1);
    }

    @Test
    public void jamendoRowDownloadsIntoMusicAndOnlyTheFirstDownloadAsksForARating() throws Exception {
        // A single Jamendo result. Its file name becomes "name - artist_name.mp3".
        server.enqueue(new MockResponse().setBody("{\"headers\":{\"code\":0},\"results\":[{\"id\":1,\"name\":\"Love\","
                + "\"artist_name\":\"Ann\",\"audio\":\"http://a/1.mp3\"}]}"));
        searchAndDownload("love", "jm");
        assertEquals("Downloading...", ShadowToast.getTextOfLatestToast());
        assertEquals("http://a/1.mp3 -> Music/Love - Ann.mp3", lastRequest());
        // The first download also opens a rating dialog. Dismissing it with the negative button
        // lets the test show that a later download opens no new one.
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rating.isShowing());
        rating.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // For a Song, the second part of the file name is the album ("Album"), not the artist
        // ("Bob").
        DownloadHandler.downloadMusic(activity, new Song(2, "Song", 1, 1, 1, "http://s/2.mp3", 1, 1, "Album", 1, "Bob"));
        assertEquals(2, downloads.getRequestCount());
        assertEquals("http://s/2.mp3 -> Music/Song - Album.mp3", lastRequest());
        // The latest dialog is still the same object, so no second rating dialog was created.
        assertSame(rating, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void youTubeAndSoundCloudRowsLookUpTheirStreamsThenOfferQualities() throws Exception {
        ServiceList.YouTube.addStream(new StreamInfoItem("http://yt/1", "Tube", "Up", 60, null),
                Arrays.asList(new AudioStream("http://yt/1.m4a"), new AudioStream("http://yt/1.webm")));
        ServiceList.SoundCloud.addStream(new StreamInfoItem("http://sc/1", "Cloud", "Up", 60, null),
                Arrays.asList(new AudioStream("http://sc/1.mp3")));
        // Each case holds the query, the engine code, the title expected in the dialog, and the
        // URL expected from the first quality option. YouTube offers two streams, and download1
        // takes the first (.m4a).
        String[][] cases = {{"tube", "yt", "Tube", "http://yt/1.m4a"}, {"cloud", "sc", "Cloud", "http://sc/1.mp3"}};
        for (String[] c : cases) {
            searchAndDownload(c[0], c[1]);
            // While the lookup runs, a "Loading..." ProgressDialog is showing. It has been
            // dismissed by the time the QualiyDialog appears.
            ProgressDialog spinner = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertTrue(spinner.isShowing());
            assertEquals("Loading...", shadowOf(spinner).getMessage());
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof QualiyDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertFalse(spinner.isShowing());
            assertEquals("Select Quality:" + c[2], ((TextView) dialog.findViewById(R.id.title)).getText().toString());
            dialog.findViewById(R.id.download1).performClick();
            assertFalse(dialog.isShowing());
            // The file name is "title - uploader.mp3", for example Tube - Up.mp3.
            assertEquals(c[3] + " -> Music/" + c[2] + " - Up.mp3", lastRequest());
        }
    }

    @Test
    public void optionsTwoAndThreeWaitForAWatchedRewardedAd() throws Exception {
        // Because setUp cleared the static instance, this creates a fresh manager whose rewarded
        // and loaded flags the test then checks.
        AdmobVideoManager ads = AdmobVideoManager.getInstance();
        shadowOf(Looper.getMainLooper()).idle();
        // A bean with three streams, built by hand. The dialog labels its third option "Watch Ad".
        SearchMusicBean bean = new SearchMusicBean();
        bean.channel = "rc";
        bean.title = "Rc";
        bean.ytlist = new ArrayList<>();
        for (String url : new String[]{"http://rc/1", "http://rc/2", "http://rc/3"}) {
            YTAudioBean audio = new YTAudioBean();
            audio.url = url;
            bean.ytlist.add(audio);
        }
        DownloadHandler.downloadMusic(activity, bean);
        QualiyDialog dialog = (QualiyDialog) ShadowDialog.getLatestDialog();
        assertEquals("Select Quality:Rc", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        TextView third = dialog.findViewById(R.id.download3);
        assertEquals("Watch Ad", third.getText().toString());

        // download2 is tapped first, but the request count below stays 0. Tapping the third option
        // only shows a toast and starts loading the ad.
        dialog.findViewById(R.id.download2).performClick();
        third.performClick();
        assertEquals("Loading ad......", ShadowToast.getTextOfLatestToast());
        // Before the looper runs, the ad is neither loaded nor rewarded. After idling it is both,
        // the dialog stays open and the button reads "Download Now".
        assertFalse(ads.isRewarded() || ads.isLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ads.isRewarded() && ads.isLoaded() && dialog.isShowing());
        assertEquals("Download Now", third.getText().toString());
        assertEquals(0, downloads.getRequestCount());

        // The second tap, made after the reward, enqueues the third stream and closes the dialog.
        third.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(lastRequest().startsWith("http://rc/3 -> "));
    }
}
