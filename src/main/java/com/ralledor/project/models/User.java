/*
 * Gson fills this from the stored JSON and can write it back as JSON. Getters expose the fields
 * that are read, and setters exist only for the profile image, price, response time, description
 * and availability, which are the values changed in place before the object is written again. All
 * Integer fields are null when their key is absent.
 */
package com.ralledor.project.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in user, kept as JSON under "user_info". Every key the app reads is a field here, since
 * EditCelebrityProfileActivity writes this object back and any key missing here would be lost.
 */
public class User implements Serializable {

    private final static long serialVersionUID = -7616645826062224953L;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("gender")
    @Expose
    private Integer gender;
    @SerializedName("birthday")
    @Expose
    private String birthday;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    /**
     * An Integer flag, not a boolean; compare it to a number and check for null.
     */
    @SerializedName("is_celebrity")
    @Expose
    private Integer isCelebrity;
    @SerializedName("country_id")
    @Expose
    private Integer countryId;
    @SerializedName("charity_id")
    @Expose
    private Integer charityId;
    @SerializedName("percentage")
    @Expose
    private Integer percentage;
    /**
     * price, responseTime, description and isAvailable have setters but no getters; Gson reads the
     * fields directly, so they still round-trip through the stored JSON.
     */
    @SerializedName("price")
    @Expose
    private Integer price;
    @SerializedName("response_time")
    @Expose
    private String responseTime;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("is_available")
    @Expose
    private Integer isAvailable;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getProfileImage() {
        return profileImage;
    }

    /**
     * Changes only this copy; the stored JSON stays the same until the object is serialized and
     * saved again.
     */
    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public Integer getIsCelebrity() {
        return isCelebrity;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public Integer getCharityId() {
        return charityId;
    }

    public Integer getPercentage() {
        return percentage;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsAvailable(Integer isAvailable) {
        this.isAvailable = isAvailable;
    }

}
