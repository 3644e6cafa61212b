package com.ralledor.project.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a finished video the customer booked: a video with its celebrity's name and
 * picture.
 */
public class BookedVideo extends Video {

    private final static long serialVersionUID = 3343736473832563090L;
    @SerializedName("celebrity_name")
    @Expose
    private String celebrityName;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;

    public String getCelebrityName() {
        return celebrityName;
    }

    public String getProfileImage() {
        return profileImage;
    }

}
