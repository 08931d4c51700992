/*
 * Tracker record: address, identifier read from the JSON key _id, and label.
 */
package com.zalreren.socialdistancing.model.socialContact

import com.google.gson.annotations.SerializedName

data class Tracker(
    @SerializedName("addr") var addr: String?,
    @SerializedName("_id") var id: String?,
    @SerializedName("label") var label: String?
)
