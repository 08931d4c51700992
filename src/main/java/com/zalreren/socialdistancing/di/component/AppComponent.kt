/*
 * Dagger graph that supplies Implements from the application and network modules; its singleton
 * scope lets the application module's singleton providers share one instance.
 */
package com.zalreren.socialdistancing.di.component

import com.zalreren.socialdistancing.di.module.ApplicationModule
import com.zalreren.socialdistancing.di.module.NetworkModule
import com.zalreren.socialdistancing.util.Implements
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
    modules = [ApplicationModule::class,
        NetworkModule::class]
)
interface AppComponent {

    fun inject(target: Implements)
}
