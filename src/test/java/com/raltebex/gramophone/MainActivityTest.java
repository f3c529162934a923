/*
 * Robolectric end-to-end tests for MainActivity's search screen. They cover config loading at
 * launch, searching each engine, keyword filtering, empty and failed results with retry, playing
 * from a row, stream lookup and padding for YouTube and SoundCloud rows, and playlists and
 * favourites. Every endpoint named in URLS points at one MockWebServer through system properties,
 * and stream lookups use items registered on ServiceList. setUp binds a real MusicService, so
 * MusicPlayerRemote reaches an actual service. search() creates the activity lazily, so a test can
 * install its config first, and setting activity to null forces a fresh activity on the next
 * search.
 */
package com.raltebex.gramophone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.raltebex.gramophone.ads.AppConfig;
import com.raltebex.gramophone.ads.DeviceUtil;
import com.raltebex.gramophone.ads.IPConfig;
import com.raltebex.gramophone.ads.WelcomeActivity;
import com.raltebex.gramophone.helper.MusicPlayerRemote;
import com.raltebex.gramophone.model.SearchMusicBean;
import com.raltebex.gramophone.service.MusicService;
import com.raltebex.gramophone.ui.fragments.SearchMusicFragment;
import com.raltebex.gramophone.util.MusicUtil;
import com.raltebex.gramophone.util.PlaylistsUtil;
import com.raltebex.gramophone.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowLog;
import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The names of the system properties that setUp points at the mock server's base URL. tearDown
     * leaves them in place, and the next setUp overwrites them.
     */
    private static final String[] URLS = {NetworkManager.JAMENDO_URL, NetworkManager.XIAMI_URL,
            NetworkManager.IP_CONFIG_URL, NetworkManager.APP_CONFIG_URL};

    private final MockWebServer server = new MockWebServer();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        for (String url : URLS) {
            System.setProperty(url, server.url("/").toString());
        }
        DeviceUtil.setAppConfig(new AppConfig());
        DeviceUtil.setIpinfo(new IPConfig());
        ServiceList.YouTube.clearStreams();
        ServiceList.SoundCloud.clearStreams();
        // A real MusicService is built and its binder registered for that component, so a
        // bindService call for MusicService connects to this instance.
        MusicService service = Robolectric.setupService(MusicService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class), service.onBind(null));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // These remove the proxy settings made in eachEngineSearchesItsSource, so later tests
        // connect directly.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Like a plain poll, but each round also moves the main looper clock forward 20 ms, so delayed
     * main-thread work becomes due as well. After about 200 rounds (roughly 4 s), the final
     * assertion decides the result.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String jamendo(String... titleArtist) {
        StringBuilder results = new StringBuilder();
        for (int i = 0; i < titleArtist.length; i += 2) {
            results.append(i == 0 ? "" : ",").append("{\"id\":").append(i).append(",\"name\":\"").append(titleArtist[i])
                    .append("\",\"artist_name\":\"").append(titleArtist[i + 1]).append("\",\"audio\":\"http://a/").append(i).append("\"}");
        }
        return "{\"headers\":{\"code\":0},\"results\":[" + results + "]}";
    }

    private TextView warning() {
        return activity.findViewById(R.id.tv_warning_message);
    }

    /**
     * The activity is built on first use only, so a test can change config or IP info before its
     * first search.
     */
    private List<String> search(String query, String engine) throws InterruptedException {
        if (activity == null) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        ((EditText) activity.findViewById(R.id.query)).setText(query);
        ((Spinner) activity.findViewById(R.id.engine)).setSelection(
                Arrays.asList(activity.getResources().getStringArray(R.array.engine_codes)).indexOf(engine));
        activity.findViewById(R.id.search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shown();
    }

    /**
     * Waits until rows appear or the warning is shown, then reads each row as "title/text". Rows
     * are collected only while the list itself is shown, so a hidden list with leftover children
     * yields an empty result.
     */
    private List<String> shown() throws InterruptedException {
        ViewGroup list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() > 0 || warning().isShown());
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.title)).getText() + "/" + ((TextView) row.findViewById(R.id.text)).getText());
        }
        return rows;
    }

    @Test
    public void launchStoresTheConfigAndAFailedConfigKeepsTheOldOne() throws Exception {
        DeviceUtil.setIpinfo(null);
        // The dispatcher answers the IP path /json and the config path /config.json by request
        // path. Any other path gets an empty JSON object.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getPath()) {
                    case "/json":
                        return new MockResponse().setBody("{\"ip\":\"10.0.0.1\"}");
                    case "/config.json":
                        return new MockResponse().setBody("{\"jamendoID\":\"client\"}");
                    default:
                        return new MockResponse().setBody("{}");
                }
            }
        });
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The launch should store jamendoID "client" and mark the device valid, using exactly
        // three requests.
        waitFor(() -> "client".equals(DeviceUtil.getAppConfig().getJamendoID()) && DeviceUtil.isValidDevice());
        assertEquals(3, server.getRequestCount());

        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(500);
            }
        });
        // With every response now an HTTP 500, a second launch makes three more requests (6 in
        // total). The stored AppConfig is still the earlier object, so a failed fetch does not
        // replace it.
        AppConfig config = DeviceUtil.getAppConfig();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        waitFor(() -> server.getRequestCount() == 6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(config, DeviceUtil.getAppConfig());
    }

    @Test
    public void searchShowsJamendoRowsAndReplacesThePreviousSearch() throws Exception {
        // The config's jamendoID is sent as the client_id query parameter, as checked below.
        DeviceUtil.setAppConfig(new Gson().fromJson("{\"jamendoID\":\"client\"}", AppConfig.class));
        server.enqueue(new MockResponse().setBody(jamendo("Love Me", "Ann", "Lovely", "Bob")));
        assertEquals(Arrays.asList("Love Me/Ann", "Lovely/Bob"), search("love", "jm"));
        RecordedRequest request = server.takeRequest();
        assertEquals("client", request.getRequestUrl().queryParameter("client_id"));
        assertEquals("love", request.getRequestUrl().queryParameter("search"));
        // The search also logs an analytics event whose message starts with "event Jamendo".
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("event Jamendo"));

        server.enqueue(new MockResponse().setBody(jamendo("Blue", "Cy")));
        assertEquals(Collections.singletonList("Blue/Cy"), search("blue", "jm"));
        // The container still holds a single child, so the second search replaced the first result
        // view instead of adding another.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.container)).getChildCount());
    }

    @Test
    public void eachEngineSearchesItsSource() throws Exception {
        // This response feeds the xm engine. The query is sent as the key parameter, and rows show
        // song_name/artist_name.
        server.enqueue(new MockResponse().setBody("{\"state\":0,\"data\":{\"songs\":[{\"song_id\":\"7\",\"song_name\":\"Xm\","
                + "\"album_name\":\"Album\",\"artist_name\":\"Singer\",\"listen_file\":\"http://x/1.mp3\"}]}}"));
        assertEquals(Collections.singletonList("Xm/Singer"), search("xm", "xm"));
        assertEquals("xm", server.takeRequest().getRequestUrl().queryParameter("key"));

        ServiceList.YouTube.addStream(new StreamInfoItem("http://yt/1", "Tube Song", "Uploader", 60, null),
                Collections.singletonList(new AudioStream("http://yt/1.m4a")));
        ServiceList.SoundCloud.addStream(new StreamInfoItem("http://sc/1", "Cloud", "Tube Fan", 60, null),
                Collections.singletonList(new AudioStream("http://sc/1.mp3")));
        // Rows for both stream engines show the item name and its uploader.
        assertEquals(Collections.singletonList("Tube Song/Uploader"), search("TUBE", "yt"));
        assertEquals(Collections.singletonList("Cloud/Tube Fan"), search("tube", "sc"));

        // With an HTTP proxy configured, the xm search shows "No results found." and the server
        // still counts only its first request, so no second xm request reached it.
        System.setProperty("http.proxyHost", "proxy");
        System.setProperty("http.proxyPort", "8080");
        assertEquals(Collections.emptyList(), search("xm", "xm"));
        assertEquals("No results found.", warning().getText().toString());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void anUnverifiedDeviceAlwaysSearchesJamendo() throws Exception {
        // Without IP info the device is unverified, so a yt search still goes to Jamendo, seen as
        // a request path starting with /tracks.
        DeviceUtil.setIpinfo(null);
        server.enqueue(new MockResponse().setBody(jamendo("Jm", "Artist")));
        assertEquals(Collections.singletonList("Jm/Artist"), search("tube", "yt"));
        assertTrue(server.takeRequest().getPath().startsWith("/tracks"));
    }

    @Test
    public void keywordFilterDropsBlockedNamesAndWords() throws Exception {
        // keywordFilter "badband-worse" drops the "Bad Band" row, whose case and spacing differ
        // from "badband". Two more rows are dropped by names and words that are not in the config,
        // so only "Kept/Ann" is left.
        DeviceUtil.setAppConfig(new Gson().fromJson("{\"keywordFilter\":\"badband-worse\"}", AppConfig.class));
        server.enqueue(new MockResponse().setBody(jamendo("Song", "Bruno Mars", "Song", "Bad Band", "Sex Song", "Ann",
                "Kept", "Ann")));
        assertEquals(Collections.singletonList("Kept/Ann"), search("song", "jm"));
    }

    @Test
    public void noResultsAndNetworkErrorWithRetry() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"headers\":{\"code\":0},\"results\":[]}"));
        assertEquals(Collections.emptyList(), search("none", "jm"));
        assertEquals("No results found.", warning().getText().toString());
        // The no-results message is not clickable, unlike the network-error message below.
        assertFalse(warning().isClickable());

        // Dropping the connection at once produces the network-error message, and tapping it
        // repeats the search.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        assertEquals(Collections.emptyList(), search("again", "jm"));
        assertEquals("Network error. Tap to load again.", warning().getText().toString());

        server.enqueue(new MockResponse().setBody(jamendo("Again", "Ann")));
        // Tapping the warning reruns the last query. After two earlier requests are discarded, the
        // next one carries search=again, and no further request arrives within 10 ms.
        warning().performClick();
        assertEquals(Collections.singletonList("Again/Ann"), shown());
        server.takeRequest();
        server.takeRequest();
        assertEquals("again", server.takeRequest().getRequestUrl().queryParameter("search"));
        assertNull(server.takeRequest(10, TimeUnit.MILLISECONDS));
    }

    private View row(int position) {
        return ((ViewGroup) activity.findViewById(R.id.recycler_view)).getChildAt(position);
    }

    /**
     * Each URL is registered as 1000 ms long with no preparation delay, so playback of these
     * sources can start and run to completion.
     */
    private static void media(String... urls) {
        for (String url : urls) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    @Test
    public void tappingARowPlaysTheQueueFromThatRow() throws Exception {
        // These match jamendo()'s audio URLs for three pairs: the title indices 0, 2 and 4.
        media("http://a/0", "http://a/2", "http://a/4");
        server.enqueue(new MockResponse().setBody(jamendo("A", "x", "B", "x", "C", "x")));
        search("abc", "jm");
        // Tapping the second row plays the queue starting at B. After 1100 ms, past B's 1000 ms
        // length, the service has moved on to C.
        row(1).performClick();
        assertEquals("Playing...", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("B", MusicPlayerRemote.musicService.getCurrentSong().title);
        assertTrue(MusicPlayerRemote.musicService.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("C", MusicPlayerRemote.musicService.getCurrentSong().title);
    }

    /**
     * Reads the fragment's private mSearchMusicBeans by reflection and returns the stream URLs of
     * the bean at that position. It returns an empty list when the bean has no ytlist yet.
     */
    @SuppressWarnings("unchecked")
    private List<String> streamsOfRow(int position) {
        SearchMusicFragment fragment = (SearchMusicFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        try {
            java.lang.reflect.Field beans = SearchMusicFragment.class.getDeclaredField("mSearchMusicBeans");
            beans.setAccessible(true);
            SearchMusicBean bean = ((List<SearchMusicBean>) beans.get(fragment)).get(position);
            List<String> urls = new ArrayList<>();
            for (int i = 0; bean.ytlist != null && i < bean.ytlist.size(); i++) {
                urls.add(bean.ytlist.get(i).url);
            }
            return urls;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void streamRowsLookTheirStreamsUpPadThemAndPlayTheFirst() throws Exception {
        // Three YouTube items, with one, two and zero streams.
        media("http://yt/a", "http://yt/b", "http://sc/a");
        ServiceList.YouTube.addStream(new StreamInfoItem("http://yt/1", "One", "u", 60, null),
                Collections.singletonList(new AudioStream("http://yt/a")));
        ServiceList.YouTube.addStream(new StreamInfoItem("http://yt/2", "Two", "u", 60, null),
                Arrays.asList(new AudioStream("http://yt/a"), new AudioStream("http://yt/b")));
        ServiceList.YouTube.addStream(new StreamInfoItem("http://yt/3", "None", "u", 60, null), Collections.emptyList());
        search("o", "yt");
        row(0).performClick();
        waitFor(() -> MusicPlayerRemote.musicService.isPlaying());
        assertEquals("http://yt/a", MusicPlayerRemote.musicService.getCurrentSong().data);
        // Each looked-up row holds three URLs, padded by repeating the last one: [a] becomes
        // [a,a,a] and [a,b] becomes [a,b,b].
        assertEquals(Arrays.asList("http://yt/a", "http://yt/a", "http://yt/a"), streamsOfRow(0));
        row(1).performClick();
        waitFor(() -> !streamsOfRow(1).isEmpty());
        assertEquals(Arrays.asList("http://yt/a", "http://yt/b", "http://yt/b"), streamsOfRow(1));

        // An item with no streams gives an "Error" toast. After the registered streams are
        // cleared, tapping row 0 again gives "Play failed".
        row(2).performClick();
        waitFor(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        ServiceList.YouTube.clearStreams();
        row(0).performClick();
        waitFor(() -> "Play failed".equals(ShadowToast.getTextOfLatestToast()));

        ServiceList.SoundCloud.addStream(new StreamInfoItem("http://sc/1", "Cloud", "u", 60, null),
                Collections.singletonList(new AudioStream("http://sc/a")));
        search("cloud", "sc");
        row(0).performClick();
        waitFor(() -> "http://sc/a".equals(MusicPlayerRemote.musicService.getCurrentSong().data));

        // The lookup completes after the view was recreated and its new search cleared the list.
        ServiceList.YouTube.addStream(new StreamInfoItem("http://yt/2", "Two", "u", 60, null),
                Collections.singletonList(new AudioStream("http://yt/b")));
        search("two", "yt");
        List<Runnable> tasks = new ArrayList<>();
        // AsyncTask work goes into tasks instead of running, so the lookup started by the click
        // can be run by hand after the fragment's view has been recreated.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        row(0).performClick();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        tasks.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        // Playback still uses the stream that the delayed lookup found for row 0.
        assertEquals("http://yt/b", MusicPlayerRemote.musicService.getCurrentSong().data);
    }

    @Test
    public void addToANewPlaylistThatOutlivesARestartAndToggleAFavourite() throws Exception {
        server.enqueue(new MockResponse().setBody(jamendo("A", "x", "B", "x")));
        search("ab", "jm");
        // The add-to-list dialog starts with a single entry. Choosing it opens a name prompt whose
        // EditText sits in the custom frame, and confirming creates "Road" containing A.
        row(0).findViewById(R.id.add_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog list = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, list.getListView().getCount());
        shadowOf(list.getListView()).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog name = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((FrameLayout) name.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("Road");
        name.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        // Clearing activity makes search build a new one, so the playlist has to outlive the first
        // activity.
        activity = null;
        server.enqueue(new MockResponse().setBody(jamendo("A", "x", "B", "x")));
        search("ab", "jm");
        row(1).findViewById(R.id.add_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // After the restart, "Road" appears at position 1. Adding B to it leaves the playlist
        // holding A, then B.
        assertEquals("Road", list.getListView().getItemAtPosition(1));
        shadowOf(list.getListView()).performItemClick(1);
        assertEquals(Arrays.asList("A", "B"), titles(PlaylistsUtil.getPlaylistSongs(activity, "Road")));

        // The favourite button toggles: the first tap adds A to MusicUtil.FAVORITES and the second
        // removes it.
        row(0).findViewById(R.id.favorite).performClick();
        assertEquals(Collections.singletonList("A"), titles(PlaylistsUtil.getPlaylistSongs(activity, MusicUtil.FAVORITES)));
        row(0).findViewById(R.id.favorite).performClick();
        assertEquals(Collections.emptyList(), titles(PlaylistsUtil.getPlaylistSongs(activity, MusicUtil.FAVORITES)));
    }

    private static List<String> titles(List<com.raltebex.gramophone.model.Song> songs) {
        List<String> titles = new ArrayList<>();
        for (com.raltebex.gramophone.model.Song song : songs) {
            titles.add(song.title);
        }
        return titles;
    }
}
