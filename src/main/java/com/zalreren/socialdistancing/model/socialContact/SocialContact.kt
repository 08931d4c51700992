/*
 * Top-level response that pairs the contact summary with a tracker record.
 */
package com.zalreren.socialdistancing.model.socialContact

import com.google.gson.annotations.SerializedName

data class SocialContact(
    @SerializedName("contact") var contact: Contact?,
    @SerializedName("tracker") var tracker: Tracker?
)
