/*
 * Supplies an OkHttpClient by giving NetworkModule.provideOkHttpClient a logging interceptor and a
 * RequestsInterceptor. The constructor and create only store the module and the two providers.
 * Each get then pulls both interceptors from their providers and null-checks what the module
 * returns. The static proxy skips the providers and takes ready interceptors, which is how
 * DaggerAppComponent calls it.
 */
package com.zalreren.socialdistancing.di.module;

import com.zalreren.socialdistancing.util.RequestsInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private final Provider<RequestsInterceptor> requestsInterceptorProvider;

  public NetworkModule_ProvideOkHttpClientFactory(NetworkModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<RequestsInterceptor> requestsInterceptorProvider) {
    this.module = module;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.requestsInterceptorProvider = requestsInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, httpLoggingInterceptorProvider, requestsInterceptorProvider);
  }

  public static OkHttpClient provideInstance(NetworkModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<RequestsInterceptor> requestsInterceptorProvider) {
    // Java evaluates arguments left to right, so the logging provider is queried before the
    // request one. Both are queried again on every call.
    return proxyProvideOkHttpClient(module, httpLoggingInterceptorProvider.get(), requestsInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(NetworkModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<RequestsInterceptor> requestsInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(module, httpLoggingInterceptorProvider, requestsInterceptorProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(NetworkModule instance,
      HttpLoggingInterceptor httpLoggingInterceptor, RequestsInterceptor requestsInterceptor) {
    // If the module returns null, this throws with the given message, so no null client ever
    // reaches Retrofit.
    return Preconditions.checkNotNull(instance.provideOkHttpClient(httpLoggingInterceptor, requestsInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
