package com.mobile.ftfx_xatrjych.http.repository;

import dagger.internal.Factory;

/** Repository has no injected members, so one shared instance of this factory serves. */
public enum Repository_Factory implements Factory<Repository> {
  INSTANCE;

  @Override
  public Repository get() {
    return new Repository();
  }

  public static Factory<Repository> create() {
    return INSTANCE;
  }
}
