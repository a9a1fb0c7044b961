/*
 * Dagger member injection for WeekPageFragment: create keeps a TVplayPresenter provider.
 * injectMembers throws NullPointerException on a null fragment and otherwise assigns the
 * provider's result to mPresenter.
 */
package com.mobile.ftfx_xatrjych.ui.fragment;

import com.mobile.ftfx_xatrjych.presenter.TVplayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/** Sets mPresenter on a WeekPageFragment. */
public final class WeekPageFragment_MembersInjector implements MembersInjector<WeekPageFragment> {
  private final Provider<TVplayPresenter> mPresenterProvider;

  public WeekPageFragment_MembersInjector(Provider<TVplayPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WeekPageFragment> create(
      Provider<TVplayPresenter> mPresenterProvider) {
    return new WeekPageFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WeekPageFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Must be in place before WeekPageFragment.injectComponent runs mPresenter.mView = this, which
    // reads this field.
    instance.mPresenter = mPresenterProvider.get();
  }
}
