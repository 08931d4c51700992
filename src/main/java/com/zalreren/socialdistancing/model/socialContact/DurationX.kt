/*
 * Same min, max and total duration shape, used inside SingleTrackerContact.
 */
package com.zalreren.socialdistancing.model.socialContact

import com.google.gson.annotations.SerializedName

data class DurationX(
    @SerializedName("max") var max: Int?,
    @SerializedName("min") var min: Int?,
    @SerializedName("total") var total: Int?
)
