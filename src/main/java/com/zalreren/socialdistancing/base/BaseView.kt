/*
 * Declares the shared screen contract: error display overloads, loading toggles and setup hooks.
 */
package com.zalreren.socialdistancing.base

interface BaseView {
    fun onShowError(e: String)
    fun onShowError(throwable: Throwable)
    fun onShowError(resourceId: Int)
    fun showLoading()
    fun hideLoading()
    fun initVariables()
    fun initViews()
}
