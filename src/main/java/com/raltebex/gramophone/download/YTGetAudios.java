package com.raltebex.gramophone.download;

import android.os.AsyncTask;

import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the audio streams of one result off the main thread and answers on it.
 */
public class YTGetAudios extends AsyncTask<String, Void, List<YTAudioBean>> {

    public interface onAudiosListener {
        void onSuccess(List<YTAudioBean> audios);

        void onError();
    }

    private final StreamingService service;
    private final onAudiosListener listener;

    public YTGetAudios(StreamingService service, onAudiosListener listener) {
        this.service = service;
        this.listener = listener;
    }

    /**
     * Returns null when the lookup fails.
     */
    @Override
    protected List<YTAudioBean> doInBackground(String... urls) {
        try {
            List<YTAudioBean> audios = new ArrayList<>();
            for (AudioStream stream : StreamInfo.getInfo(service, urls[0]).getAudioStreams()) {
                YTAudioBean bean = new YTAudioBean();
                bean.url = stream.getUrl();
                audios.add(bean);
            }
            return audios;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<YTAudioBean> audios) {
        if (audios == null) {
            listener.onError();
        } else {
            listener.onSuccess(audios);
        }
    }
}
