/*
 * Fills the apiInterface and rxHelper fields of an Implements object from two Dagger providers.
 * injectMembers takes one value from each provider and hands it to the static setters, which can
 * also be called on their own with values already in hand.
 */
package com.zalreren.socialdistancing.util;

import com.zalreren.socialdistancing.api.ApiInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Implements_MembersInjector implements MembersInjector<Implements> {
  private final Provider<ApiInterface> apiInterfaceProvider;

  private final Provider<RxHelper> rxHelperProvider;

  public Implements_MembersInjector(Provider<ApiInterface> apiInterfaceProvider,
      Provider<RxHelper> rxHelperProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.rxHelperProvider = rxHelperProvider;
  }

  public static MembersInjector<Implements> create(Provider<ApiInterface> apiInterfaceProvider,
      Provider<RxHelper> rxHelperProvider) {
    return new Implements_MembersInjector(apiInterfaceProvider, rxHelperProvider);
  }

  @Override
  public void injectMembers(Implements instance) {
    // Each injection overwrites the field, so calling injectMembers twice replaces the earlier
    // values.
    injectApiInterface(instance, apiInterfaceProvider.get());
    injectRxHelper(instance, rxHelperProvider.get());
  }

  public static void injectApiInterface(Implements instance, ApiInterface apiInterface) {
    // Plain field assignment, so the field in Implements must not be private.
    instance.apiInterface = apiInterface;
  }

  public static void injectRxHelper(Implements instance, RxHelper rxHelper) {
    instance.rxHelper = rxHelper;
  }
}
