package com.ralledor.project.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one row of the suggested videos list.
 */
public class SuggestedVideo implements Serializable {

    private final static long serialVersionUID = 3556691801372225699L;
    @SerializedName("celebrity_id")
    @Expose
    private Integer celebrityId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("price")
    @Expose
    private Integer price;
    @SerializedName("currency_name")
    @Expose
    private String currencyName;
    @SerializedName("deeplink")
    @Expose
    private String deeplink;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("video")
    @Expose
    private String video;

    public Integer getCelebrityId() {
        return celebrityId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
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

    public String getThumbnail() {
        return thumbnail;
    }

    public String getVideo() {
        return video;
    }

}
