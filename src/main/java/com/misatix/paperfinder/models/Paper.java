/*
 * Holds one paper as Gson reads it from a search response, and carries it between screens as a
 * Parcelable. The JSON key abstract, a Java keyword, lands in textAbstract. Any key missing from
 * the JSON leaves its field null.
 */
package com.misatix.paperfinder.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Paper implements Parcelable {

    private String title;
    private ArrayList<String> authors;
    private String pubtitle;
    private String py;
    private String spage;
    private String epage;
    private String doi;
    private String pubtype;
    @SerializedName("abstract")
    private String textAbstract;
    private String pdf;

    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    protected Paper(Parcel in) {
        title = in.readString();
        // A list written as null comes back null and an empty list comes back empty, because
        // writeStringList and createStringArrayList agree on both.
        authors = in.createStringArrayList();
        pubtitle = in.readString();
        py = in.readString();
        spage = in.readString();
        epage = in.readString();
        doi = in.readString();
        pubtype = in.readString();
        textAbstract = in.readString();
        pdf = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<String> getAuthors() {
        return authors;
    }

    public String getPubtitle() {
        return pubtitle;
    }

    public String getPy() {
        return py;
    }

    public String getSpage() {
        return spage;
    }

    public String getEpage() {
        return epage;
    }

    public String getDoi() {
        return doi;
    }

    public String getPubtype() {
        return pubtype;
    }

    public String getTextAbstract() {
        return textAbstract;
    }

    public String getPdf() {
        return pdf;
    }

    /**
     * Required by the Parcelable contract, since Android looks up this static field to rebuild a
     * Paper. newArray only sizes an array of nulls.
     */
    public static final Creator<Paper> CREATOR = new Creator<Paper>() {
        @Override
        public Paper createFromParcel(Parcel in) {
            return new Paper(in);
        }

        @Override
        public Paper[] newArray(int size) {
            return new Paper[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor field for field. Adding a field means adding
        // it at the same place in both, or every later read shifts.
        dest.writeString(title);
        dest.writeStringList(authors);
        dest.writeString(pubtitle);
        dest.writeString(py);
        dest.writeString(spage);
        dest.writeString(epage);
        dest.writeString(doi);
        dest.writeString(pubtype);
        dest.writeString(textAbstract);
        dest.writeString(pdf);
    }
}
