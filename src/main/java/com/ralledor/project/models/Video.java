/*
 * Read-only holder of a video's title, file, thumbnail and link, each kept as the raw string Gson
 * parses.
 */
package com.ralledor.project.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one of a celebrity's videos.
 */
public class Video implements Serializable {

    private final static long serialVersionUID = -316002627620310621L;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * This string comes straight from the "video" key and is not checked or resolved here.
     */
    @SerializedName("video")
    @Expose
    private String video;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("deeplink")
    @Expose
    private String deeplink;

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

}
