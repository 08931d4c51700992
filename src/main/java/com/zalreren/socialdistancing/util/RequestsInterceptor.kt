package com.zalreren.socialdistancing.util

import com.orhanobut.hawk.Hawk
import com.zalreren.socialdistancing.Const
import okhttp3.Interceptor
import okhttp3.Response

class RequestsInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The request asks for JSON and carries the stored token, empty when none is stored.
        val request = chain.request()
            .newBuilder()
            .header(HEADER_ACCEPT, APPLICATION_JSON)
            .header(AUTHORIZATION, Hawk.get(Const.SP_AUTH_TOKEN, ""))
            .build()

        val response = chain.proceed(request)

        // A 401 empties the stored token, but the response is still passed back unchanged.
        if (response.code() == UNAUTHORIZED_STATUS_CODE) {
            Hawk.put(Const.SP_AUTH_TOKEN, "")
            //TOKEN EXPIRE BURADA KONTROL EDİLEBİLİR
        }

        return response
    }

    companion object {

        const val HEADER_ACCEPT = "Accept"
        const val APPLICATION_JSON = "application/json"
        const val AUTHORIZATION = "Authorization"
        const val UNAUTHORIZED_STATUS_CODE = 401
    }
}
