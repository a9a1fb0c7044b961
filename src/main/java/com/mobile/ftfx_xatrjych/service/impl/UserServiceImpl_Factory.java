/*
 * Dagger Factory for UserServiceImpl. It keeps a MembersInjector; get() calls the no-argument
 * constructor, then passes the new object through the injector and returns it.
 */
package com.mobile.ftfx_xatrjych.service.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/** Builds a new UserServiceImpl on every get() and runs its members injector on it. */
public final class UserServiceImpl_Factory implements Factory<UserServiceImpl> {
  private final MembersInjector<UserServiceImpl> userServiceImplMembersInjector;

  public UserServiceImpl_Factory(MembersInjector<UserServiceImpl> userServiceImplMembersInjector) {
    this.userServiceImplMembersInjector = userServiceImplMembersInjector;
  }

  /**
   * No instance is cached, and fields the injector sets are still unset while the constructor
   * runs.
   */
  @Override
  public UserServiceImpl get() {
    return MembersInjectors.injectMembers(userServiceImplMembersInjector, new UserServiceImpl());
  }

  public static Factory<UserServiceImpl> create(
      MembersInjector<UserServiceImpl> userServiceImplMembersInjector) {
    return new UserServiceImpl_Factory(userServiceImplMembersInjector);
  }
}
