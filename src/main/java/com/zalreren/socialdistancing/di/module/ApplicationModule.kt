/*
 * Hands the Application given to the constructor, and its application context, to the graph as the
 * only Context and Application; both providers are singleton-scoped.
 */
package com.zalreren.socialdistancing.di.module

import android.app.Application
import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ApplicationModule(private val mApplication: Application) {

    @Provides
    @Singleton
    fun provideContext(): Context {
        return mApplication.applicationContext
    }

    @Provides
    @Singleton
    fun provideApplication(): Application {
        return mApplication
    }
}
