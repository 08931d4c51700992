package com.zalreren.socialdistancing.model.auth

import com.google.gson.annotations.SerializedName

/**
 * The sign-in credentials sent as the body of the auth request.
 */
class User (
    @SerializedName("username") var username: String?,
    @SerializedName("password") var password: String?
)
