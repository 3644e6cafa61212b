/*
 * Gson model pairing one Celebrity with a list of Video objects under the JSON keys celebrity and
 * videos; videos stays null when that key is absent.
 */
package com.ralledor.project.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CelebrityView implements Serializable {

    /**
     * Fixed so serialized instances stay readable after compatible changes to the class.
     */
    private final static long serialVersionUID = -7801166818087162694L;
    @SerializedName("celebrity")
    @Expose
    private Celebrity celebrity;
    @SerializedName("videos")
    @Expose
    private List<Video> videos = null;

    public Celebrity getCelebrity() {
        return celebrity;
    }

    public void setCelebrity(Celebrity celebrity) {
        this.celebrity = celebrity;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

}
