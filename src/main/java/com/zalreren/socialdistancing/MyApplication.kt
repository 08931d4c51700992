/*
 * Initializes Hawk storage when the process starts, then builds the Dagger application graph and
 * keeps it in appComponent for other code to read.
 */
package com.zalreren.socialdistancing

import android.app.Application

import com.orhanobut.hawk.Hawk
import com.zalreren.socialdistancing.di.component.AppComponent
import com.zalreren.socialdistancing.di.component.DaggerAppComponent
import com.zalreren.socialdistancing.di.module.ApplicationModule
import com.zalreren.socialdistancing.di.module.NetworkModule

class MyApplication : Application() {
    lateinit var appComponent: AppComponent
    override fun onCreate() {
        super.onCreate()
        Hawk.init(this).build()
        createComponent()
    }

    private fun createComponent() {
        getComponent()
    }

    override fun onTerminate() {
        super.onTerminate()
    }

    /**
     * Builds a new component on each call and overwrites appComponent, so repeated calls replace
     * the graph rather than reuse it.
     */
    fun getComponent(): AppComponent {
        appComponent = DaggerAppComponent.builder()
            .applicationModule(ApplicationModule(this))
            .networkModule(NetworkModule(this.applicationContext))
            .build()
        return appComponent
    }
}
