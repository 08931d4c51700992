package com.zalreren.socialdistancing.util

import android.content.Context
import com.zalreren.socialdistancing.MyApplication
import com.zalreren.socialdistancing.api.ApiInterface
import javax.inject.Inject

open class Implements {
    @Inject
    lateinit var apiInterface: ApiInterface

    @Inject
    lateinit var rxHelper: RxHelper

    /**
     * The context must be the MyApplication instance, or the cast throws. If component is null,
     * both fields stay uninitialized.
     */
    fun initInjects(context: Context) {
        val app = context as MyApplication
        app.component?.inject(this)
    }
}
