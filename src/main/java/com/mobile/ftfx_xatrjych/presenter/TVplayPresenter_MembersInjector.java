/*
 * Field injector for TVplayPresenter, holding one javax.inject Provider per field it fills:
 * lifecycleProvider, context, tvplayService and videoService. TVplayPresenter_Factory runs it on
 * each presenter it constructs. Each injectMembers call asks every Provider for a value and writes
 * it directly into the matching presenter field. Whether two presenters share a service object
 * depends on the bindings behind the Providers.
 */
package com.mobile.ftfx_xatrjych.presenter;

import android.content.Context;

import com.mobile.ftfx_xatrjych.service.impl.TvplayServiceImpl;
import com.mobile.ftfx_xatrjych.service.impl.VideoServiceImpl;
import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/** Sets lifecycleProvider, context and the services on a built TVplayPresenter. */
public final class TVplayPresenter_MembersInjector implements MembersInjector<TVplayPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<TvplayServiceImpl> tvplayServiceProvider;

  private final Provider<VideoServiceImpl> videoServiceProvider;

  public TVplayPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<TvplayServiceImpl> tvplayServiceProvider,
      Provider<VideoServiceImpl> videoServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.tvplayServiceProvider = tvplayServiceProvider;
    this.videoServiceProvider = videoServiceProvider;
  }

  public static MembersInjector<TVplayPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<TvplayServiceImpl> tvplayServiceProvider,
      Provider<VideoServiceImpl> videoServiceProvider) {
    return new TVplayPresenter_MembersInjector(
        lifecycleProvider, contextProvider, tvplayServiceProvider, videoServiceProvider);
  }

  @Override
  public void injectMembers(TVplayPresenter instance) {
    // Null is rejected before any Provider is asked, so no Provider runs for a bad call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in declaration order; if a Provider throws, the fields after it stay unset.
    instance.lifecycleProvider = lifecycleProvider.get();
    instance.context = contextProvider.get();
    instance.tvplayService = tvplayServiceProvider.get();
    instance.videoService = videoServiceProvider.get();
  }
}
