package com.ralledor.project.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the celebrity search. total counts the matches of all pages.
 */
public class CelebritiesList implements Serializable {

    private final static long serialVersionUID = -5546081091531117829L;
    @SerializedName("total")
    @Expose
    private Integer total;
    @SerializedName("data")
    @Expose
    private List<CelebritiesListDatum> data = null;

    public Integer getTotal() {
        return total;
    }

    public List<CelebritiesListDatum> getData() {
        return data;
    }

}
