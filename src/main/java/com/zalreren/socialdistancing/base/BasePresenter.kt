/*
 * Keeps a presenter's view behind a weak reference, so the presenter does not keep the screen
 * alive. It also tracks a started flag that start and finalizeView toggle, and owns an optional
 * CompositeDisposable that detachView disposes and then clears.
 */
package com.zalreren.socialdistancing.base

import android.content.Context
import android.os.Bundle

import com.zalreren.socialdistancing.util.Implements

import io.reactivex.disposables.CompositeDisposable

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

abstract class BasePresenter<T : BaseView> : Implements() {
    private var viewRef: WeakReference<T>? = null
    private val isViewAlive = AtomicBoolean()
    var disposable: CompositeDisposable? = null
    fun getView(): T? = viewRef?.get()
    fun setView(view: T) {
        viewRef = WeakReference(view)
    }

    open fun initialize(extras: Bundle?, context: Context) {
        // Injection receives the application context rather than the screen's own context.
        super.initInjects(context.applicationContext)
    }

    fun start() {
        isViewAlive.set(true)
    }

    fun finalizeView() {
        isViewAlive.set(false)
    }

    fun detachView() {
        disposable?.dispose()
        disposable = null
    }
}
