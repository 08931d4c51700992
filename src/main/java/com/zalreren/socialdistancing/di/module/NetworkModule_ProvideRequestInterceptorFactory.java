/*
 * Supplies a RequestsInterceptor from NetworkModule.provideRequestInterceptor, which takes no
 * dependencies. get, provideInstance and the proxy all end in that single module call, and none of
 * them keeps the result.
 */
package com.zalreren.socialdistancing.di.module;

import com.zalreren.socialdistancing.util.RequestsInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideRequestInterceptorFactory implements Factory<RequestsInterceptor> {
  private final NetworkModule module;

  public NetworkModule_ProvideRequestInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public RequestsInterceptor get() {
    return provideInstance(module);
  }

  public static RequestsInterceptor provideInstance(NetworkModule module) {
    return proxyProvideRequestInterceptor(module);
  }

  public static NetworkModule_ProvideRequestInterceptorFactory create(NetworkModule module) {
    return new NetworkModule_ProvideRequestInterceptorFactory(module);
  }

  public static RequestsInterceptor proxyProvideRequestInterceptor(NetworkModule instance) {
    // If the module returns null, this throws with the given message instead of handing null to
    // the OkHttpClient factory.
    return Preconditions.checkNotNull(instance.provideRequestInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
