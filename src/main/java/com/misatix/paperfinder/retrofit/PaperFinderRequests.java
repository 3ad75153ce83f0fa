/*
 * Wraps the Retrofit service in a process-wide singleton that runs the four engine searches
 * asynchronously and hands each outcome to a listener kept for that engine. A caller gets the
 * instance, registers a listener with that engine's setter, then calls that engine's search
 * method. Retrofit later calls onResponse or onFailure, which pass the parsed body or an error
 * text to whatever listener is registered at that moment. Results from different engines never
 * cross. A second registration for the same engine replaces the first.
 */
package com.misatix.paperfinder.retrofit;

import android.content.Context;

import com.misatix.paperfinder.models.PaperFinderResponse;
import com.misatix.paperfinder.models.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaperFinderRequests {

    private PaperFinderAPI paperFinderAPI;
    private static PaperFinderRequests instance;

    /**
     * Builds the instance lazily on the first call; synchronized stops two threads from each
     * building one.
     */
    public static synchronized PaperFinderRequests getInstance(Context context) {
        if (instance == null) {
            instance = new PaperFinderRequests();
        }
        return instance;
    }

    private PaperFinderRequests() {
        instance = this;
        // The service proxy is created once here and shared by all four search methods.
        paperFinderAPI = RetrofitBuilder.createService(PaperFinderAPI.class);
    }

    public interface PaperFinderCallback {
        void PaperFinderSuccess(PaperFinderResponse paperFinderResponse);
        void PaperFinderError(String errorMessage);
    }

    /**
     * The listener for IEEE Xplore results must be set before a search completes, because the
     * callbacks call it with no null check and would throw a NullPointerException.
     */
    private PaperFinderCallback paperFinderCallbackIEEEXplore;

    public void setPaperFinderCallbackIEEEXplore(PaperFinderCallback paperFinderCallbackIEEEXplore) {
        this.paperFinderCallbackIEEEXplore = paperFinderCallbackIEEEXplore;
    }

    public void searchOnIEEEXplore(RequestBody search) {

        Call<PaperFinderResponse> call = paperFinderAPI.searchOnIEEEXplore(search);

        // enqueue returns at once. The request runs in the background, and the result comes back
        // through this anonymous Callback, which Retrofit on Android normally runs on the main
        // thread.
        call.enqueue(new Callback<PaperFinderResponse>() {
            @Override
            public void onResponse(Call<PaperFinderResponse> call, Response<PaperFinderResponse> response) {
                // Any non-2xx status becomes the fixed text "Connection error". A 2xx body is
                // passed on as parsed, and it can be null when the response has no content.
                if(response.isSuccessful()) paperFinderCallbackIEEEXplore.PaperFinderSuccess(response.body());
                else paperFinderCallbackIEEEXplore.PaperFinderError("Connection error");
            }

            @Override
            public void onFailure(Call<PaperFinderResponse> call, Throwable t) {
                // Network and conversion failures land here. The throwable's message is forwarded
                // as is and may be null.
                paperFinderCallbackIEEEXplore.PaperFinderError(t.getMessage());
            }
        });
    }

    /**
     * Follows the same pattern as the IEEE Xplore block, bound to the SciDir endpoint and its own
     * listener.
     */
    private PaperFinderCallback paperFinderCallbackSciDir;

    public void setPaperFinderCallbackSciDir(PaperFinderCallback paperFinderCallbackSciDir) {
        this.paperFinderCallbackSciDir = paperFinderCallbackSciDir;
    }

    public void searchOnSciDir(RequestBody search) {

        Call<PaperFinderResponse> call = paperFinderAPI.searchOnSciDir(search);

        call.enqueue(new Callback<PaperFinderResponse>() {
            @Override
            public void onResponse(Call<PaperFinderResponse> call, Response<PaperFinderResponse> response) {
                if(response.isSuccessful()) paperFinderCallbackSciDir.PaperFinderSuccess(response.body());
                else paperFinderCallbackSciDir.PaperFinderError("Connection error");
            }

            @Override
            public void onFailure(Call<PaperFinderResponse> call, Throwable t) {
                paperFinderCallbackSciDir.PaperFinderError(t.getMessage());
            }
        });
    }

    /**
     * Follows the same pattern, bound to the Scopus endpoint and its own listener.
     */
    private PaperFinderCallback paperFinderCallbackScopus;

    public void setPaperFinderCallbackScopus(PaperFinderCallback paperFinderCallbackScopus) {
        this.paperFinderCallbackScopus = paperFinderCallbackScopus;
    }

    public void searchOnScopus(RequestBody search) {

        Call<PaperFinderResponse> call = paperFinderAPI.searchOnScopus(search);

        call.enqueue(new Callback<PaperFinderResponse>() {
            @Override
            public void onResponse(Call<PaperFinderResponse> call, Response<PaperFinderResponse> response) {
                if(response.isSuccessful()) paperFinderCallbackScopus.PaperFinderSuccess(response.body());
                else paperFinderCallbackScopus.PaperFinderError("Connection error");
            }

            @Override
            public void onFailure(Call<PaperFinderResponse> call, Throwable t) {
                paperFinderCallbackScopus.PaperFinderError(t.getMessage());
            }
        });
    }

    /**
     * Follows the same pattern, bound to the Springer endpoint and its own listener.
     */
    private PaperFinderCallback paperFinderCallbackSpringer;

    public void setPaperFinderCallbackSpringer(PaperFinderCallback paperFinderCallbackSpringer) {
        this.paperFinderCallbackSpringer = paperFinderCallbackSpringer;
    }

    public void searchOnSpringer(RequestBody search) {

        Call<PaperFinderResponse> call = paperFinderAPI.searchOnSpringer(search);

        call.enqueue(new Callback<PaperFinderResponse>() {
            @Override
            public void onResponse(Call<PaperFinderResponse> call, Response<PaperFinderResponse> response) {
                if(response.isSuccessful()) paperFinderCallbackSpringer.PaperFinderSuccess(response.body());
                else paperFinderCallbackSpringer.PaperFinderError("Connection error");
            }

            @Override
            public void onFailure(Call<PaperFinderResponse> call, Throwable t) {
                paperFinderCallbackSpringer.PaperFinderError(t.getMessage());
            }
        });
    }
}
