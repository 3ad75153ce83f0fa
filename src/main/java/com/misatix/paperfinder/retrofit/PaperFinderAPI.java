/*
 * Declares four Retrofit endpoints, one per search engine. Each one POSTs a RequestBody to a path
 * relative to the service's base URL and returns a Call for a PaperFinderResponse, which does
 * nothing until it is executed or enqueued.
 */
package com.misatix.paperfinder.retrofit;

import com.misatix.paperfinder.models.PaperFinderResponse;
import com.misatix.paperfinder.models.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PaperFinderAPI {

    @POST("api/ieeexplore")
    Call<PaperFinderResponse> searchOnIEEEXplore(@Body RequestBody search);

    @POST("api/scidir")
    Call<PaperFinderResponse> searchOnSciDir(@Body RequestBody search);

    @POST("api/scopus")
    Call<PaperFinderResponse> searchOnScopus(@Body RequestBody search);

    @POST("api/springer")
    Call<PaperFinderResponse> searchOnSpringer(@Body RequestBody search);
}
