/*
 * Dagger members injector for CommentPresenter. The constructor and create only store three
 * providers. Each injectMembers call asks every provider for a value and assigns
 * lifecycleProvider, context and videoService, in that order, onto the given presenter. One
 * injector can therefore serve many presenter instances.
 */
package com.mobile.ftfx_xatrjych.presenter;

import android.content.Context;

import com.mobile.ftfx_xatrjych.service.impl.VideoServiceImpl;
import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentPresenter_MembersInjector implements MembersInjector<CommentPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<VideoServiceImpl> videoServiceProvider;

  public CommentPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<VideoServiceImpl> videoServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.videoServiceProvider = videoServiceProvider;
  }

  public static MembersInjector<CommentPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<VideoServiceImpl> videoServiceProvider) {
    return new CommentPresenter_MembersInjector(
        lifecycleProvider, contextProvider, videoServiceProvider);
  }

  @Override
  public void injectMembers(CommentPresenter instance) {
    // A null instance fails before any provider is queried, so no provider work happens for a bad
    // call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs once per injection; whether repeated calls return the same object depends on how
    // each provider is bound.
    instance.lifecycleProvider = lifecycleProvider.get();
    instance.context = contextProvider.get();
    instance.videoService = videoServiceProvider.get();
  }
}
