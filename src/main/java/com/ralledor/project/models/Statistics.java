/*
 * Gson model for four statistics values read from the keys earned, charity, videos_done and
 * videos_left, with plain getters and setters and a toString that lists every field.
 */
package com.ralledor.project.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Statistics implements Serializable {

    private final static long serialVersionUID = -8763046546599774924L;
    /**
     * earned and charity are kept as Strings, so any arithmetic on them needs the caller to parse
     * them first.
     */
    @SerializedName("earned")
    @Expose
    private String earned;
    @SerializedName("charity")
    @Expose
    private String charity;
    /**
     * These boxed Integers stay null when the key is missing; unboxing such a value into an int
     * throws a NullPointerException.
     */
    @SerializedName("videos_done")
    @Expose
    private Integer videosDone;
    @SerializedName("videos_left")
    @Expose
    private Integer videosLeft;

    public String getEarned() {
        return earned;
    }

    public void setEarned(String earned) {
        this.earned = earned;
    }

    public String getCharity() {
        return charity;
    }

    public void setCharity(String charity) {
        this.charity = charity;
    }

    public Integer getVideosDone() {
        return videosDone;
    }

    public void setVideosDone(Integer videosDone) {
        this.videosDone = videosDone;
    }

    public Integer getVideosLeft() {
        return videosLeft;
    }

    public void setVideosLeft(Integer videosLeft) {
        this.videosLeft = videosLeft;
    }

    /**
     * Strings are wrapped in single quotes, so a null string shows as 'null', for example
     * Statistics{earned='10', charity='null', videosDone=3, videosLeft=null}.
     */
    @Override
    public String toString() {
        return "Statistics{" +
                "earned='" + earned + '\'' +
                ", charity='" + charity + '\'' +
                ", videosDone=" + videosDone +
                ", videosLeft=" + videosLeft +
                '}';
    }
}
