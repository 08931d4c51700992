/*
 * Count shape for one tracker; the JSON key direct fills the property distinct.
 */
package com.zalreren.socialdistancing.model.socialContact

import com.google.gson.annotations.SerializedName

data class CountX(
    @SerializedName("direct") var distinct: Int?,
    @SerializedName("total") var total: Int?,
    @SerializedName("tracing") var tracing: Int?
)
