/*
 * Retrofit interface for the app's HTTP calls: song searches on several music services and a
 * form-posted search endpoint, plus fetches of update, recommendation, IP and app config JSON.
 * Each method returns an unexecuted Call, so the caller picks synchronous or asynchronous
 * execution. Paths are relative and point to different hosts, so each method works only through a
 * Retrofit instance whose base URL is that method's host.
 */
package com.raltebex.gramophone;

import com.raltebex.gramophone.ads.AppConfig;
import com.raltebex.gramophone.ads.IPConfig;
import com.raltebex.gramophone.ads.MusicUpdate;
import com.raltebex.gramophone.ads.Recommend;
import com.raltebex.gramophone.download.XmBean;
import com.raltebex.gramophone.model.QQMusic.QBean;
import com.raltebex.gramophone.model.QQMusic.SettingBean;
import com.raltebex.gramophone.model.QQMusic.SettingReqBean;
import com.raltebex.gramophone.model.SoundBean;
import com.raltebex.gramophone.model.SoundCloudGenres;
import com.raltebex.gramophone.model.jamendo.JamendoModel;
import com.raltebex.gramophone.model.jamendo.ResultBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IApiService {


    /**
     * Page 1, 100 results and JSON are fixed in the path; only the search word w varies.
     */
    @Headers("referer: http://m.y.qq.com")
    @GET("soso/fcgi-bin/search_for_qq_cp?p=1&n=100&format=json")
    Call<QBean> getQQMusic(@Query("w") String word);

    /**
     * The SettingReqBean body is serialized by the converter of the Retrofit instance in use.
     */
    @Headers({"Referer: https://y.qq.com/",
    "Origin: https://y.qq.com",
    "Content-type: application/x-www-form-urlencoded"})
    @POST("cgi-bin/musicu.fcg")
    Call<SettingBean> getSetting(@Body SettingReqBean body);

    /**
     * The already-encoded %2F goes out as written; page 1 and limit 100 are fixed.
     */
    @Headers("referer: http://m.xiami.com")
    @GET("web?v=2.0&app_key=1&r=search%2Fsongs&page=1&limit=100")
    Call<XmBean> getXmMusic(@Query("key") String query);


    @GET("tracks?format=json&type=single+albumtrack&include=lyrics&audiodlformat=mp32&order=relevance")
    Call<ResultBean> getJamendoMusic(@Query("client_id") String clientId, @Query("limit") int limit,@Query("search") String search, @Query("offset") int offset);

    /**
     * Unlike getJamendoMusic, limit is fixed at 25, and tags take the place of free-text search.
     */
    @GET("tracks?format=json&include=lyrics&limit=25&type=single+albumtrack")
    Call<JamendoModel> getJamendoMusicGenres(@Query("client_id") String clientId, @Query("tags") String tags, @Query("offset") int offset);

    @GET("charts?kind=top")
    Call<SoundCloudGenres> getSoundcloudGenres(@Query("genre") String genre, @Query("offset") String offset, @Query("limit") String limit, @Query("client_id") String clientID);

    /**
     * The response is a JSON array, hence SoundBean[].
     */
    @GET("tracks?limit=50")
    public Call<SoundBean[]> getSoundcloudMusic(@Query("client_id") String clientId,@Query("q") String query);

    @GET("musicred/update.json")
    Call<MusicUpdate> getMusicUpdate();
    @GET("recommon.json")
    Call<Recommend> getRecommend();

    @GET("json")
    Call<IPConfig> getIPConfig();
    @GET("config.json")
    Call<AppConfig> getAppConfig();

    @FormUrlEncoded
    @POST("api/search.php")
    Call<String> getMyMp3Music(@Query("callback") String callback,@Field("q") String query, @Field("page") String page);

}
