/*
 * Builds a new Retrofit client on each call, with Gson converting bodies and callbacks posted
 * through a main-looper Handler, and returns an implementation of the given interface. Since the
 * URL is read on each call, a changed property reaches only services built afterwards.
 */
package com.misatix.paperfinder.retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitBuilder {

    /**
     * The server's base URL is a setting: the system property paperfinder.url.
     */
    public static <S> S createService(Class<S> serviceClass) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("paperfinder.url", "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                // The callbacks update the screen, so they run on the main thread.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();

        return retrofit.create(serviceClass);
    }
}
