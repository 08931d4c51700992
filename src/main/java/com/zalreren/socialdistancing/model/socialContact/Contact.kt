/*
 * Gson shape pairing contact counts with durations; a missing part stays null.
 */
package com.zalreren.socialdistancing.model.socialContact

import com.google.gson.annotations.SerializedName

data class Contact(
    @SerializedName("count") var count: Count?,
    @SerializedName("duration") var duration: Duration?
)
