/*
 * Dagger member injection for WeekPageListFragment, the per-weekday page that WeekPageFragment
 * creates seven of: injectMembers throws NullPointerException on null and otherwise stores the
 * TVplayPresenter provider's result in mPresenter.
 */
package com.mobile.ftfx_xatrjych.ui.fragment;

import com.mobile.ftfx_xatrjych.presenter.TVplayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/** Sets mPresenter on a WeekPageListFragment. */
public final class WeekPageListFragment_MembersInjector implements MembersInjector<WeekPageListFragment> {
  private final Provider<TVplayPresenter> mPresenterProvider;

  public WeekPageListFragment_MembersInjector(Provider<TVplayPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WeekPageListFragment> create(
      Provider<TVplayPresenter> mPresenterProvider) {
    return new WeekPageListFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WeekPageListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // With seven day pages, the provider's scope decides whether they share one presenter.
    instance.mPresenter = mPresenterProvider.get();
  }
}
