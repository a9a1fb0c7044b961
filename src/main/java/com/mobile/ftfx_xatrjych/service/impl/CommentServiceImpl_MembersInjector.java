/*
 * Dagger members injector that sets the repository field of a CommentServiceImpl from the stored
 * provider. An injector of this type fits CommentServiceImpl_Factory, which applies it to each
 * service it constructs.
 */
package com.mobile.ftfx_xatrjych.service.impl;

import com.mobile.ftfx_xatrjych.http.repository.Repository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentServiceImpl_MembersInjector implements MembersInjector<CommentServiceImpl> {
  private final Provider<Repository> repositoryProvider;

  public CommentServiceImpl_MembersInjector(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<CommentServiceImpl> create(
      Provider<Repository> repositoryProvider) {
    return new CommentServiceImpl_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(CommentServiceImpl instance) {
    // Null is rejected before the provider is asked for a repository.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The repository is fetched when injection happens, not when the injector is created.
    instance.repository = repositoryProvider.get();
  }
}
