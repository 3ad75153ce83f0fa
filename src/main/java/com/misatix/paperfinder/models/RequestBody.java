/*
 * Wraps a RequestSearch under one search field; this is the body posted to every search endpoint.
 */
package com.misatix.paperfinder.models;

public class RequestBody {

    private RequestSearch search;

    public RequestSearch getSearch() {
        return search;
    }

    public void setSearch(RequestSearch search) {
        this.search = search;
    }
}
