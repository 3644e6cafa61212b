/*
 * Read-only id and name pair Gson parses from a charity entry; both are null when the keys are
 * absent.
 */
package com.ralledor.project.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a charity a celebrity can donate to.
 */
public class Charity implements Serializable {

    private final static long serialVersionUID = 4192026222454003043L;
    /**
     * This Integer is null, not zero, when the JSON has no id key.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("charity_name")
    @Expose
    private String charityName;

    public Integer getId() {
        return id;
    }

    public String getCharityName() {
        return charityName;
    }

}
