/*
 * Dagger MembersInjector for TopupVipActivity, holding an ExChangeVipPresenter provider that is
 * passed to the constructor or to the static create, which does the same.
 */
package com.mobile.ftfx_xatrjych.ui.activity;

import com.mobile.ftfx_xatrjych.presenter.ExChangeVipPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/** Sets mPresenter on a TopupVipActivity. */
public final class TopupVipActivity_MembersInjector implements MembersInjector<TopupVipActivity> {
  private final Provider<ExChangeVipPresenter> mPresenterProvider;

  public TopupVipActivity_MembersInjector(Provider<ExChangeVipPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TopupVipActivity> create(
      Provider<ExChangeVipPresenter> mPresenterProvider) {
    return new TopupVipActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TopupVipActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injectMembers call asks the provider again and overwrites mPresenter; a null activity
    // has already thrown NullPointerException above.
    instance.mPresenter = mPresenterProvider.get();
  }
}
