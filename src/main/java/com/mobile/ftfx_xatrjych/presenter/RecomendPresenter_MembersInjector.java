/*
 * Fills the injectable fields of a constructed RecomendPresenter from three Providers kept since
 * construction. Each injectMembers call asks every Provider again, so sharing of context or
 * recommendService rests on binding scope. lifecycleProvider is the value getPromoteRecords later
 * passes to execute.
 */
package com.mobile.ftfx_xatrjych.presenter;

import android.content.Context;

import com.mobile.ftfx_xatrjych.service.impl.RecommendServiceImpl;
import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/** Sets lifecycleProvider, context and the services on a built RecomendPresenter. */
public final class RecomendPresenter_MembersInjector implements MembersInjector<RecomendPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RecommendServiceImpl> recommendServiceProvider;

  public RecomendPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<RecommendServiceImpl> recommendServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.contextProvider = contextProvider;
    this.recommendServiceProvider = recommendServiceProvider;
  }

  public static MembersInjector<RecomendPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> contextProvider,
      Provider<RecommendServiceImpl> recommendServiceProvider) {
    return new RecomendPresenter_MembersInjector(
        lifecycleProvider, contextProvider, recommendServiceProvider);
  }

  @Override
  public void injectMembers(RecomendPresenter instance) {
    // Null fails fast, before any Provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Order has an effect only when a Provider throws: the fields after it stay unset.
    // getPromoteRecords would then fail on recommendService once the network check passes.
    instance.lifecycleProvider = lifecycleProvider.get();
    instance.context = contextProvider.get();
    instance.recommendService = recommendServiceProvider.get();
  }
}
