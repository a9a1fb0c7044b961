/*
 * Gives a Feedback2Activity its mPresenter, a UserPresenter drawn from the Provider held since
 * construction. create() only wraps the constructor, and each injectMembers call asks the provider
 * again rather than reusing an earlier instance.
 */
package com.mobile.ftfx_xatrjych.ui.activity;

import com.mobile.ftfx_xatrjych.presenter.UserPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/** Sets mPresenter on a Feedback2Activity. */
public final class Feedback2Activity_MembersInjector implements MembersInjector<Feedback2Activity> {
  private final Provider<UserPresenter> mPresenterProvider;

  public Feedback2Activity_MembersInjector(Provider<UserPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<Feedback2Activity> create(
      Provider<UserPresenter> mPresenterProvider) {
    return new Feedback2Activity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(Feedback2Activity instance) {
    // Rejects a null target before touching the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}
