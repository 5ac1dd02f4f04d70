/*
 * Declares Retrofit request definitions for a GPS fleet web service, covering login, vehicle
 * listing, locating, track and alert history, reports, point-of-interest create, list, delete and
 * update, and vehicle settings updates. Every request is a form-encoded POST relative to one
 * shared base URL. The client, JSON parser and Retrofit instance are interface constants, so they
 * are built once and shared by all callers. Most calls authenticate with an apikey field, while
 * addPoi and updatePoi send a username and getLocatevehicleByImei sends only an imei.
 */
package com.zenvaria.onestopgps.connection;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenvaria.onestopgps.response_object.AddPoiResponse;
import com.zenvaria.onestopgps.response_object.GetLocateVehicleByImei;
import com.zenvaria.onestopgps.response_object.GetVehicleByImeiResponse;
import com.zenvaria.onestopgps.response_object.GetVehicleResponse;
import com.zenvaria.onestopgps.response_object.LoginResponse;
import com.zenvaria.onestopgps.response_object.PoiResponse;
import com.zenvaria.onestopgps.response_object.ReportVehicleResponse;
import com.zenvaria.onestopgps.response_object.TrackVehicleResponse;
import com.zenvaria.onestopgps.response_object.UpdateVehicleResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ConnectApi {
    /**
     * Connect, read and write limits all come to 120 seconds (2 minutes is 120 seconds), so a
     * stalled server can block a call for up to two minutes per phase.
     */
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(2, TimeUnit.MINUTES)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .build();
    /**
     * Lenient mode lets Gson accept slightly malformed JSON in responses instead of failing the
     * conversion.
     */
    Gson gson = new GsonBuilder().setLenient().create();
    /**
     * The base URL comes from the onestopgps.api system property, falling back to a built-in
     * default, and is read only once when the interface is initialised. It must end with a slash,
     * or Retrofit rejects it and the relative services/ paths below cannot resolve.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("onestopgps.api", "https://fleet-api.example/"))
            .client(okHttpClient).addConverterFactory(GsonConverterFactory.create(gson)).build();


    /**
     * Each method only builds a Call, and nothing is sent until execute or enqueue is invoked. A
     * Call can run only once, so a retry needs clone or a new call.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("services/login")
    @FormUrlEncoded
    Call<LoginResponse> login(@Field("username") String username, @Field("password") String password);


    /**
     * Only the apikey field is sent, and the response is parsed into a GetVehicleResponse.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("services/vehiclelist")
    @FormUrlEncoded
    Call<GetVehicleResponse> getVehicle(@Field("apikey") String apikey);


    /**
     * Posts to locatevehicle, not locatebyimei, and needs both apikey and imei. The call without
     * an apikey is getLocatevehicleByImei.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("services/locatevehicle")
    @FormUrlEncoded
    Call<GetVehicleByImeiResponse> getVehicleByImei(@Field("apikey") String apikey, @Field("imei") String imei);

    /**
     * gpsstart and gpsend are passed as plain strings, so the caller must format the time range
     * exactly as the server expects.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("services/track")
    @FormUrlEncoded
    Call<TrackVehicleResponse> trackVehicle(@Field("apikey") String apikey, @Field("imei") String imei,
                                            @Field("gpsstart") String gpsstart, @Field("gpsend") String gpsend);


    /**
     * Takes the same four fields as trackVehicle and returns the same TrackVehicleResponse type,
     * but posts to the trackalerts path.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("services/trackalerts")
    @FormUrlEncoded
    Call<TrackVehicleResponse> trackAlertsVehicle(@Field("apikey") String apikey, @Field("imei") String imei,
                                                  @Field("gpsstart") String gpsstart, @Field("gpsend") String gpsend);



    /**
     * Same apikey, imei and time-range fields as the track calls, parsed into a
     * ReportVehicleResponse.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("services/reportVehicle")
    @FormUrlEncoded
    Call<ReportVehicleResponse> reportVehicle(@Field("apikey") String apikey,
                                          @Field("imei") String imei,
                                          @Field("gpsstart") String gpsstart,
                                          @Field("gpsend") String gpsend);

//locate vehicle by imei
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("services/locatebyimei")
    @FormUrlEncoded
    Call<GetLocateVehicleByImei> getLocatevehicleByImei(@Field("imei") String imei);

    /**
     * Creating a point of interest needs the username rather than an apikey, and all coordinates
     * and the radius are sent as strings.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("services/setpoi")
    @FormUrlEncoded
    Call<AddPoiResponse> addPoi(@Field("poiname") String name,
                                          @Field("latitude") String latitude,
                                          @Field("longitude") String longitude,
                                          @Field("radius") String radius,
                                          @Field("iconid") String iconid,
                                          @Field("username") String username);

//get poi list
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("services/poilist")
    @FormUrlEncoded
    Call<PoiResponse> getPoiList(@Field("apikey") String apikey);

//delete poi
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("services/delpoi")
    @FormUrlEncoded
    Call<AddPoiResponse> delPoi(@Field("id") String id,
                                @Field("apikey") String apikey);
//update poi
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("services/updatepoi")
    @FormUrlEncoded
    Call<AddPoiResponse> updatePoi(@Field("poiname") String poiname,
                                   @Field("latitude") String latitude,
                                   @Field("longitude") String longitude,
                                   @Field("radius") String radius,
                                   @Field("id") String id,
                                   @Field("username") String username);


    /**
     * The Java parameter licence is sent under the form field name lisence, so that name must stay
     * as written.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("services/updatevehicle")
    @FormUrlEncoded
    Call<UpdateVehicleResponse> updateVehicle(@Field("apikey") String apikey,
                                   @Field("terminal") String terminal,
                                   @Field("lisence") String licence,
                                   @Field("gsm") String gsm,
                                   @Field("installer") String installer,
                                   @Field("remark") String remark,
                                   @Field("overspeed") String overspeed);
}
