/*
 * Supplies an RxHelper from NetworkModule.provideRxHelper, which takes no dependencies. get and
 * provideInstance both end in the proxy, which DaggerAppComponent calls directly when injecting.
 */
package com.zalreren.socialdistancing.di.module;

import com.zalreren.socialdistancing.util.RxHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideRxHelperFactory implements Factory<RxHelper> {
  private final NetworkModule module;

  public NetworkModule_ProvideRxHelperFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public RxHelper get() {
    return provideInstance(module);
  }

  public static RxHelper provideInstance(NetworkModule module) {
    return proxyProvideRxHelper(module);
  }

  public static NetworkModule_ProvideRxHelperFactory create(NetworkModule module) {
    return new NetworkModule_ProvideRxHelperFactory(module);
  }

  public static RxHelper proxyProvideRxHelper(NetworkModule instance) {
    // If the module returns null, this throws with the given message before the value reaches the
    // injected field.
    return Preconditions.checkNotNull(instance.provideRxHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
