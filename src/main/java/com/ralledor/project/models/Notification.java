/*
 * Read-only holder of a notification's text, image and creation time, all as raw strings from the
 * JSON.
 */
package com.ralledor.project.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one notification row.
 */
public class Notification implements Serializable {

    private final static long serialVersionUID = -8868418016592399804L;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Kept as the server's string; nothing here parses or formats the date.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public String getCreatedAt() {
        return createdAt;
    }

}
