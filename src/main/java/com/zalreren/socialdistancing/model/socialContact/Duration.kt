/*
 * Minimum, maximum and total contact duration from JSON; absent keys leave null.
 */
package com.zalreren.socialdistancing.model.socialContact

import com.google.gson.annotations.SerializedName

data class Duration(
    @SerializedName("max") var max: Int?,
    @SerializedName("min") var min: Int?,
    @SerializedName("total") var total: Int?
)
