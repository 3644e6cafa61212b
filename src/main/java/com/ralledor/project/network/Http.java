package com.ralledor.project.network;

import com.ralledor.project.BuildConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The NovaService that Retrofit builds. Each create() builds a new Retrofit against
 * BuildConfig.API_BASE_URL, with Gson for the bodies.
 */
public interface Http extends NovaService {

    static Http create() {
        return new Retrofit.Builder()
                .baseUrl(BuildConfig.API_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Http.class);
    }
}
