/*
 * Dagger MembersInjector for VideoTopListActivity: the stored TVplayPresenter provider is asked
 * once per injectMembers call, and its result becomes mPresenter.
 */
package com.mobile.ftfx_xatrjych.ui.activity;

import com.mobile.ftfx_xatrjych.presenter.TVplayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/** Sets mPresenter on a VideoTopListActivity. */
public final class VideoTopListActivity_MembersInjector implements MembersInjector<VideoTopListActivity> {
  private final Provider<TVplayPresenter> mPresenterProvider;

  public VideoTopListActivity_MembersInjector(Provider<TVplayPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * A static factory equivalent to the constructor.
   */
  public static MembersInjector<VideoTopListActivity> create(
      Provider<TVplayPresenter> mPresenterProvider) {
    return new VideoTopListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VideoTopListActivity instance) {
    // A null activity stops here with NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}
