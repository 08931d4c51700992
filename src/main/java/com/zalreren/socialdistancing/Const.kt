/*
 * Holds string constants for the backend base address, stored token key and authorization header.
 */
package com.zalreren.socialdistancing

object Const {
    const val live = "v1"
    const val dev = "dev"

    const val current_platform = dev
    const val BASE_URL = "https://backend.example/"
    const val SP_AUTH_TOKEN = "AuthToken"
    const val SP_AUTH_HEADER = "Authorization"
}
