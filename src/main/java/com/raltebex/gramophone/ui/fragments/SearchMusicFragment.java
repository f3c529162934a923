package com.raltebex.gramophone.ui.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.raltebex.gramophone.IApiService;
import com.raltebex.gramophone.NetworkManager;
import com.raltebex.gramophone.R;
import com.raltebex.gramophone.ads.DeviceUtil;
import com.raltebex.gramophone.ads.FirebaseUtil;
import com.raltebex.gramophone.dialogs.AddToPlaylistDialog;
import com.raltebex.gramophone.download.DownloadHandler;
import com.raltebex.gramophone.download.MusicManager;
import com.raltebex.gramophone.download.MusicSearch;
import com.raltebex.gramophone.download.XmBean;
import com.raltebex.gramophone.download.YTAudioBean;
import com.raltebex.gramophone.download.YTGetAudios;
import com.raltebex.gramophone.helper.MusicPlayerRemote;
import com.raltebex.gramophone.model.MyMp3Song;
import com.raltebex.gramophone.model.QQMusic.QBean;
import com.raltebex.gramophone.model.RildsTrackBean;
import com.raltebex.gramophone.model.SearchMusicBean;
import com.raltebex.gramophone.model.Song;
import com.raltebex.gramophone.model.jamendo.ResultBean;
import com.raltebex.gramophone.util.MusicUtil;
import com.raltebex.gramophone.views.IconImageView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchMusicFragment extends Fragment {
    private static final String ARG_QUERY = "ARG_QUERY";
    private static final String ARG_ENGINE = "ARG_ENGINE";

    private String mStrEngine;
    private String mStrQuery;
    private ArrayList<MyMp3Song> mMyMp3Songs = new ArrayList<>();
    private ArrayList<SearchMusicBean> mSearchMusicBeans = new ArrayList<>();
    private HomeAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private CircularProgressBar mCircularProgressBar;
    private ProgressDialog progressDialog;

    private TextView mWarningMessage;
    private AppCompatActivity mActivity;

    private void retrySearch(View view) {
        searchMusic(mStrQuery);
    }

    /**
     * Removes results whose title or artist contains a blocked name, or whose title contains a
     * blocked word, and returns true only if at least one result is left. Blocked names are the
     * built-in list plus the remote config filter split on "-". Blocked words are checked against
     * the title only, never the artist.
     */
    private boolean filterKeyword() {
        final Iterator<SearchMusicBean> iterator = mSearchMusicBeans.iterator();
        String[] blockedNames = {"brunomars", "rycooder", "kwesiarthur", "johnsykes-shredz"};
        if (!TextUtils.isEmpty(DeviceUtil.getAppConfig().getKeywordFilter())) {
            // Because the config string is split on "-", a configured entry can never contain a
            // hyphen itself. An empty or missing filter leaves only the built-in names.
            String[] strKeyword = DeviceUtil.getAppConfig().getKeywordFilter().split("-");
            if (strKeyword != null && strKeyword.length > 0) {
                String[] strings = new String[blockedNames.length + strKeyword.length];
                System.arraycopy(blockedNames, 0, strings, 0, blockedNames.length);
                System.arraycopy(strKeyword, 0, strings, blockedNames.length, strKeyword.length);
                blockedNames = strings;
            }
        }
        String[] blockedWords = {"fuck", "sex", "ass", "moron", "idiot", "punk", "bitch"};
        while (iterator.hasNext()) {
            SearchMusicBean next = iterator.next();
            if (isContainsKeyword(next.title, blockedNames) || isContainsKeyword(next.artistName, blockedNames) || isContainsKeyword(next.title, blockedWords)) {
                iterator.remove();
            }
        }
        return mSearchMusicBeans != null && mSearchMusicBeans.size() != 0;
    }

    /**
     * Builds a non-local Song from the result at position, with the numeric fields fixed at 100.
     * If reading the image throws, the image becomes a single space instead of null.
     */
    private Song getCurrentSong(int position) {
        final SearchMusicBean searchMusicBean = mSearchMusicBeans.get(position);
        Song song = new Song(searchMusicBean.id, searchMusicBean.getTitle(), 100, 100, searchMusicBean.getDuration(),
                searchMusicBean.downloadUrl, 100L, 100, searchMusicBean.getArtistName(), 100, "");
        song.isLocalSong = Boolean.FALSE;
        try {
            song.songImages = searchMusicBean.getImage();
        } catch (Exception e) {
            song.songImages = " ";
            e.printStackTrace();
        }
        return song;
    }

    private void initView(View view) {
        mWarningMessage = view.findViewById(R.id.tv_warning_message);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mCircularProgressBar = view.findViewById(R.id.progress);
        mCircularProgressBar.setClickable(true);
        mWarningMessage.setVisibility(View.GONE);
        // Tapping the warning repeats the last stored query. It only responds while
        // showWarningMessage has made it clickable.
        mWarningMessage.setOnClickListener(this::retrySearch);
    }

    private boolean isContainsKeyword(String s, String[] str) {
        if (TextUtils.isEmpty(s)) return false;
        // Spaces and hyphens are stripped and the text is lowercased before a plain substring
        // test, so "Bruno Mars" becomes "brunomars" and matches. A keyword also matches when it
        // sits inside a longer word. Keywords themselves are not lowercased, so only lowercase
        // keywords can ever match.
        s = s.replaceAll("[ -]", "").toLowerCase();
        for (String k : str) {
            if (s.contains(k)) {
                return true;
            }
        }
        return false;
    }

    public static SearchMusicFragment newInstance(String mStrQuery, String mStrEngine) {
        SearchMusicFragment fragment = new SearchMusicFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_QUERY, mStrQuery);
        bundle.putString(ARG_ENGINE, mStrEngine);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void playMusic(int position) {
        Toast.makeText(mActivity, "Playing...", Toast.LENGTH_SHORT).show();
        List<Song> playList = new ArrayList<>();
        switch (mSearchMusicBeans.get(position).channel) {
            // "yt" and "rc" items both resolve their stream through the YouTube lookup, and "sc"
            // through the SoundCloud lookup. Each of these queues only the single tapped song.
            case "yt":
            case "rc":
                playYoutubeMusic(position);
                break;
            case "sc":
                playSoundcloudMusic(position);
                break;
            default:
                // Queues every result from the tapped one to the end, with the tapped song at
                // index 0. Tapping position 3 of 10 results queues 7 songs and starts the first.
                for (int i = position; i < mSearchMusicBeans.size(); i++) {
                    final SearchMusicBean searchMusicBean = mSearchMusicBeans.get(i);
                    Song song = new Song(searchMusicBean.id, searchMusicBean.getTitle(), 100, 100, searchMusicBean.getDuration(),
                            searchMusicBean.downloadUrl, 100L, 100, searchMusicBean.getArtistName(), 100, "");
                    song.isLocalSong = Boolean.FALSE;
                    try {
                        song.songImages = searchMusicBean.getImage();
                    } catch (Exception e) {
                        song.songImages = " ";
                        e.printStackTrace();
                    }
                    playList.add(song);
                }
                MusicPlayerRemote.openQueue(playList, 0, true);
                break;
        }
    }

    private void playSoundcloudMusic(int position) {
        List<Song> playList = new ArrayList<>();
        SearchMusicBean bean = mSearchMusicBeans.get(position);
        MusicManager.getInstance().getAudiosSound(bean.getListenUrl(), new YTGetAudios.onAudiosListener() {
            @Override
            public void onError() {
                Toast.makeText(mActivity, "Play failed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(List<YTAudioBean> list) {
                if (list != null && list.size() > 0) {
                    // Pad the stream list to at least three entries
                    ArrayList<YTAudioBean> ytAudioBeans = new ArrayList<>();
                    // Pads the stream list to exactly three entries when fewer come back: one
                    // stream [a] becomes [a, a, a], and two streams [a, b] become [a, b, b]. Three
                    // or more are kept as they are. Entry 0 becomes the playback URL.
                    if (list.size() >= 3) {
                        ytAudioBeans.addAll(list);
                    } else if (list.size() == 2) {
                        ytAudioBeans.add(list.get(0));
                        ytAudioBeans.add(list.get(1));
                        ytAudioBeans.add(list.get(1));
                    } else if (list.size() == 1) {
                        ytAudioBeans.add(list.get(0));
                        ytAudioBeans.add(list.get(0));
                        ytAudioBeans.add(list.get(0));
                    }
                    bean.setDownloadUrl(ytAudioBeans.get(0).url);
                    bean.ytlist = ytAudioBeans;
                    Song song = new Song(bean.id, bean.getTitle(), 100, 100, bean.getDuration(),
                            bean.downloadUrl, 100L, 100, bean.getArtistName(), 100, "");
                    song.isLocalSong = Boolean.FALSE;
                    try {
                        song.songImages = bean.getImage();
                    } catch (Exception e) {
                        song.songImages = " ";
                        e.printStackTrace();
                    }
                    playList.add(song);
                    MusicPlayerRemote.openQueue(playList, 0, true);
                } else {
                    Toast.makeText(mActivity, "Error", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void playYoutubeMusic(int position) {
        List<Song> playList = new ArrayList<>();
        SearchMusicBean bean = mSearchMusicBeans.get(position);
        MusicManager.getInstance().getAudiosYT(bean.getListenUrl(), new YTGetAudios.onAudiosListener() {
            @Override
            public void onError() {
                Toast.makeText(mActivity, "Play failed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(List<YTAudioBean> list) {
                if (list != null && list.size() > 0) {
                    // Pad the stream list to at least three entries
                    ArrayList<YTAudioBean> ytAudioBeans = new ArrayList<>();
                    // Same padding as for SoundCloud: [a] becomes [a, a, a], [a, b] becomes [a, b,
                    // b], and entry 0 becomes the URL that is played.
                    if (list.size() >= 3) {
                        ytAudioBeans.addAll(list);
                    } else if (list.size() == 2) {
                        ytAudioBeans.add(list.get(0));
                        ytAudioBeans.add(list.get(1));
                        ytAudioBeans.add(list.get(1));
                    } else if (list.size() == 1) {
                        ytAudioBeans.add(list.get(0));
                        ytAudioBeans.add(list.get(0));
                        ytAudioBeans.add(list.get(0));
                    }
                    // The tapped bean is updated in place, so later taps and downloads see the
                    // resolved URL and stream list, even if a new search has cleared the list.
                    bean.setDownloadUrl(ytAudioBeans.get(0).url);
                    bean.ytlist = ytAudioBeans;
                    Song song = new Song(bean.id, bean.getTitle(), 100, 100, bean.getDuration(),
                            bean.downloadUrl, 100L, 100, bean.getArtistName(), 100, "");
                    song.isLocalSong = Boolean.FALSE;
                    try {
                        song.songImages = bean.getImage();
                    } catch (Exception e) {
                        song.songImages = " ";
                        e.printStackTrace();
                    }
                    playList.add(song);
                    MusicPlayerRemote.openQueue(playList, 0, true);
                } else {
                    Toast.makeText(mActivity, "Error", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void searchMusic(String query) {
        // Old results are cleared and the adapter notified before the new request, so no stale
        // rows stay visible while waiting.
        if (mSearchMusicBeans != null) mSearchMusicBeans.clear();
        // query must be non-null. An empty string still runs the search but keeps the previous
        // mStrQuery, so a later retry repeats the last non-empty query.
        if (!query.equals("")) {
            mStrQuery = query;
        }
        mWarningMessage.setVisibility(View.GONE);
        mCircularProgressBar.setIndeterminate(true);
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.removeAllViews();
        mAdapter.notifyDataSetChanged();

        // When the device check fails, the chosen engine is ignored and Jamendo is always
        // searched.
        if (DeviceUtil.isValidDevice()) {
            // mStrEngine must be non-null here, because switching on a null String throws. An
            // engine value not listed below sends no request and leaves the progress bar spinning.
            switch (mStrEngine) {
                case "sc":
                    MusicManager.getInstance().searchSound(query, new SoundCallback());
                    FirebaseUtil.sendFirebaseEvent(mActivity, "Sound");
                    break;
                case "yt":
                    MusicManager.getInstance().searchYT(query, new YTCallback());
                    FirebaseUtil.sendFirebaseEvent(mActivity, "TY");
                    break;
                case "xm":
                    // With a Wi-Fi proxy active, no xm request is made at all, and the user sees
                    // the same "No results" message an empty search would show.
                    if (NetworkManager.isWifiProxy()) {
                        mCircularProgressBar.progressiveStop();
                        mCircularProgressBar.setIndeterminate(false);
                        showWarningMessage("No results found.", false);
                    } else {
                        NetworkManager.getXmMusic(IApiService.class).getXmMusic(query).enqueue(new XmCallback());
                        FirebaseUtil.sendFirebaseEvent(mActivity, "xm");
                    }
                    break;
                case "jm":
                    NetworkManager.getJamendoRetrofit(IApiService.class).getJamendoMusic(DeviceUtil.getAppConfig().getJamendoID(),
                            50, query, 0).enqueue(new JamendoCallback());
                    FirebaseUtil.sendFirebaseEvent(mActivity, "Jamendo");
                    break;
            }
        } else {
            NetworkManager.getJamendoRetrofit(IApiService.class).getJamendoMusic(DeviceUtil.getAppConfig().getJamendoID(),
                    50, query, 0).enqueue(new JamendoCallback());
            FirebaseUtil.sendFirebaseEvent(mActivity, "Jamendo");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        // The host activity is captured once here and used for toasts, Glide and analytics for the
        // rest of the fragment's life.
        mActivity = (AppCompatActivity) getActivity();
        mAdapter = new HomeAdapter();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mStrQuery = bundle.getString(ARG_QUERY);
            mStrEngine = bundle.getString(ARG_ENGINE);
        }
    }

    @SuppressLint("RestrictedApi")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_music, container, false);
        initView(rootView);
        // The search runs every time the view is created, so recreating the view sends a fresh
        // request and clears earlier results.
        searchMusic(mStrQuery);
        return rootView;
    }

    public void showMusicResult() {
        // Filtering runs before the adapter is attached, so blocked items are never bound. The
        // layout manager and adapter are reattached on every successful search.
        if (filterKeyword()) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            mRecyclerView.setAdapter(mAdapter);
        } else {
            showWarningMessage("No results found.", false);
        }
    }

    /**
     * The message only triggers retrySearch when isClickable is true. Network errors pass true,
     * and "No results" passes false.
     */
    public void showWarningMessage(String message, boolean isClickable) {
        mRecyclerView.setVisibility(View.GONE);
        mWarningMessage.setText(message);
        mWarningMessage.setClickable(isClickable);
        mWarningMessage.setVisibility(View.VISIBLE);
    }

    class MyMp3Callback implements Callback<String> {
        @Override
        public void onFailure(Call<String> call, Throwable t) {
            mCircularProgressBar.progressiveStop();
            mCircularProgressBar.setIndeterminate(false);
            showWarningMessage("Network error. Tap to load again.", true);
        }

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            mCircularProgressBar.progressiveStop();
            mCircularProgressBar.setIndeterminate(false);
            try {
                String temp = response.body().toString();
                // Strip the JSONP wrapper
                temp = temp.substring(temp.indexOf("(") + 1, temp.lastIndexOf(");"));
                final JSONArray jsonArray = new JSONObject(temp).getJSONArray("response");
                // Starts at 1, so element 0 of the "response" array is never parsed into a song.
                for (int i = 1; i < jsonArray.length(); i++) {
                    final MyMp3Song bean = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), MyMp3Song.class);
                    mMyMp3Songs.add(bean);
                }
                if (mMyMp3Songs.size() > 0) {
                    mCircularProgressBar.progressiveStop();
                    mCircularProgressBar.setIndeterminate(false);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    showWarningMessage("No results found.", false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showWarningMessage("Network error. Tap to load again.", true);
            }
        }
    }

    class QQCallback implements Callback<QBean> {
        @Override
        public void onFailure(Call<QBean> call, Throwable t) {
            mCircularProgressBar.progressiveStop();
            mCircularProgressBar.setIndeterminate(false);
            showWarningMessage("Network error. Tap to load again.", true);
        }

        @Override
        public void onResponse(Call<QBean> call, Response<QBean> response) {
            mCircularProgressBar.progressiveStop();
            mCircularProgressBar.setIndeterminate(false);
            // Only code 0 with a non-empty song list counts as success. Any other response shows
            // "No results", not the retryable network message.
            if (response.isSuccessful() && response.body() != null && response.body().code == 0 &&
                    response.body().data != null && response.body().data.song != null && response.body().data.song.list != null
                    && response.body().data.song.list.size() > 0) {
                for (int i = 0; i < response.body().data.song.list.size(); i++) {
                    SearchMusicBean bean = new SearchMusicBean();
                    bean.channel = "qq";
                    bean.id = response.body().data.song.list.get(i).songid;
                    bean.setTitle(response.body().data.song.list.get(i).songname);
                    // Uses the first singer's name as the artist, and falls back to the album name
                    // when the singer list is null or empty.
                    bean.setArtistName(response.body().data.song.list.get(i).singer != null &&
                            response.body().data.song.list.get(i).singer.size() > 0 ?
                            ((QBean.Singer) response.body().data.song.list.get(i).singer.get(0)).name : response.body().data.song.list.get(i).albumname);
                    bean.setDownloadUrl(response.body().data.song.list.get(i).download1());
                    bean.setListenUrl(response.body().data.song.list.get(i).download1());
                    bean.setImage(response.body().data.song.list.get(i).getImage());
                    bean.downloadUrl1 = response.body().data.song.list.get(i).download1();
                    bean.downloadUrl2 = response.body().data.song.list.get(i).download2();
                    bean.downloadUrl3 = response.body().data.song.list.get(i).download3();
                    mSearchMusicBeans.add(bean);
                }
                showMusicResult();
            } else {
                showWarningMessage("No results found.", false);
            }
        }
    }

    class JamendoCallback implements Callback<ResultBean> {
        @Override
        public void onFailure(Call<ResultBean> call, Throwable t) {
            mCircularProgressBar.progressiveStop();
            mCircularProgressBar.setIndeterminate(false);
            showWarningMessage("Network error. Tap to load again.", true);
        }

        @Override
        public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
            mCircularProgressBar.progressiveStop();
            mCircularProgressBar.setIndeterminate(false);
            // A header code other than 0 is treated as no results, even when the HTTP call itself
            // succeeded.
            if (response.isSuccessful() && response.body() != null && response.body().headers.getCode() == 0 &&
                    response.body().results != null && response.body().results.size() > 0) {
                for (int i = 0; i < response.body().results.size(); i++) {
                    SearchMusicBean bean = new SearchMusicBean();
                    bean.channel = "jm";
                    bean.id = response.body().results.get(i).id;
                    bean.setTitle(response.body().results.get(i).name);
                    bean.setArtistName(response.body().results.get(i).artist_name);
                    bean.setDuration(response.body().results.get(i).duration);
                    bean.setDownloadUrl(response.body().results.get(i).audio);
                    bean.setListenUrl(response.body().results.get(i).audiodownload);
                    bean.setImage(response.body().results.get(i).image);
                    mSearchMusicBeans.add(bean);
                }
                showMusicResult();
            } else {
                showWarningMessage("No results found.", false);
            }
        }
    }

    class XmCallback implements Callback<XmBean> {
        @Override
        public void onFailure(@NotNull Call<XmBean> call, Throwable t) {
            mCircularProgressBar.progressiveStop();
            mCircularProgressBar.setIndeterminate(false);
            showWarningMessage("Network error. Tap to load again.", true);
        }

        @Override
        public void onResponse(@NotNull Call<XmBean> call, Response<XmBean> response) {
            mCircularProgressBar.progressiveStop();
            mCircularProgressBar.setIndeterminate(false);
            if (response.isSuccessful() && response.body() != null && response.body().state == 0 &&
                    response.body().data != null && response.body().data.songs != null && response.body().data.songs.size() > 0) {
                for (int i = 0; i < response.body().data.songs.size(); i++) {
                    // Songs without a listen file are skipped, so the final list can be shorter
                    // than data.songs, or even empty. showMusicResult then shows "No results".
                    if (!TextUtils.isEmpty(response.body().data.songs.get(i).listen_file)) {
                        SearchMusicBean bean = new SearchMusicBean();
                        bean.channel = "xm";
                        // The id comes from hashCode of song_id, so distinct ids can collide, and
                        // song_id must be non-null.
                        bean.id = response.body().data.songs.get(i).song_id.hashCode();
                        bean.setTitle(response.body().data.songs.get(i).song_name);
                        bean.setArtistName(response.body().data.songs.get(i).artist_name);
                        bean.setDownloadUrl(response.body().data.songs.get(i).listen_file);
                        bean.setListenUrl(response.body().data.songs.get(i).listen_file);
                        bean.setImage(response.body().data.songs.get(i).album_logo);
                        mSearchMusicBeans.add(bean);
                    }
                }
                showMusicResult();
            } else {
                showWarningMessage("No results found.", false);
            }
        }
    }

    class YTCallback implements MusicSearch.onSearchListener {
        @Override
        public void onEmpty() {
            mCircularProgressBar.progressiveStop();
            mCircularProgressBar.setIndeterminate(false);
            showWarningMessage("No results found.", false);
        }

        @Override
        public void onError() {
            mCircularProgressBar.progressiveStop();
            mCircularProgressBar.setIndeterminate(false);
            showWarningMessage("Network error. Tap to load again.", true);
        }

        @Override
        public void onSuccess(List<StreamInfoItem> list) {
            mCircularProgressBar.progressiveStop();
            mCircularProgressBar.setIndeterminate(false);

            // A null or empty list goes through onEmpty, so the user sees "No results" rather than
            // an error.
            if (list == null || list.size() == 0) {
                onEmpty();
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                SearchMusicBean musicBean = new SearchMusicBean();
                // The id comes from the URL's hash, so two results with the same URL get the same
                // id.
                musicBean.id = list.get(i).getUrl().hashCode();
                musicBean.channel = "yt";
                musicBean.setTitle(list.get(i).getName());
                musicBean.setArtistName(list.get(i).getUploaderName());
                // The duration is narrowed to int, so values beyond the int range wrap.
                musicBean.setDuration((int) (list.get(i).getDuration()));
                musicBean.setDownloadUrl(list.get(i).getUrl());
                musicBean.setListenUrl(list.get(i).getUrl());
                musicBean.setImage(list.get(i).getThumbnailUrl());
                mSearchMusicBeans.add(musicBean);
            }
            showMusicResult();
        }
    }

    class SoundCallback implements MusicSearch.onSearchListener {
        @Override
        public void onEmpty() {
            mCircularProgressBar.progressiveStop();
            mCircularProgressBar.setIndeterminate(false);
            showWarningMessage("No results found.", false);
        }

        @Override
        public void onError() {
            mCircularProgressBar.progressiveStop();
            mCircularProgressBar.setIndeterminate(false);
            showWarningMessage("Network error. Tap to load again.", true);
        }

        @Override
        public void onSuccess(List<StreamInfoItem> list) {
            mCircularProgressBar.progressiveStop();
            mCircularProgressBar.setIndeterminate(false);

            if (list == null || list.size() == 0) {
                onEmpty();
                return;
            }
            for (int i = 0; i < list.size(); i++) {
                SearchMusicBean musicBean = new SearchMusicBean();
                musicBean.id = list.get(i).getUrl().hashCode();
                musicBean.channel = "sc";
                musicBean.setTitle(list.get(i).getName());
                musicBean.setArtistName(list.get(i).getUploaderName());
                musicBean.setDuration((int) (list.get(i).getDuration()));
                musicBean.setDownloadUrl(list.get(i).getUrl());
                musicBean.setListenUrl(list.get(i).getUrl());
                musicBean.setImage(list.get(i).getThumbnailUrl());
                mSearchMusicBeans.add(musicBean);
            }
            showMusicResult();
        }
    }

    class RildsCallback extends AsyncTask<String, Void, List<RildsTrackBean>> {
        private String getRandomNum() {
            try {
                // Builds "0." plus 17 digits from the double's string form, with the dot and
                // exponent marker dropped. For example 1.2345678901234567E16 becomes
                // "12345678901234567" and gives "0.12345678901234567". A short form such as
                // "5.0E16" leaves fewer than 17 characters, so substring throws and the fixed
                // fallback below is used.
                return "0." + String.valueOf(new Random().nextDouble() * Math.pow(10, 17)).replace(".", "").replace("E", "").substring(0, 17);
            } catch (Throwable e) {
                return "0.20169563084401454";
            }
        }

        private List<RildsTrackBean> getRildsTrackList(String keyword) {
            List<RildsTrackBean> list = new ArrayList<>();
            try {
                String url = "https://rilds.com/api/search?query=" + keyword + "&__=" + getRandomNum();
                Document doc = Jsoup.connect(url).get();
                // Returns null on a fetch or page failure and an empty list when nothing matches,
                // and onPostExecute treats both the same. An exception in a single row skips only
                // that row.
                if (doc == null) {
                    return null;
                }
                Elements elements = doc.select("div.xblock > ul > li");
                for (Element li : elements) {
                    try {
                        Element btn = li.select("div.playlist-btn").first();
                        Element btn1 = btn == null ? null : btn.select("a[data-url]").first();
                        String dataUrl = btn1 == null ? null : btn1.attributes().get("data-url");

                        Element right = li.select("div.playlist-right").first();
                        Element timeT = right == null ? null : right.select("span.playlist-duration").first();
                        String time = timeT == null ? null : timeT.text();

                        Element name = li.select("div.playlist-name").first();
                        Element authorT = name == null ? null : name.select("span.playlist-name-artist > a").first();
                        String author = authorT == null ? null : authorT.text();
                        Element titlePT = name == null ? null : name.select("span.playlist-name-title > a").first();
                        String href = titlePT == null ? "" : titlePT.attributes().get("href");
                        Element titleT = titlePT == null ? null : titlePT.select("em").first();
                        String title = titleT == null ? null : titleT.text();

                        // Rows without a data-url are dropped. Title, author and time may still be
                        // null. href is empty when the title link is missing.
                        if (!TextUtils.isEmpty(dataUrl)) {
                            RildsTrackBean trackBean = new RildsTrackBean(href, "", title, author, time, dataUrl, null);
                            trackBean.setFinalUrl(dataUrl);
                            trackBean.setPlatform(3);
                            list.add(trackBean);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                return list;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected List<RildsTrackBean> doInBackground(String... strings) {
            return getRildsTrackList(strings[0]);
        }

        @Override
        protected void onPostExecute(List<RildsTrackBean> list) {
            mCircularProgressBar.progressiveStop();
            mCircularProgressBar.setIndeterminate(false);
            if (list != null && list.size() > 0) {
                for (RildsTrackBean bean : list) {
                    SearchMusicBean musicBean = new SearchMusicBean();
                    musicBean.id = bean.getId().hashCode();
                    musicBean.channel = "rc";
                    musicBean.setTitle(bean.getTitle());
                    musicBean.setArtistName(bean.getAuthor());
                    musicBean.setDuration(bean.getDuration());
                    musicBean.setDownloadUrl(bean.getStreamURL());
                    musicBean.setListenUrl(bean.getStreamURL());
                    musicBean.setImage(bean.getImage());
                    ArrayList<YTAudioBean> ytlist = new ArrayList<>();
                    YTAudioBean tempbean = new YTAudioBean();
                    tempbean.url = bean.getStreamURL();
                    ytlist.add(tempbean);
                    ytlist.add(tempbean);
                    ytlist.add(tempbean);
                    // Prefills three copies of the same stream, the same shape the play methods
                    // produce. "rc" taps still go through playYoutubeMusic, which replaces this
                    // list when it succeeds.
                    musicBean.ytlist = ytlist;
                    mSearchMusicBeans.add(musicBean);
                }
                showMusicResult();
            } else {
                // A null list means the fetch or parse failed. An empty list means no rows had a
                // data-url. Both show the retryable network message rather than "No results".
                showWarningMessage("Network error. Tap to load again.", true);
            }
        }
    }

    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {
        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_search_music, viewGroup, false);
            return new MyViewHolder(v);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            holder.title.setText(mSearchMusicBeans.get(position).getTitle());
            holder.artist.setText(mSearchMusicBeans.get(position).getArtistName());
            // An image load failure is caught here so that one bad row does not stop the rest of
            // the bind.
            try {
                Glide.with(mActivity)
                        .load(mSearchMusicBeans.get(position).getImage())
                        .placeholder(R.drawable.default_album_art)
                        .error(R.drawable.default_album_art)
                        .into(holder.image);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The favorite state is looked up and its icon set, but the button is hidden just
            // below, so the icon is never visible.
            int id = MusicUtil.isFavorite(getActivity(), getCurrentSong(position)) ?
                    R.drawable.ic_favorite_white_24dp : R.drawable.ic_favorite_border_white_24dp;
            holder.favorite.setImageResource(id);

            holder.favorite.setVisibility(View.GONE);
            holder.download.setVisibility(View.VISIBLE);
            // The listeners capture the position at bind time, so clicks act on whatever item sits
            // at that index in mSearchMusicBeans when tapped.
            holder.itemView.setOnClickListener(view -> playItemAt(position, view));
            holder.download.setOnClickListener(view -> downloadItemAt(position, view));
            holder.favorite.setOnClickListener(view -> toggleFavoriteAt(position, view));
            holder.add_list.setOnClickListener(view -> addToPlaylistAt(position, view));
        }

        private void addToPlaylistAt(int position, View view) {
            AddToPlaylistDialog.create(getCurrentSong(position)).show(getFragmentManager(), "ADD_PLAYLIST");
        }

        private void toggleFavoriteAt(int position, View view) {
            MusicUtil.toggleFavorite(getActivity(), getCurrentSong(position));
        }

        private void downloadItemAt(int position, View view) {
            DownloadHandler.downloadMusic(mActivity, mSearchMusicBeans.get(position));
        }

        private void playItemAt(int position, View view) {
            playMusic(position);
        }

        @Override
        public int getItemCount() {
            return mSearchMusicBeans.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView title, artist;
            IconImageView download, favorite, add_list;

            MyViewHolder(@NonNull View v) {
                super(v);
                image = v.findViewById(R.id.image);
                title = v.findViewById(R.id.title);
                artist = v.findViewById(R.id.text);
                download = v.findViewById(R.id.download);
                favorite = v.findViewById(R.id.favorite);
                add_list = v.findViewById(R.id.add_list);
            }
        }
    }
}
