/*
 * Builds an AppComponent that fills an Implements object with an ApiInterface and an RxHelper,
 * both made by the NetworkModule given to the builder. Each inject call builds the whole network
 * chain again and keeps none of it. The logging and request interceptors go into the OkHttpClient.
 * That client and the RxJava call adapter factory go into Retrofit, and Retrofit yields the
 * ApiInterface. The builder must receive a NetworkModule before build is called.
 */
package com.zalreren.socialdistancing.di.component;

import com.zalreren.socialdistancing.api.ApiInterface;
import com.zalreren.socialdistancing.di.module.ApplicationModule;
import com.zalreren.socialdistancing.di.module.NetworkModule;
import com.zalreren.socialdistancing.di.module.NetworkModule_GetApiInterfaceFactory;
import com.zalreren.socialdistancing.di.module.NetworkModule_ProvideHttpLoggingInterceptorFactory;
import com.zalreren.socialdistancing.di.module.NetworkModule_ProvideOkHttpClientFactory;
import com.zalreren.socialdistancing.di.module.NetworkModule_ProvideRequestInterceptorFactory;
import com.zalreren.socialdistancing.di.module.NetworkModule_ProvideRetrofitFactory;
import com.zalreren.socialdistancing.di.module.NetworkModule_ProvideRxHelperFactory;
import com.zalreren.socialdistancing.di.module.NetworkModule_ProvideRxJavaCallAdapterFactoryFactory;
import com.zalreren.socialdistancing.util.Implements;
import com.zalreren.socialdistancing.util.Implements_MembersInjector;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  /**
   * This is the only module the component holds, and it is set once from the builder. Every
   * provider call below goes through it.
   */
  private NetworkModule networkModule;

  private DaggerAppComponent(Builder builder) {
    this.networkModule = builder.networkModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Asks the module for fresh interceptors and a client on each call. Nothing is stored here, so
   * two injections do not share a client through this component.
   */
  private OkHttpClient getOkHttpClient() {
    return NetworkModule_ProvideOkHttpClientFactory.proxyProvideOkHttpClient(
        networkModule,
        NetworkModule_ProvideHttpLoggingInterceptorFactory.proxyProvideHttpLoggingInterceptor(
            networkModule),
        NetworkModule_ProvideRequestInterceptorFactory.proxyProvideRequestInterceptor(
            networkModule));
  }

  /**
   * Calls getOkHttpClient inline, so each Retrofit is built from a client requested on that same
   * call.
   */
  private Retrofit getRetrofit() {
    return NetworkModule_ProvideRetrofitFactory.proxyProvideRetrofit(
        networkModule,
        getOkHttpClient(),
        NetworkModule_ProvideRxJavaCallAdapterFactoryFactory.proxyProvideRxJavaCallAdapterFactory(
            networkModule));
  }

  private ApiInterface getApiInterface() {
    return NetworkModule_GetApiInterfaceFactory.proxyGetApiInterface(
        networkModule, getRetrofit());
  }

  @Override
  public void inject(Implements target) {
    injectImplements(target);
  }

  /**
   * Sets the ApiInterface before the RxHelper and returns the same instance it was given. The
   * public inject method ignores that return value.
   */
  private Implements injectImplements(Implements instance) {
    Implements_MembersInjector.injectApiInterface(instance, getApiInterface());
    Implements_MembersInjector.injectRxHelper(
        instance, NetworkModule_ProvideRxHelperFactory.proxyProvideRxHelper(networkModule));
    return instance;
  }

  public static final class Builder {
    private NetworkModule networkModule;

    private Builder() {}

    /**
     * checkBuilderRequirement throws if networkModule was never set. A builder with no module
     * therefore fails here rather than later inside a provider call.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
      return new DaggerAppComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method
     *     is no-op.
     */
    @Deprecated
    public Builder applicationModule(ApplicationModule applicationModule) {
      // A null argument is still rejected, even though nothing is kept.
      Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      // A null module is rejected at this point, so build only has to catch the case where this
      // method was never called.
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}
