/*
 * Builds the HTTP stack behind the Retrofit ApiInterface. Dagger feeds a RequestsInterceptor and a
 * body-level logger into an OkHttpClient. It then feeds that client and an RxJava2 call adapter
 * into Retrofit, and Retrofit into the interface proxy. None of these providers is scoped, so
 * every request for ApiInterface runs the whole chain again and gets fresh objects.
 */
package com.zalreren.socialdistancing.di.module

import android.content.Context
import com.google.gson.GsonBuilder
import com.zalreren.socialdistancing.Const
import com.zalreren.socialdistancing.api.ApiInterface
import com.zalreren.socialdistancing.util.RequestsInterceptor
import com.zalreren.socialdistancing.util.RxHelper
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetworkModule(var context: Context) {

    /**
     * Retrofit builds a proxy whose methods map to HTTP calls through their annotations.
     */
    @Provides
    fun getApiInterface(retrofit: Retrofit): ApiInterface {
        return retrofit.create(ApiInterface::class.java)
    }

    @Provides
    fun provideRetrofit(okHttpClient: OkHttpClient, rxJavaCallAdapterFactory: RxJava2CallAdapterFactory): Retrofit {
        // Lenient Gson accepts responses that are not strictly valid JSON instead of failing to
        // parse them.
        val gson = GsonBuilder()
            .setLenient()
            .create()

        // Retrofit rejects a base URL without a trailing slash, and relative endpoint paths
        // resolve against it. The system property baseUrl points the app at another server.
        return Retrofit.Builder()
            .addCallAdapterFactory(rxJavaCallAdapterFactory)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .baseUrl(System.getProperty("baseUrl", Const.BASE_URL))
            .build()
    }

    @Provides
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor {
        val mHttpLoggingInterceptor = HttpLoggingInterceptor()

        // BODY logs request and response lines, headers and bodies for every call.
        mHttpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        return mHttpLoggingInterceptor
    }

    @Provides
    fun provideRxJavaCallAdapterFactory(): RxJava2CallAdapterFactory {
        return RxJava2CallAdapterFactory.create()
    }

    @Provides
    fun provideOkHttpClient(
        httpLoggingInterceptor: HttpLoggingInterceptor,
        requestsInterceptor: RequestsInterceptor
    ): OkHttpClient {
        // Application interceptors run in the order they are added, so the logger sees each
        // request after RequestsInterceptor has handled it.
        return OkHttpClient.Builder()
            .addInterceptor(requestsInterceptor)
            .addInterceptor(httpLoggingInterceptor)
            .build()
    }

    @Provides
    fun provideRequestInterceptor(): RequestsInterceptor {
        return RequestsInterceptor()
    }

    @Provides
    fun provideRxHelper(): RxHelper {
        return RxHelper()
    }
}
