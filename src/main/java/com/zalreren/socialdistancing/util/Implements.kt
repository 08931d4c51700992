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
     * The context must be the MyApplication instance, or the cast throws. Each call injects from a
     * freshly built component.
     */
    fun initInjects(context: Context) {
        (context as MyApplication).getComponent().inject(this)
    }
}
