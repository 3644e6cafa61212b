package com.ralledor.project.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one row of the suggested videos list: the suggested video with its thumbnail.
 */
public class SuggestedVideo extends SuggestedVideoView {

    private final static long serialVersionUID = 3556691801372225699L;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;

    public String getThumbnail() {
        return thumbnail;
    }

}
