/*
 * Dagger member injection for SingleVideoFragment, with one provider per injected field: the
 * VideoPresenter goes into mPresenter inherited from BaseLazyMvpFragment, and the Repository goes
 * into the lateinit repository field. A null fragment is rejected with NullPointerException before
 * either provider is asked.
 */
package com.mobile.ftfx_xatrjych.ui.fragment;

import com.mobile.ftfx_xatrjych.http.repository.Repository;
import com.mobile.ftfx_xatrjych.presenter.VideoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/** Sets mPresenter and repository on a SingleVideoFragment. */
public final class SingleVideoFragment_MembersInjector implements MembersInjector<SingleVideoFragment> {
  private final Provider<VideoPresenter> mPresenterProvider;

  private final Provider<Repository> repositoryProvider;

  public SingleVideoFragment_MembersInjector(
      Provider<VideoPresenter> mPresenterProvider, Provider<Repository> repositoryProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<SingleVideoFragment> create(
      Provider<VideoPresenter> mPresenterProvider, Provider<Repository> repositoryProvider) {
    return new SingleVideoFragment_MembersInjector(mPresenterProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(SingleVideoFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Presenter first, repository second: if the presenter provider throws, repository stays
    // uninitialized, and reading that lateinit later throws.
    instance.mPresenter = mPresenterProvider.get();
    instance.repository = repositoryProvider.get();
  }
}
