package com.ralledor.project.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a finished video the customer booked.
 */
public class BookedVideo implements Serializable {

    private final static long serialVersionUID = 3343736473832563090L;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("video")
    @Expose
    private String video;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("deeplink")
    @Expose
    private String deeplink;
    @SerializedName("celebrity_name")
    @Expose
    private String celebrityName;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo() {
        return video;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getCelebrityName() {
        return celebrityName;
    }

    public String getProfileImage() {
        return profileImage;
    }

}
