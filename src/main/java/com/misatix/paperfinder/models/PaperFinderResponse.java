/*
 * Holds one search result (three count strings and a list of Paper objects) and lets Android pass
 * it between components as a Parcelable. The Parcel constructor reads the fields in the same order
 * that writeToParcel writes them: found, searched, showing, then the typed Paper list. The
 * platform rebuilds instances through CREATOR.
 */
package com.misatix.paperfinder.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PaperFinderResponse implements Parcelable{

    private String found;
    private String searched;
    private String showing;
    private ArrayList<Paper> papers;

    /**
     * Reached only through CREATOR; if this read order and the write order in writeToParcel drift
     * apart, every later field is read from the wrong slot.
     */
    protected PaperFinderResponse(Parcel in) {
        found = in.readString();
        searched = in.readString();
        showing = in.readString();
        // Paper must stay Parcelable with its own CREATOR, because the list is rebuilt element by
        // element through it.
        papers = in.createTypedArrayList(Paper.CREATOR);
    }


    public String getFound() {
        return found;
    }

    public void setFound(String found) {
        this.found = found;
    }

    public String getSearched() {
        return searched;
    }

    public void setSearched(String searched) {
        this.searched = searched;
    }

    public String getShowing() {
        return showing;
    }

    public void setShowing(String showing) {
        this.showing = showing;
    }

    public ArrayList<Paper> getPapers() {
        return papers;
    }

    public void setPapers(ArrayList<Paper> papers) {
        this.papers = papers;
    }

    public static final Creator<PaperFinderResponse> CREATOR = new Creator<PaperFinderResponse>() {
        @Override
        public PaperFinderResponse createFromParcel(Parcel in) {
            return new PaperFinderResponse(in);
        }

        @Override
        public PaperFinderResponse[] newArray(int size) {
            return new PaperFinderResponse[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero reports that no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(found);
        dest.writeString(searched);
        dest.writeString(showing);
        dest.writeTypedList(papers);
    }
}
