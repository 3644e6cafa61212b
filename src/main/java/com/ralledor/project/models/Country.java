/*
 * Read-only id and name pair Gson parses from a country entry; missing keys leave nulls.
 */
package com.ralledor.project.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a country the lists can be filtered by.
 */
public class Country implements Serializable {

    private final static long serialVersionUID = -1857840936396663449L;
    /**
     * Integer rather than int, so an absent id shows up as null.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("country_name")
    @Expose
    private String countryName;

    public Integer getId() {
        return id;
    }

    public String getCountryName() {
        return countryName;
    }

}
