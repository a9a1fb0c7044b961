/*
 * Dagger factory that builds a CommentServiceImpl with its no-argument constructor and then runs
 * the stored members injector on it. Each get() therefore returns a new service whose injected
 * fields are already set.
 */
package com.mobile.ftfx_xatrjych.service.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CommentServiceImpl_Factory implements Factory<CommentServiceImpl> {
  private final MembersInjector<CommentServiceImpl> commentServiceImplMembersInjector;

  public CommentServiceImpl_Factory(
      MembersInjector<CommentServiceImpl> commentServiceImplMembersInjector) {
    this.commentServiceImplMembersInjector = commentServiceImplMembersInjector;
  }

  @Override
  public CommentServiceImpl get() {
    // The injector has to run after construction because the constructor takes no dependencies and
    // the fields are filled afterwards.
    return MembersInjectors.injectMembers(
        commentServiceImplMembersInjector, new CommentServiceImpl());
  }

  public static Factory<CommentServiceImpl> create(
      MembersInjector<CommentServiceImpl> commentServiceImplMembersInjector) {
    return new CommentServiceImpl_Factory(commentServiceImplMembersInjector);
  }
}
