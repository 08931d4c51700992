/*
 * Contact counts read from JSON; any absent key leaves its field null.
 */
package com.zalreren.socialdistancing.model.socialContact

import com.google.gson.annotations.SerializedName

data class Count(
    @SerializedName("distinct") var distinct: Int?,
    @SerializedName("total") var total: Int?,
    @SerializedName("tracing") var tracing: Int?
)
