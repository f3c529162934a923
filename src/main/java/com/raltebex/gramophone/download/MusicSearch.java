package com.raltebex.gramophone.download;

import android.os.AsyncTask;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.search.SearchInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches one streaming service off the main thread and answers on it.
 */
public class MusicSearch extends AsyncTask<String, Void, List<StreamInfoItem>> {

    public interface onSearchListener {
        void onSuccess(List<StreamInfoItem> list);

        void onEmpty();

        void onError();
    }

    private final StreamingService service;
    private final onSearchListener listener;

    public MusicSearch(StreamingService service, onSearchListener listener) {
        this.service = service;
        this.listener = listener;
    }

    /**
     * Returns null when the search fails, so onPostExecute tells an error from an empty result.
     */
    @Override
    protected List<StreamInfoItem> doInBackground(String... queries) {
        try {
            SearchInfo info = SearchInfo.getInfo(service, service.getSearchQHFactory().fromQuery(queries[0]));
            List<StreamInfoItem> streams = new ArrayList<>();
            for (InfoItem item : info.getRelatedItems()) {
                if (item instanceof StreamInfoItem) {
                    streams.add((StreamInfoItem) item);
                }
            }
            return streams;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<StreamInfoItem> streams) {
        if (streams == null) {
            listener.onError();
        } else if (streams.isEmpty()) {
            listener.onEmpty();
        } else {
            listener.onSuccess(streams);
        }
    }
}
