/*
 * Carries the search criteria sent to the backend. With the annotation shown, textAbstract is
 * serialized under the key "abstract", which cannot be a Java field name. Every value is a String,
 * including pys, pye and records, so any number formatting falls to the caller.
 */
package com.misatix.paperfinder.models;

import com.google.gson.annotations.SerializedName;

public class RequestSearch {

    private String all;
    private String title;
    private String author;
    /**
     * This annotation sets the wire key, so renaming the field alone leaves the request format
     * unchanged.
     */
    @SerializedName("abstract")
    private String textAbstract;
    private String doi;
    private String pys;
    private String pye;
    private String records;

    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTextAbstract() {
        return textAbstract;
    }

    public void setTextAbstract(String textAbstract) {
        this.textAbstract = textAbstract;
    }

    public String getDoi() {
        return doi;
    }

    public void setDoi(String doi) {
        this.doi = doi;
    }

    public String getPys() {
        return pys;
    }

    public void setPys(String pys) {
        this.pys = pys;
    }

    public String getPye() {
        return pye;
    }

    public void setPye(String pye) {
        this.pye = pye;
    }

    public String getRecords() {
        return records;
    }

    public void setRecords(String records) {
        this.records = records;
    }
}
