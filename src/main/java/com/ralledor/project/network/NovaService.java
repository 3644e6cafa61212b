/*
 * Retrofit interface of the POST endpoints the app calls; Retrofit builds an implementation that
 * turns each method into an HTTP request. Most methods send a caller-built JsonObject as the JSON
 * body and parse the reply into GeneralResponse, while the three multipart methods send one file
 * part plus a map of text parts and hand back the raw ResponseBody. Every method adds a privateKey
 * header with the same fixed value.
 */
package com.ralledor.project.network;

import com.google.gson.JsonObject;
import com.ralledor.project.models.GeneralResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Each returned Call runs once, by execute or enqueue; clone it to send the same request again.
 */
public interface NovaService {

    /**
     * Paths start with a slash, so Retrofit resolves them against the host of the base URL and
     * drops any path the base URL carries.
     */
    @Headers({
            "Content-Type:application/json",
            "privateKey:YOUR_PRIVATE_KEY"
    })
    @POST("/api/login_user")
    Call<GeneralResponse> login(@Body JsonObject data);

    @Headers({
            "Content-Type:application/json",
            "privateKey:YOUR_PRIVATE_KEY"
    })
    @POST("/api/create_customer")
    Call<GeneralResponse> signUp(@Body JsonObject data);

    @Headers({
            "Content-Type:application/json",
            "privateKey:YOUR_PRIVATE_KEY"
    })
    @POST("/api/social_media_auth")
    Call<GeneralResponse> socialAuthorisation(@Body JsonObject data);

    @Headers({
            "Content-Type:application/json",
            "privateKey:YOUR_PRIVATE_KEY"
    })
    @POST("/api/forget_password")
    Call<GeneralResponse> initForgotPassword(@Body JsonObject data);

    /**
     * The only JSON-typed method here with no body parameter, so the request carries no caller
     * data.
     */
    @Headers({
            "Content-Type:application/json",
            "privateKey:YOUR_PRIVATE_KEY"
    })
    @POST("/api/countries")
    Call<GeneralResponse> getCountryList();

    @Headers({
            "Content-Type:application/json",
            "privateKey:YOUR_PRIVATE_KEY"
    })
    @POST("/api/charities")
    Call<GeneralResponse> getCharityTypes(@Body JsonObject data);

    @Headers({
            "Content-Type:application/json",
            "privateKey:YOUR_PRIVATE_KEY"
    })
    @POST("/api/define_charity")
    Call<GeneralResponse> defineCharity(@Body JsonObject data);

    @Headers({
            "Content-Type:application/json",
            "privateKey:YOUR_PRIVATE_KEY"
    })
    @POST("/api/all_celebrities")
    Call<GeneralResponse> getCelebritiesList(@Body JsonObject data);

    @Headers({
            "Content-Type:application/json",
            "privateKey:YOUR_PRIVATE_KEY"
    })
    @POST("/api/celebrity")
    Call<GeneralResponse> getCelebrity(@Body JsonObject data);

    @Headers({
            "Content-Type:application/json",
            "privateKey:YOUR_PRIVATE_KEY"
    })
    @POST("/api/my_videos")
    Call<GeneralResponse> getCelebrityVideos(@Body JsonObject data);

    @Headers({
            "Content-Type:application/json",
            "privateKey:YOUR_PRIVATE_KEY"
    })
    @POST("/api/set_firebase_key")
    Call<GeneralResponse> sendRegistrationToServer(@Body JsonObject data);

    /**
     * No Content-Type header is set here, so the multipart type with its boundary comes from the
     * request body; each map entry becomes a text part named by its key.
     */
    @Multipart
    @Headers({
            "privateKey:YOUR_PRIVATE_KEY"
    })
    @POST("/api/update_customer")
    Call<ResponseBody> editUser(@Part MultipartBody.Part profileImage, @PartMap Map<String, RequestBody> params);

    @Multipart
    @Headers({
            "privateKey:YOUR_PRIVATE_KEY"
    })
    @POST("/api/update_celebrity")
    Call<ResponseBody> editCelebrity(@Part MultipartBody.Part profileImage, @PartMap Map<String, RequestBody> params);

    /**
     * Same shape as the profile edits: one file part plus named text parts, with the raw body
     * returned.
     */
    @Multipart
    @Headers({
            "privateKey:YOUR_PRIVATE_KEY"
    })
    @POST("/api/send_video")
    Call<ResponseBody> uploadVideo(@Part MultipartBody.Part video, @PartMap Map<String, RequestBody> params);

    /**
     * The JsonObject is built entirely by the caller; nothing in this interface checks which keys
     * it carries.
     */
    @Headers({
            "Content-Type:application/json",
            "privateKey:YOUR_PRIVATE_KEY"
    })
    @POST("/api/video_requests")
    Call<GeneralResponse> getRequests(@Body JsonObject data);

    @Headers({
            "Content-Type:application/json",
            "privateKey:YOUR_PRIVATE_KEY"
    })
    @POST("/api/suggested")
    Call<GeneralResponse> getSuggestedVideo(@Body JsonObject data);

    @Headers({
            "Content-Type:application/json",
            "privateKey:YOUR_PRIVATE_KEY"
    })
    @POST("/api/suggested_videos")
    Call<GeneralResponse> getSuggestedVideoList(@Body JsonObject data);

    @Headers({
            "Content-Type:application/json",
            "privateKey:YOUR_PRIVATE_KEY"
    })
    @POST("/api/write_support")
    Call<GeneralResponse> writeSupport(@Body JsonObject data);

    @Headers({
            "Content-Type:application/json",
            "privateKey:YOUR_PRIVATE_KEY"
    })
    @POST("/api/update_password")
    Call<GeneralResponse> changePassword(@Body JsonObject data);

    @Headers({
            "Content-Type:application/json",
            "privateKey:YOUR_PRIVATE_KEY"
    })
    @POST("/api/notifications")
    Call<GeneralResponse> getNotificationList(@Body JsonObject data);

    @Headers({
            "Content-Type:application/json",
            "privateKey:YOUR_PRIVATE_KEY"
    })
    @POST("/api/video")
    Call<GeneralResponse> getVideo(@Body JsonObject data);

    @Headers({
            "Content-Type:application/json",
            "privateKey:YOUR_PRIVATE_KEY"
    })
    @POST("/api/book_video")
    Call<GeneralResponse> getBookId(@Body JsonObject data);

    @Headers({
            "Content-Type:application/json",
            "privateKey:YOUR_PRIVATE_KEY"
    })
    @POST("/api/celebrity_video_book_acception")
    Call<GeneralResponse> handleVideoRequest(@Body JsonObject data);

    @Headers({
            "Content-Type:application/json",
            "privateKey:YOUR_PRIVATE_KEY"
    })
    @POST("/api/videos_i_have_booked")
    Call<GeneralResponse> getBookedVideosList(@Body JsonObject data);

    /**
     * Retrofit fills body() with the parsed GeneralResponse only on a 2xx status; for other codes
     * body() is null and the reply sits in errorBody().
     */
    @Headers({
            "Content-Type:application/json",
            "privateKey:YOUR_PRIVATE_KEY"
    })
    @POST("/api/statistics")
    Call<GeneralResponse> getStatistics(@Body JsonObject data);

}
