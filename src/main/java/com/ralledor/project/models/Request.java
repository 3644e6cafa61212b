package com.ralledor.project.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a booking waiting for the celebrity. id is the booking id sent back as video_book_id.
 * for_whom is 1 for the customer or 2 for someone else (the booking posts it as from_whom).
 */
public class Request implements Serializable {

    private final static long serialVersionUID = 9052027428309548688L;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("my_name")
    @Expose
    private String myName;
    @SerializedName("other_name")
    @Expose
    private String otherName;
    @SerializedName("for_whom")
    @Expose
    private Integer forWhom;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("is_approved_by_celebrity")
    @Expose
    private Integer isApprovedByCelebrity;

    public Integer getId() {
        return id;
    }

    public String getMyName() {
        return myName;
    }

    public String getOtherName() {
        return otherName;
    }

    public Integer getForWhom() {
        return forWhom;
    }

    public String getDescription() {
        return description;
    }

    public Integer getIsApprovedByCelebrity() {
        return isApprovedByCelebrity;
    }

}
