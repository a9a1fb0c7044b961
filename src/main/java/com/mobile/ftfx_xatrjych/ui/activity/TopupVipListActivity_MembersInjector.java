/*
 * Dagger MembersInjector for TopupVipListActivity, which uses the same presenter type as the
 * top-up screen, ExChangeVipPresenter, and keeps its provider from either the constructor or the
 * static create.
 */
package com.mobile.ftfx_xatrjych.ui.activity;

import com.mobile.ftfx_xatrjych.presenter.ExChangeVipPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/** Sets mPresenter on a TopupVipListActivity. */
public final class TopupVipListActivity_MembersInjector implements MembersInjector<TopupVipListActivity> {
  private final Provider<ExChangeVipPresenter> mPresenterProvider;

  public TopupVipListActivity_MembersInjector(Provider<ExChangeVipPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TopupVipListActivity> create(
      Provider<ExChangeVipPresenter> mPresenterProvider) {
    return new TopupVipListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TopupVipListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter comes from the provider at injection time, once per call, and goes into the
    // activity's mPresenter field.
    instance.mPresenter = mPresenterProvider.get();
  }
}
