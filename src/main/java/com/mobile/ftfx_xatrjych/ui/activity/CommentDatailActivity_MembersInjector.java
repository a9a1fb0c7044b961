/*
 * Dagger MembersInjector for CommentDatailActivity. It keeps one Provider<CommentPresenter> and,
 * on every injectMembers call, assigns provider.get() to mPresenter, so injecting again replaces
 * the presenter and the provider's binding decides whether activities share one.
 */
package com.mobile.ftfx_xatrjych.ui.activity;

import com.mobile.ftfx_xatrjych.presenter.CommentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/** Sets mPresenter on a CommentDatailActivity. */
public final class CommentDatailActivity_MembersInjector implements MembersInjector<CommentDatailActivity> {
  private final Provider<CommentPresenter> mPresenterProvider;

  public CommentDatailActivity_MembersInjector(Provider<CommentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CommentDatailActivity> create(
      Provider<CommentPresenter> mPresenterProvider) {
    return new CommentDatailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CommentDatailActivity instance) {
    // A null activity throws NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}
