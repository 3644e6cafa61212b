/*
 * Read-only holder Gson fills from the keys in each SerializedName, carrying the celebrity's id,
 * name and picture with the video's title, file, text, price and link. It has no setters; any key
 * missing from the JSON leaves its field null.
 */
package com.ralledor.project.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one suggested video opened on its own screen.
 */
public class SuggestedVideoView implements Serializable {

    private final static long serialVersionUID = 5656026510142006874L;
    /**
     * Integer, so a reply without celebrity_id yields null and unboxing it would throw.
     */
    @SerializedName("celebrity_id")
    @Expose
    private Integer celebrityId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("video")
    @Expose
    private String video;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * A whole-number price; currencyName supplies its unit for display.
     */
    @SerializedName("price")
    @Expose
    private Integer price;
    @SerializedName("currency_name")
    @Expose
    private String currencyName;
    @SerializedName("deeplink")
    @Expose
    private String deeplink;

    public Integer getCelebrityId() {
        return celebrityId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo() {
        return video;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getDescription() {
        return description;
    }

    public Integer getPrice() {
        return price;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public String getDeeplink() {
        return deeplink;
    }

}
