/*
 * Starts music downloads in one of two ways. A local Song goes straight to the system
 * DownloadManager. A search result is routed on its channel: "rc" shows a quality picker over the
 * ytlist it already carries, "sc" and "yt" first fetch audio variants through MusicManager behind
 * a spinner and then show the same picker, and any other channel goes directly to
 * FileDownloadHelper. In every picker path, the chosen index selects an entry of the bean's
 * ytlist, and that entry's url becomes the bean's download URL before
 * FileDownloadHelper.downloader runs. The search bean is changed in place, so its ytlist and
 * download URL carry the chosen state forward.
 */
package com.raltebex.gramophone.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.raltebex.gramophone.App;
import com.raltebex.gramophone.R;
import com.raltebex.gramophone.ads.GooglePlayHelper;
import com.raltebex.gramophone.ads.QualiyDialog;
import com.raltebex.gramophone.model.SearchMusicBean;
import com.raltebex.gramophone.model.Song;

import java.util.ArrayList;
import java.util.List;

public class DownloadHandler {
    /**
     * "Downloading..." shows only once the request is enqueued. A failure while building or
     * enqueuing it is printed and shown as "Download failed".
     */
    public static void downloadMusic(Activity activity,Song song) {
        DownloadManager downloadManager = (DownloadManager) App.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            // The rate dialog is shown before the request is built, so it appears even when
            // building or enqueuing later fails.
            GooglePlayHelper.showRateDialog(activity);
            Uri uri = Uri.parse(song.data);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // The file lands in the public Music directory as title, " - ", album, ".mp3". For
            // example, title "Blue" and album "Sky" give "Blue - Sky.mp3". A null field is
            // concatenated as the text null.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC, song.title +" - "+ song.albumName+".mp3");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Lets the media scanner index the finished file so music players can find it.
            request.allowScanningByMediaScanner();
            downloadManager.enqueue(request);
            Toast.makeText(App.getInstance(),"Downloading...",Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(App.getInstance(),"Download failed",Toast.LENGTH_SHORT).show();
        }
    }

    public static void downloadMusic(Activity activity, SearchMusicBean searchMusicBean) {
        // The spinner is built on every call but shown only in the "sc" and "yt" branches. It
        // cannot be cancelled by back or an outside touch, so each callback path must dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(activity, R.style.AppCompatProgressDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        switch (searchMusicBean.channel){
            case "rc":
                QualiyDialog qualiyDialog = new QualiyDialog(activity);
                qualiyDialog.setTitle("Select Quality:"+searchMusicBean.getTitle());
                // The picked index is used directly on ytlist, so it must fall within that list's
                // range.
                qualiyDialog.setListner(index -> {
                    searchMusicBean.setDownloadUrl(searchMusicBean.ytlist.get(index).url);
                    FileDownloadHelper.downloader(activity, searchMusicBean);
                });
                qualiyDialog.show();
                break;
            case "sc":
                progressDialog.show();
                // Fetches audio variants for the listen URL. Both the success and error callbacks
                // dismiss the spinner, so it never stays on screen after a reply.
                MusicManager.getInstance().getAudiosSound(searchMusicBean.getListenUrl(), new YTGetAudios.onAudiosListener() {
                    @Override
                    public void onSuccess(List<YTAudioBean> audios) {
                        if (audios != null && audios.size() > 0) {
                            // Always offer three quality entries, repeating the last one if fewer were found
                            ArrayList<YTAudioBean> ytAudioBeans = new ArrayList<>();
                            // Example: one variant A gives A, A, A. Two variants A, B give A, B,
                            // B. Five variants are kept as all five.
                            if (audios.size() >= 3) {
                                ytAudioBeans.addAll(audios);
                            } else if (audios.size() == 2) {
                                ytAudioBeans.add(audios.get(0));
                                ytAudioBeans.add(audios.get(1));
                                ytAudioBeans.add(audios.get(1));
                            } else if (audios.size() == 1) {
                                ytAudioBeans.add(audios.get(0));
                                ytAudioBeans.add(audios.get(0));
                                ytAudioBeans.add(audios.get(0));
                            }
                            // Replacing ytlist keeps later picks indexing the padded list. Entry 0
                            // is set as the default download URL before any pick is made.
                            searchMusicBean.ytlist = ytAudioBeans;
                            searchMusicBean.setDownloadUrl(ytAudioBeans.get(0).url);
                            QualiyDialog qualiyDialog = new QualiyDialog(activity);
                            qualiyDialog.setTitle("Select Quality:"+searchMusicBean.getTitle());
                            qualiyDialog.setListner(index -> {
                                searchMusicBean.setDownloadUrl(searchMusicBean.ytlist.get(index).url);
                                FileDownloadHelper.downloader(activity, searchMusicBean);
                            });
                            // The spinner is dismissed before the picker opens, so the two dialogs
                            // never overlap.
                            progressDialog.dismiss();
                            qualiyDialog.show();
                        } else {
                            // A null or empty result is reported the same way as onError.
                            Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError() {
                        Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });
                break;
            case "yt":
                progressDialog.show();
                // Same flow as the "sc" branch, except the variants are fetched with getAudiosYT.
                MusicManager.getInstance().getAudiosYT(searchMusicBean.getListenUrl(), new YTGetAudios.onAudiosListener() {
                    @Override
                    public void onSuccess(List<YTAudioBean> audios) {
                        if (audios != null && audios.size() > 0) {
                            ArrayList<YTAudioBean> ytAudioBeans = new ArrayList<>();
                            // Padding to three entries works exactly as in the "sc" branch.
                            if (audios.size() >= 3) {
                                ytAudioBeans.addAll(audios);
                            } else if (audios.size() == 2) {
                                ytAudioBeans.add(audios.get(0));
                                ytAudioBeans.add(audios.get(1));
                                ytAudioBeans.add(audios.get(1));
                            } else if (audios.size() == 1) {
                                ytAudioBeans.add(audios.get(0));
                                ytAudioBeans.add(audios.get(0));
                                ytAudioBeans.add(audios.get(0));
                            }
                            searchMusicBean.ytlist = ytAudioBeans;
                            searchMusicBean.setDownloadUrl(ytAudioBeans.get(0).url);
                            QualiyDialog qualiyDialog = new QualiyDialog(activity);
                            qualiyDialog.setTitle("Select Quality:"+searchMusicBean.getTitle());
                            qualiyDialog.setListner(index -> {
                                searchMusicBean.setDownloadUrl(searchMusicBean.ytlist.get(index).url);
                                FileDownloadHelper.downloader(activity, searchMusicBean);
                            });
                            progressDialog.dismiss();
                            qualiyDialog.show();
                        } else {
                            Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError() {
                        Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });
                break;
            default:
                // Any other channel skips both fetching and the quality picker and hands the bean
                // over unchanged.
                FileDownloadHelper.downloader(activity, searchMusicBean);
                break;
        }
    }

}
