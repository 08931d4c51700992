/*
 * Counts and durations for one tracker, built from the X variants of both shapes.
 */
package com.zalreren.socialdistancing.model.socialContact

import com.google.gson.annotations.SerializedName

data class SingleTrackerContact(
    @SerializedName("count") var count: CountX?,
    @SerializedName("duration") var duration: DurationX?
)
