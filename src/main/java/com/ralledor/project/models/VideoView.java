/*
 * Gson model for one video record, mapping each snake_case JSON key to a camelCase field with a
 * plain getter and setter and no checks in between. Ids and flags are boxed Integers and
 * timestamps stay as strings, so absent keys come through as null and any conversion is left to
 * the caller.
 */
package com.ralledor.project.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoView implements Serializable {

    private final static long serialVersionUID = -919061792063930680L;
    /**
     * Boxed so a missing id is null rather than 0; callers that unbox these ids must handle that
     * case.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("video_book_id")
    @Expose
    private Integer videoBookId;
    @SerializedName("celebrity_id")
    @Expose
    private Integer celebrityId;
    @SerializedName("customer_id")
    @Expose
    private Integer customerId;
    /**
     * video and videoCompressed are stored side by side; nothing in this class picks one of them
     * by isCompressed.
     */
    @SerializedName("video")
    @Expose
    private String video;
    @SerializedName("video_compressed")
    @Expose
    private String videoCompressed;
    /**
     * A number rather than a boolean, so the JSON must carry this flag as a number; Gson rejects
     * true or false for an Integer field.
     */
    @SerializedName("is_compressed")
    @Expose
    private Integer isCompressed;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Declared as Object so Gson keeps whatever JSON type arrives: a number comes back as a
     * Double, a string as a String, an object as a map, and JSON null as null.
     */
    @SerializedName("priority")
    @Expose
    private Object priority;
    /**
     * isPublic and isApproved follow the same numeric flag pattern as isCompressed.
     */
    @SerializedName("is_public")
    @Expose
    private Integer isPublic;
    @SerializedName("is_approved")
    @Expose
    private Integer isApproved;
    /**
     * Timestamps are kept as the raw text from the JSON; no date parsing happens here.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("deeplink")
    @Expose
    private String deeplink;
    /**
     * celebrityName, profileImage and customerName sit beside the ids as separate strings; setting
     * one neither updates nor checks the matching id.
     */
    @SerializedName("celebrity_name")
    @Expose
    private String celebrityName;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    @SerializedName("customer_name")
    @Expose
    private String customerName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getVideoBookId() {
        return videoBookId;
    }

    public void setVideoBookId(Integer videoBookId) {
        this.videoBookId = videoBookId;
    }

    public Integer getCelebrityId() {
        return celebrityId;
    }

    public void setCelebrityId(Integer celebrityId) {
        this.celebrityId = celebrityId;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideoCompressed() {
        return videoCompressed;
    }

    public void setVideoCompressed(String videoCompressed) {
        this.videoCompressed = videoCompressed;
    }

    public Integer getIsCompressed() {
        return isCompressed;
    }

    public void setIsCompressed(Integer isCompressed) {
        this.isCompressed = isCompressed;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Callers must check the runtime type before using this value, since it may be a Double,
     * String, map or null.
     */
    public Object getPriority() {
        return priority;
    }

    public void setPriority(Object priority) {
        this.priority = priority;
    }

    public Integer getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(Integer isPublic) {
        this.isPublic = isPublic;
    }

    public Integer getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(Integer isApproved) {
        this.isApproved = isApproved;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public String getCelebrityName() {
        return celebrityName;
    }

    public void setCelebrityName(String celebrityName) {
        this.celebrityName = celebrityName;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

}
