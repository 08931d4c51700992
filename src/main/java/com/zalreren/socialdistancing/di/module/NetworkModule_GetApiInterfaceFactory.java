/*
 * Supplies an ApiInterface by passing a Retrofit to NetworkModule.getApiInterface. get takes the
 * Retrofit from a provider on every call. The static proxy takes a ready Retrofit and is the path
 * DaggerAppComponent calls directly.
 */
package com.zalreren.socialdistancing.di.module;

import com.zalreren.socialdistancing.api.ApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_GetApiInterfaceFactory implements Factory<ApiInterface> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_GetApiInterfaceFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiInterface get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ApiInterface provideInstance(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    // The provider is resolved on each call, so no Retrofit is held between calls.
    return proxyGetApiInterface(module, retrofitProvider.get());
  }

  public static NetworkModule_GetApiInterfaceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_GetApiInterfaceFactory(module, retrofitProvider);
  }

  public static ApiInterface proxyGetApiInterface(NetworkModule instance, Retrofit retrofit) {
    // If the module returns null, this throws with the given message instead of passing null on to
    // the injected field.
    return Preconditions.checkNotNull(instance.getApiInterface(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
