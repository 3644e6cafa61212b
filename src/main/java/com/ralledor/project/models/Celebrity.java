/*
 * Read-only holder that Gson fills from the JSON keys named in each SerializedName; with no
 * setters, values come only from parsing. A key missing from the reply leaves its field null, so
 * the Integer getters can return null and callers that unbox them must check first.
 */
package com.ralledor.project.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a celebrity profile, nested under "celebrity" in CelebrityView.
 */
public class Celebrity implements Serializable {

    private final static long serialVersionUID = 2263377169336736132L;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    @SerializedName("profile_video")
    @Expose
    private String profileVideo;
    /**
     * charityId and charityName arrive as two separate keys and are not checked against each other
     * here.
     */
    @SerializedName("charity_id")
    @Expose
    private Integer charityId;
    @SerializedName("charity_name")
    @Expose
    private String charityName;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Price is a whole number, shown together with currencyName.
     */
    @SerializedName("price")
    @Expose
    private Integer price;
    @SerializedName("currency_name")
    @Expose
    private String currencyName;
    @SerializedName("response_time")
    @Expose
    private String responseTime;
    @SerializedName("deeplink")
    @Expose
    private String deeplink;
    /**
     * Availability comes as an Integer flag, not a boolean, so callers compare it to a number.
     */
    @SerializedName("is_available")
    @Expose
    private Integer isAvailable;

    public String getName() {
        return name;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getProfileVideo() {
        return profileVideo;
    }

    public Integer getCharityId() {
        return charityId;
    }

    public String getCharityName() {
        return charityName;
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

    public String getResponseTime() {
        return responseTime;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public Integer getIsAvailable() {
        return isAvailable;
    }

}
