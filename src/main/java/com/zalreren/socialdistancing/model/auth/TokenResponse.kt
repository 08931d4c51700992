/*
 * Gson shape for a response with one token, null when absent.
 */
package com.zalreren.socialdistancing.model.auth

import com.google.gson.annotations.SerializedName

class TokenResponse (
    @SerializedName("token") var token: String?
)
