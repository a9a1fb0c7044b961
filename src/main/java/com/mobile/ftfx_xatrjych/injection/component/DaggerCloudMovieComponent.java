/*
 * Wires presenters and services into activities and fragments through Dagger providers and members
 * injectors, taking the lifecycle provider and Context from a parent ActivityComponent. The
 * Builder must receive that ActivityComponent before build(). The private constructor then runs
 * initialize and initialize2, which assemble one chain per screen: a Repository factory feeds a
 * service injector and provider, services plus lifecycle and context feed a presenter injector and
 * provider, and presenter providers feed the screen injectors. Each inject overload hands its
 * argument to the matching stored injector, which fills that screen's injected members. Several
 * screens share one presenter provider, and the lifecycle and context are read from the
 * ActivityComponent only when those providers are asked, not at build time.
 */
package com.mobile.ftfx_xatrjych.injection.component;

import android.content.Context;

import com.mobile.base.injection.component.ActivityComponent;
import com.mobile.ftfx_xatrjych.http.repository.Repository_Factory;
import com.mobile.ftfx_xatrjych.injection.module.VideoModule;
import com.mobile.ftfx_xatrjych.presenter.BindEmailPresenter;
import com.mobile.ftfx_xatrjych.presenter.BindEmailPresenter_Factory;
import com.mobile.ftfx_xatrjych.presenter.BindEmailPresenter_MembersInjector;
import com.mobile.ftfx_xatrjych.presenter.BindPromoteCodePresenter;
import com.mobile.ftfx_xatrjych.presenter.BindPromoteCodePresenter_Factory;
import com.mobile.ftfx_xatrjych.presenter.BindPromoteCodePresenter_MembersInjector;
import com.mobile.ftfx_xatrjych.presenter.CategoryPresenter;
import com.mobile.ftfx_xatrjych.presenter.CategoryPresenter_Factory;
import com.mobile.ftfx_xatrjych.presenter.CategoryPresenter_MembersInjector;
import com.mobile.ftfx_xatrjych.presenter.CollectStarPresenter;
import com.mobile.ftfx_xatrjych.presenter.CollectStarPresenter_Factory;
import com.mobile.ftfx_xatrjych.presenter.CollectStarPresenter_MembersInjector;
import com.mobile.ftfx_xatrjych.presenter.CollectVideoPresenter;
import com.mobile.ftfx_xatrjych.presenter.CollectVideoPresenter_Factory;
import com.mobile.ftfx_xatrjych.presenter.CollectVideoPresenter_MembersInjector;
import com.mobile.ftfx_xatrjych.presenter.CommentPresenter;
import com.mobile.ftfx_xatrjych.presenter.CommentPresenter_Factory;
import com.mobile.ftfx_xatrjych.presenter.CommentPresenter_MembersInjector;
import com.mobile.ftfx_xatrjych.presenter.ExChangeVipPresenter;
import com.mobile.ftfx_xatrjych.presenter.ExChangeVipPresenter_Factory;
import com.mobile.ftfx_xatrjych.presenter.ExChangeVipPresenter_MembersInjector;
import com.mobile.ftfx_xatrjych.presenter.FindPasswordPresenter;
import com.mobile.ftfx_xatrjych.presenter.FindPasswordPresenter_Factory;
import com.mobile.ftfx_xatrjych.presenter.FindPasswordPresenter_MembersInjector;
import com.mobile.ftfx_xatrjych.presenter.HomePresenter;
import com.mobile.ftfx_xatrjych.presenter.HomePresenter_Factory;
import com.mobile.ftfx_xatrjych.presenter.HomePresenter_MembersInjector;
import com.mobile.ftfx_xatrjych.presenter.PlayReportPresenter;
import com.mobile.ftfx_xatrjych.presenter.PlayReportPresenter_Factory;
import com.mobile.ftfx_xatrjych.presenter.PlayReportPresenter_MembersInjector;
import com.mobile.ftfx_xatrjych.presenter.RecomendPresenter;
import com.mobile.ftfx_xatrjych.presenter.RecomendPresenter_Factory;
import com.mobile.ftfx_xatrjych.presenter.RecomendPresenter_MembersInjector;
import com.mobile.ftfx_xatrjych.presenter.SplashPresenter;
import com.mobile.ftfx_xatrjych.presenter.SplashPresenter_Factory;
import com.mobile.ftfx_xatrjych.presenter.SplashPresenter_MembersInjector;
import com.mobile.ftfx_xatrjych.presenter.StarPresenter;
import com.mobile.ftfx_xatrjych.presenter.StarPresenter_Factory;
import com.mobile.ftfx_xatrjych.presenter.StarPresenter_MembersInjector;
import com.mobile.ftfx_xatrjych.presenter.TVplayPresenter;
import com.mobile.ftfx_xatrjych.presenter.TVplayPresenter_Factory;
import com.mobile.ftfx_xatrjych.presenter.TVplayPresenter_MembersInjector;
import com.mobile.ftfx_xatrjych.presenter.UserPresenter;
import com.mobile.ftfx_xatrjych.presenter.UserPresenter_Factory;
import com.mobile.ftfx_xatrjych.presenter.UserPresenter_MembersInjector;
import com.mobile.ftfx_xatrjych.presenter.VideoDetailPresenter;
import com.mobile.ftfx_xatrjych.presenter.VideoDetailPresenter_Factory;
import com.mobile.ftfx_xatrjych.presenter.VideoDetailPresenter_MembersInjector;
import com.mobile.ftfx_xatrjych.presenter.VideoPresenter;
import com.mobile.ftfx_xatrjych.presenter.VideoPresenter_Factory;
import com.mobile.ftfx_xatrjych.presenter.VideoPresenter_MembersInjector;
import com.mobile.ftfx_xatrjych.presenter.VideoToppicPresenter;
import com.mobile.ftfx_xatrjych.presenter.VideoToppicPresenter_Factory;
import com.mobile.ftfx_xatrjych.presenter.VideoToppicPresenter_MembersInjector;
import com.mobile.ftfx_xatrjych.service.impl.AdsServiceImpl;
import com.mobile.ftfx_xatrjych.service.impl.AdsServiceImpl_Factory;
import com.mobile.ftfx_xatrjych.service.impl.AdsServiceImpl_MembersInjector;
import com.mobile.ftfx_xatrjych.service.impl.BannerServiceImpl;
import com.mobile.ftfx_xatrjych.service.impl.BannerServiceImpl_Factory;
import com.mobile.ftfx_xatrjych.service.impl.BannerServiceImpl_MembersInjector;
import com.mobile.ftfx_xatrjych.service.impl.CollectServiceImpl;
import com.mobile.ftfx_xatrjych.service.impl.CollectServiceImpl_Factory;
import com.mobile.ftfx_xatrjych.service.impl.CollectServiceImpl_MembersInjector;
import com.mobile.ftfx_xatrjych.service.impl.FindServiceImpl;
import com.mobile.ftfx_xatrjych.service.impl.FindServiceImpl_Factory;
import com.mobile.ftfx_xatrjych.service.impl.FindServiceImpl_MembersInjector;
import com.mobile.ftfx_xatrjych.service.impl.HomeServiceImpl;
import com.mobile.ftfx_xatrjych.service.impl.HomeServiceImpl_Factory;
import com.mobile.ftfx_xatrjych.service.impl.HomeServiceImpl_MembersInjector;
import com.mobile.ftfx_xatrjych.service.impl.RecommendServiceImpl;
import com.mobile.ftfx_xatrjych.service.impl.RecommendServiceImpl_Factory;
import com.mobile.ftfx_xatrjych.service.impl.RecommendServiceImpl_MembersInjector;
import com.mobile.ftfx_xatrjych.service.impl.SplashServiceImpl;
import com.mobile.ftfx_xatrjych.service.impl.SplashServiceImpl_Factory;
import com.mobile.ftfx_xatrjych.service.impl.SplashServiceImpl_MembersInjector;
import com.mobile.ftfx_xatrjych.service.impl.TvplayServiceImpl;
import com.mobile.ftfx_xatrjych.service.impl.TvplayServiceImpl_Factory;
import com.mobile.ftfx_xatrjych.service.impl.TvplayServiceImpl_MembersInjector;
import com.mobile.ftfx_xatrjych.service.impl.UserServiceImpl;
import com.mobile.ftfx_xatrjych.service.impl.UserServiceImpl_Factory;
import com.mobile.ftfx_xatrjych.service.impl.UserServiceImpl_MembersInjector;
import com.mobile.ftfx_xatrjych.service.impl.VideoServiceImpl;
import com.mobile.ftfx_xatrjych.service.impl.VideoServiceImpl_Factory;
import com.mobile.ftfx_xatrjych.service.impl.VideoServiceImpl_MembersInjector;
import com.mobile.ftfx_xatrjych.service.impl.VipServiceImpl;
import com.mobile.ftfx_xatrjych.service.impl.VipServiceImpl_Factory;
import com.mobile.ftfx_xatrjych.service.impl.VipServiceImpl_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.activity.BindEmailActivity;
import com.mobile.ftfx_xatrjych.ui.activity.BindEmailActivity_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.activity.BindPromoteCodeActivity;
import com.mobile.ftfx_xatrjych.ui.activity.BindPromoteCodeActivity_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.activity.BinddutyActivity;
import com.mobile.ftfx_xatrjych.ui.activity.BinddutyActivity_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.activity.CommentDatailActivity;
import com.mobile.ftfx_xatrjych.ui.activity.CommentDatailActivity_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.activity.ExchangeVipActivity;
import com.mobile.ftfx_xatrjych.ui.activity.ExchangeVipActivity_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.activity.Feedback2Activity;
import com.mobile.ftfx_xatrjych.ui.activity.Feedback2Activity_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.activity.FeedbackActivity;
import com.mobile.ftfx_xatrjych.ui.activity.FeedbackActivity_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.activity.FilterActivity;
import com.mobile.ftfx_xatrjych.ui.activity.FilterActivity_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.activity.FilterVideoActivity;
import com.mobile.ftfx_xatrjych.ui.activity.FilterVideoActivity_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.activity.FindPasswordActivity;
import com.mobile.ftfx_xatrjych.ui.activity.FindPasswordActivity_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.activity.LoginActivity;
import com.mobile.ftfx_xatrjych.ui.activity.LoginActivity_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.activity.MoreVideoActivity;
import com.mobile.ftfx_xatrjych.ui.activity.MoreVideoActivity_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.activity.PromoteDetailActivity;
import com.mobile.ftfx_xatrjych.ui.activity.PromoteDetailActivity_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.activity.RegisterActivity;
import com.mobile.ftfx_xatrjych.ui.activity.RegisterActivity_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.activity.SearchActivity;
import com.mobile.ftfx_xatrjych.ui.activity.SearchActivity_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.activity.SplashActivity;
import com.mobile.ftfx_xatrjych.ui.activity.SplashActivity_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.activity.StarDetailActivity;
import com.mobile.ftfx_xatrjych.ui.activity.StarDetailActivity_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.activity.TopupVipActivity;
import com.mobile.ftfx_xatrjych.ui.activity.TopupVipActivity_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.activity.TopupVipListActivity;
import com.mobile.ftfx_xatrjych.ui.activity.TopupVipListActivity_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.activity.UserSettingActivity;
import com.mobile.ftfx_xatrjych.ui.activity.UserSettingActivity_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.activity.VideoDisplayActivity;
import com.mobile.ftfx_xatrjych.ui.activity.VideoDisplayActivity_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.activity.VideoTopListActivity;
import com.mobile.ftfx_xatrjych.ui.activity.VideoTopListActivity_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.activity.VideoTopicContentActivity;
import com.mobile.ftfx_xatrjych.ui.activity.VideoTopicContentActivity_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.activity.VideoTopicListActivity;
import com.mobile.ftfx_xatrjych.ui.activity.VideoTopicListActivity_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.activity.VideotopInActivity;
import com.mobile.ftfx_xatrjych.ui.activity.VideotopInActivity_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.activity.VideotoplistFragment;
import com.mobile.ftfx_xatrjych.ui.activity.VideotoplistFragment_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.fragment.CollectStarFragment;
import com.mobile.ftfx_xatrjych.ui.fragment.CollectStarFragment_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.fragment.CollectVideoFragment;
import com.mobile.ftfx_xatrjych.ui.fragment.CollectVideoFragment_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.fragment.FilterFragment;
import com.mobile.ftfx_xatrjych.ui.fragment.FilterFragment_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.fragment.FindCategoryMovieFragment;
import com.mobile.ftfx_xatrjych.ui.fragment.FindCategoryMovieFragment_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.fragment.FindStarFragment;
import com.mobile.ftfx_xatrjych.ui.fragment.FindStarFragment_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.fragment.GeekVideoFragment;
import com.mobile.ftfx_xatrjych.ui.fragment.GeekVideoFragment_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.fragment.LongMovieFragment;
import com.mobile.ftfx_xatrjych.ui.fragment.LongMovieFragment_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.fragment.LongMovieHomeFragment;
import com.mobile.ftfx_xatrjych.ui.fragment.LongMovieHomeFragment_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.fragment.LongMovieItemFragment;
import com.mobile.ftfx_xatrjych.ui.fragment.LongMovieItemFragment2;
import com.mobile.ftfx_xatrjych.ui.fragment.LongMovieItemFragment2_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.fragment.LongMovieItemFragment3;
import com.mobile.ftfx_xatrjych.ui.fragment.LongMovieItemFragment3_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.fragment.LongMovieItemFragment_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.fragment.SearchContentFragment;
import com.mobile.ftfx_xatrjych.ui.fragment.SearchContentFragment_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.fragment.SingleVideoFragment;
import com.mobile.ftfx_xatrjych.ui.fragment.SingleVideoFragment_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.fragment.SortMovieHomeFragment;
import com.mobile.ftfx_xatrjych.ui.fragment.SortMovieHomeFragment_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.fragment.SortMovieItemFragment;
import com.mobile.ftfx_xatrjych.ui.fragment.SortMovieItemFragment_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.fragment.UserFragment;
import com.mobile.ftfx_xatrjych.ui.fragment.UserFragment_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.fragment.VideotopInFragment;
import com.mobile.ftfx_xatrjych.ui.fragment.VideotopInFragment_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.fragment.VideotopiclistFragment;
import com.mobile.ftfx_xatrjych.ui.fragment.VideotopiclistFragment_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.fragment.WeekPageFragment;
import com.mobile.ftfx_xatrjych.ui.fragment.WeekPageFragment_MembersInjector;
import com.mobile.ftfx_xatrjych.ui.fragment.WeekPageListFragment;
import com.mobile.ftfx_xatrjych.ui.fragment.WeekPageListFragment_MembersInjector;
import com.trello.rxlifecycle3.LifecycleProvider;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements the CloudMovieComponent injection methods by holding one MembersInjector per
 * injectable screen and one Provider per service and presenter. Every field is assigned once,
 * inside the constructor's two initialize calls, and is never reassigned elsewhere in this class.
 * An instance is therefore ready to inject as soon as build() returns it.
 */
public final class DaggerCloudMovieComponent implements CloudMovieComponent {
  /**
   * Delegates to ActivityComponent.lifecycleProvider() on every get(). It is passed as the first
   * argument to every presenter members injector created below, so each presenter receives the
   * lifecycle provider of the parent component.
   */
  private Provider<LifecycleProvider<?>> lifecycleProvider;

  /**
   * Delegates to ActivityComponent.context() on every get(). It is paired with lifecycleProvider
   * as the second argument of each presenter members injector.
   */
  private Provider<Context> contextProvider;

  /**
   * Service fields come in pairs: the injector receives a Repository factory, and the provider
   * built from that injector is what presenter injectors consume. The same pairing repeats for
   * each ServiceImpl field below.
   */
  private MembersInjector<UserServiceImpl> userServiceImplMembersInjector;

  private Provider<UserServiceImpl> userServiceImplProvider;

  private MembersInjector<UserPresenter> userPresenterMembersInjector;

  /**
   * Shared by the LoginActivity, UserFragment, RegisterActivity and Feedback2Activity injectors,
   * so all four draw UserPresenter instances from the same provider chain.
   */
  private Provider<UserPresenter> userPresenterProvider;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private MembersInjector<VipServiceImpl> vipServiceImplMembersInjector;

  private Provider<VipServiceImpl> vipServiceImplProvider;

  private MembersInjector<ExChangeVipPresenter> exChangeVipPresenterMembersInjector;

  /**
   * Shared by the TopupVipListActivity, ExchangeVipActivity and TopupVipActivity injectors, and it
   * is the only consumer of vipServiceImplProvider.
   */
  private Provider<ExChangeVipPresenter> exChangeVipPresenterProvider;

  private MembersInjector<TopupVipListActivity> topupVipListActivityMembersInjector;

  private MembersInjector<VideoServiceImpl> videoServiceImplMembersInjector;

  private Provider<VideoServiceImpl> videoServiceImplProvider;

  private MembersInjector<BannerServiceImpl> bannerServiceImplMembersInjector;

  private Provider<BannerServiceImpl> bannerServiceImplProvider;

  private MembersInjector<AdsServiceImpl> adsServiceImplMembersInjector;

  private Provider<AdsServiceImpl> adsServiceImplProvider;

  private MembersInjector<VideoPresenter> videoPresenterMembersInjector;

  /**
   * Handed to the long-movie, sort-movie, search, filter, single-video and more-video screens, so
   * a change to VideoPresenter's dependencies reaches all of those screens at once.
   */
  private Provider<VideoPresenter> videoPresenterProvider;

  private MembersInjector<LongMovieHomeFragment> longMovieHomeFragmentMembersInjector;

  private MembersInjector<TvplayServiceImpl> tvplayServiceImplMembersInjector;

  private Provider<TvplayServiceImpl> tvplayServiceImplProvider;

  private MembersInjector<TVplayPresenter> tVplayPresenterMembersInjector;

  /**
   * Built from both the tvplay and the video service providers, and handed to the week-page,
   * topic-list, filter, geek and top-list screens.
   */
  private Provider<TVplayPresenter> tVplayPresenterProvider;

  private MembersInjector<VideotopiclistFragment> videotopiclistFragmentMembersInjector;

  private MembersInjector<WeekPageFragment> weekPageFragmentMembersInjector;

  private MembersInjector<FilterFragment> filterFragmentMembersInjector;

  private MembersInjector<VideotopInFragment> videotopInFragmentMembersInjector;

  private MembersInjector<LongMovieItemFragment3> longMovieItemFragment3MembersInjector;

  private MembersInjector<LongMovieItemFragment> longMovieItemFragmentMembersInjector;

  private MembersInjector<LongMovieItemFragment2> longMovieItemFragment2MembersInjector;

  private MembersInjector<CommentPresenter> commentPresenterMembersInjector;

  private Provider<CommentPresenter> commentPresenterProvider;

  private MembersInjector<CommentDatailActivity> commentDatailActivityMembersInjector;

  private MembersInjector<SingleVideoFragment> singleVideoFragmentMembersInjector;

  private MembersInjector<WeekPageListFragment> weekPageListFragmentMembersInjector;

  private MembersInjector<SortMovieHomeFragment> sortMovieHomeFragmentMembersInjector;

  private MembersInjector<SortMovieItemFragment> sortMovieItemFragmentMembersInjector;

  private MembersInjector<CollectServiceImpl> collectServiceImplMembersInjector;

  private Provider<CollectServiceImpl> collectServiceImplProvider;

  private MembersInjector<CollectStarPresenter> collectStarPresenterMembersInjector;

  private Provider<CollectStarPresenter> collectStarPresenterProvider;

  private MembersInjector<CollectStarFragment> collectStarFragmentMembersInjector;

  private MembersInjector<UserFragment> userFragmentMembersInjector;

  private MembersInjector<CollectVideoPresenter> collectVideoPresenterMembersInjector;

  private Provider<CollectVideoPresenter> collectVideoPresenterProvider;

  private MembersInjector<CollectVideoFragment> collectVideoFragmentMembersInjector;

  private MembersInjector<SearchContentFragment> searchContentFragmentMembersInjector;

  private MembersInjector<GeekVideoFragment> geekVideoFragmentMembersInjector;

  private MembersInjector<VideoToppicPresenter> videoToppicPresenterMembersInjector;

  private Provider<VideoToppicPresenter> videoToppicPresenterProvider;

  private MembersInjector<VideoTopicContentActivity> videoTopicContentActivityMembersInjector;

  private MembersInjector<VideoTopListActivity> videoTopListActivityMembersInjector;

  private MembersInjector<FindServiceImpl> findServiceImplMembersInjector;

  private Provider<FindServiceImpl> findServiceImplProvider;

  private MembersInjector<CategoryPresenter> categoryPresenterMembersInjector;

  private Provider<CategoryPresenter> categoryPresenterProvider;

  private MembersInjector<FindCategoryMovieFragment> findCategoryMovieFragmentMembersInjector;

  private MembersInjector<StarPresenter> starPresenterMembersInjector;

  /**
   * Shared by FindStarFragment and StarDetailActivity.
   */
  private Provider<StarPresenter> starPresenterProvider;

  private MembersInjector<FindStarFragment> findStarFragmentMembersInjector;

  private MembersInjector<SplashServiceImpl> splashServiceImplMembersInjector;

  private Provider<SplashServiceImpl> splashServiceImplProvider;

  private MembersInjector<SplashPresenter> splashPresenterMembersInjector;

  /**
   * Shared by SplashActivity and UserSettingActivity.
   */
  private Provider<SplashPresenter> splashPresenterProvider;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private MembersInjector<UserSettingActivity> userSettingActivityMembersInjector;

  private MembersInjector<RegisterActivity> registerActivityMembersInjector;

  private MembersInjector<VideoDetailPresenter> videoDetailPresenterMembersInjector;

  private Provider<VideoDetailPresenter> videoDetailPresenterProvider;

  private MembersInjector<VideoDisplayActivity> videoDisplayActivityMembersInjector;

  private MembersInjector<StarDetailActivity> starDetailActivityMembersInjector;

  private MembersInjector<SearchActivity> searchActivityMembersInjector;

  private MembersInjector<FilterActivity> filterActivityMembersInjector;

  private MembersInjector<ExchangeVipActivity> exchangeVipActivityMembersInjector;

  private MembersInjector<FilterVideoActivity> filterVideoActivityMembersInjector;

  private MembersInjector<VideotopInActivity> videotopInActivityMembersInjector;

  private MembersInjector<RecommendServiceImpl> recommendServiceImplMembersInjector;

  private Provider<RecommendServiceImpl> recommendServiceImplProvider;

  private MembersInjector<RecomendPresenter> recomendPresenterMembersInjector;

  private Provider<RecomendPresenter> recomendPresenterProvider;

  private MembersInjector<PromoteDetailActivity> promoteDetailActivityMembersInjector;

  private MembersInjector<TopupVipActivity> topupVipActivityMembersInjector;

  private MembersInjector<BindEmailPresenter> bindEmailPresenterMembersInjector;

  /**
   * Shared by BindEmailActivity and BinddutyActivity.
   */
  private Provider<BindEmailPresenter> bindEmailPresenterProvider;

  private MembersInjector<BindEmailActivity> bindEmailActivityMembersInjector;

  private MembersInjector<FindPasswordPresenter> findPasswordPresenterMembersInjector;

  private Provider<FindPasswordPresenter> findPasswordPresenterProvider;

  private MembersInjector<FindPasswordActivity> findPasswordActivityMembersInjector;

  private MembersInjector<BinddutyActivity> binddutyActivityMembersInjector;

  private MembersInjector<BindPromoteCodePresenter> bindPromoteCodePresenterMembersInjector;

  private Provider<BindPromoteCodePresenter> bindPromoteCodePresenterProvider;

  private MembersInjector<BindPromoteCodeActivity> bindPromoteCodeActivityMembersInjector;

  private MembersInjector<VideoTopicListActivity> videoTopicListActivityMembersInjector;

  private MembersInjector<VideotoplistFragment> videotoplistFragmentMembersInjector;

  private MembersInjector<Feedback2Activity> feedback2ActivityMembersInjector;

  private MembersInjector<PlayReportPresenter> playReportPresenterMembersInjector;

  private Provider<PlayReportPresenter> playReportPresenterProvider;

  private MembersInjector<FeedbackActivity> feedbackActivityMembersInjector;

  private MembersInjector<MoreVideoActivity> moreVideoActivityMembersInjector;

  private MembersInjector<HomeServiceImpl> homeServiceImplMembersInjector;

  private Provider<HomeServiceImpl> homeServiceImplProvider;

  private MembersInjector<HomePresenter> homePresenterMembersInjector;

  /**
   * Used only by the LongMovieFragment injector; it is assigned in initialize2.
   */
  private Provider<HomePresenter> homePresenterProvider;

  private MembersInjector<LongMovieFragment> longMovieFragmentMembersInjector;

  /**
   * Runs the two initialize halves in this order. initialize2 passes videoPresenterProvider,
   * lifecycleProvider and contextProvider, which only initialize assigns, so swapping the calls
   * would hand null providers to the create calls in initialize2.
   */
  private DaggerCloudMovieComponent(Builder builder) {
    initialize(builder);
    initialize2(builder);
  }

  /**
   * This is the only way to obtain a Builder, because its constructor is private. Callers must set
   * activityComponent before calling build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns fields strictly in dependency order. Each create call receives the provider object as
   * the field holds it at that moment, so a provider must be assigned before any later line passes
   * it on. For example, moving the videoServiceImplProvider assignment below
   * videoPresenterMembersInjector would pass null into VideoPresenter_MembersInjector.create.
   */
  private void initialize(final Builder builder) {

    // Wraps the parent component instead of calling it now, so lifecycleProvider() is read only
    // when a provider get() runs. builder.activityComponent is non-null here because build()
    // checked it first.
    this.lifecycleProvider =
        new ActivityComponentLifecycleProvider(builder.activityComponent);

    this.contextProvider =
        new ActivityComponentContextProvider(builder.activityComponent);

    // Repository_Factory.create() is called afresh for each consumer. No caching wrapper is
    // applied in this class, so whether repositories are shared depends on that factory, not on
    // this wiring.
    this.userServiceImplMembersInjector =
        UserServiceImpl_MembersInjector.create(Repository_Factory.create());

    // The provider is built from the members injector, so service instances it supplies have their
    // members filled by that injector.
    this.userServiceImplProvider = UserServiceImpl_Factory.create(userServiceImplMembersInjector);

    // UserPresenter gets the parent lifecycle and context plus the user service. BindEmail,
    // FindPassword and BindPromoteCode presenters reuse this same three-argument shape with the
    // same userServiceImplProvider.
    this.userPresenterMembersInjector =
        UserPresenter_MembersInjector.create(lifecycleProvider, contextProvider, userServiceImplProvider);

    this.userPresenterProvider = UserPresenter_Factory.create(userPresenterMembersInjector);

    // The activity injector needs only the presenter provider; the presenter's own lifecycle,
    // context and service dependencies travel inside that provider.
    this.loginActivityMembersInjector = LoginActivity_MembersInjector.create(userPresenterProvider);

    this.vipServiceImplMembersInjector =
        VipServiceImpl_MembersInjector.create(Repository_Factory.create());

    this.vipServiceImplProvider = VipServiceImpl_Factory.create(vipServiceImplMembersInjector);

    // The vip service reaches screens only through this presenter; no other chain in this class
    // takes vipServiceImplProvider.
    this.exChangeVipPresenterMembersInjector =
        ExChangeVipPresenter_MembersInjector.create(
            lifecycleProvider, contextProvider, vipServiceImplProvider);

    this.exChangeVipPresenterProvider =
        ExChangeVipPresenter_Factory.create(exChangeVipPresenterMembersInjector);

    this.topupVipListActivityMembersInjector =
        TopupVipListActivity_MembersInjector.create(exChangeVipPresenterProvider);

    // videoServiceImplProvider is reused by the video, TVplay, comment, topic, video-detail and
    // play-report presenters, so changing its wiring affects all six.
    this.videoServiceImplMembersInjector =
        VideoServiceImpl_MembersInjector.create(Repository_Factory.create());

    this.videoServiceImplProvider = VideoServiceImpl_Factory.create(videoServiceImplMembersInjector);

    this.bannerServiceImplMembersInjector =
        BannerServiceImpl_MembersInjector.create(Repository_Factory.create());

    this.bannerServiceImplProvider = BannerServiceImpl_Factory.create(bannerServiceImplMembersInjector);

    // adsServiceImplProvider is consumed by the video, topic, splash and video-detail presenters.
    this.adsServiceImplMembersInjector =
        AdsServiceImpl_MembersInjector.create(Repository_Factory.create());

    this.adsServiceImplProvider = AdsServiceImpl_Factory.create(adsServiceImplMembersInjector);

    // Takes five providers in a fixed positional order: lifecycle, context, video, banner, ads.
    // That order must match the create signature. VideoToppicPresenter further down is wired with
    // exactly the same five providers in the same order.
    this.videoPresenterMembersInjector =
        VideoPresenter_MembersInjector.create(
            lifecycleProvider, contextProvider, videoServiceImplProvider, bannerServiceImplProvider, adsServiceImplProvider);

    this.videoPresenterProvider = VideoPresenter_Factory.create(videoPresenterMembersInjector);

    // This is the first of many screen injectors that take videoPresenterProvider. Each injector
    // holds only the provider, so presenters are requested when the screen is injected, not here.
    this.longMovieHomeFragmentMembersInjector =
        LongMovieHomeFragment_MembersInjector.create(videoPresenterProvider);

    this.tvplayServiceImplMembersInjector =
        TvplayServiceImpl_MembersInjector.create(Repository_Factory.create());

    this.tvplayServiceImplProvider = TvplayServiceImpl_Factory.create(tvplayServiceImplMembersInjector);

    // TVplayPresenter combines the tvplay service with the same video service provider that
    // VideoPresenter uses, so both chains lean on one videoServiceImplProvider.
    this.tVplayPresenterMembersInjector =
        TVplayPresenter_MembersInjector.create(
            lifecycleProvider, contextProvider, tvplayServiceImplProvider, videoServiceImplProvider);

    this.tVplayPresenterProvider = TVplayPresenter_Factory.create(tVplayPresenterMembersInjector);

    // This fragment injector, the three that follow, and several later screens all receive
    // tVplayPresenterProvider.
    this.videotopiclistFragmentMembersInjector =
        VideotopiclistFragment_MembersInjector.create(tVplayPresenterProvider);

    this.weekPageFragmentMembersInjector = WeekPageFragment_MembersInjector.create(tVplayPresenterProvider);

    this.filterFragmentMembersInjector = FilterFragment_MembersInjector.create(tVplayPresenterProvider);

    this.videotopInFragmentMembersInjector =
        VideotopInFragment_MembersInjector.create(tVplayPresenterProvider);

    // Besides the presenter, this fragment receives a Repository factory directly, as do
    // SingleVideoFragment and SearchActivity. Those screens reach the repository without going
    // through a service.
    this.longMovieItemFragment3MembersInjector =
        LongMovieItemFragment3_MembersInjector.create(
            videoPresenterProvider, Repository_Factory.create());

    this.longMovieItemFragmentMembersInjector =
        LongMovieItemFragment_MembersInjector.create(videoPresenterProvider);

    this.longMovieItemFragment2MembersInjector =
        LongMovieItemFragment2_MembersInjector.create(videoPresenterProvider);

    // CommentPresenter depends only on the video service beyond lifecycle and context.
    this.commentPresenterMembersInjector =
        CommentPresenter_MembersInjector.create(lifecycleProvider, contextProvider, videoServiceImplProvider);

    this.commentPresenterProvider = CommentPresenter_Factory.create(commentPresenterMembersInjector);

    // CommentDatailActivity is the only consumer of commentPresenterProvider.
    this.commentDatailActivityMembersInjector =
        CommentDatailActivity_MembersInjector.create(commentPresenterProvider);

    this.singleVideoFragmentMembersInjector =
        SingleVideoFragment_MembersInjector.create(videoPresenterProvider, Repository_Factory.create());

    this.weekPageListFragmentMembersInjector =
        WeekPageListFragment_MembersInjector.create(tVplayPresenterProvider);

    this.sortMovieHomeFragmentMembersInjector =
        SortMovieHomeFragment_MembersInjector.create(videoPresenterProvider);

    this.sortMovieItemFragmentMembersInjector =
        SortMovieItemFragment_MembersInjector.create(videoPresenterProvider);

    // collectServiceImplProvider is consumed by the collect-star, collect-video, star and
    // video-detail presenters, so it must be assigned before any of them.
    this.collectServiceImplMembersInjector =
        CollectServiceImpl_MembersInjector.create(Repository_Factory.create());

    this.collectServiceImplProvider = CollectServiceImpl_Factory.create(collectServiceImplMembersInjector);

    // CollectStarPresenter and CollectVideoPresenter take identical argument lists but get
    // separate injectors and providers, one for each presenter type.
    this.collectStarPresenterMembersInjector =
        CollectStarPresenter_MembersInjector.create(
            lifecycleProvider, contextProvider, collectServiceImplProvider);

    this.collectStarPresenterProvider = CollectStarPresenter_Factory.create(collectStarPresenterMembersInjector);

    this.collectStarFragmentMembersInjector =
        CollectStarFragment_MembersInjector.create(collectStarPresenterProvider);

    // UserFragment reuses userPresenterProvider, which was assigned near the top of this method
    // and so is already non-null here.
    this.userFragmentMembersInjector = UserFragment_MembersInjector.create(userPresenterProvider);

    this.collectVideoPresenterMembersInjector =
        CollectVideoPresenter_MembersInjector.create(
            lifecycleProvider, contextProvider, collectServiceImplProvider);

    this.collectVideoPresenterProvider = CollectVideoPresenter_Factory.create(collectVideoPresenterMembersInjector);

    this.collectVideoFragmentMembersInjector =
        CollectVideoFragment_MembersInjector.create(collectVideoPresenterProvider);

    this.searchContentFragmentMembersInjector =
        SearchContentFragment_MembersInjector.create(videoPresenterProvider);

    this.geekVideoFragmentMembersInjector = GeekVideoFragment_MembersInjector.create(tVplayPresenterProvider);

    // Wired with the same five providers as VideoPresenter, in the same order, but produces a
    // separate presenter type for the topic-content screen.
    this.videoToppicPresenterMembersInjector =
        VideoToppicPresenter_MembersInjector.create(
            lifecycleProvider, contextProvider, videoServiceImplProvider, bannerServiceImplProvider, adsServiceImplProvider);

    this.videoToppicPresenterProvider = VideoToppicPresenter_Factory.create(videoToppicPresenterMembersInjector);

    this.videoTopicContentActivityMembersInjector =
        VideoTopicContentActivity_MembersInjector.create(videoToppicPresenterProvider);

    // VideoTopListActivity uses the TVplay presenter chain, not the topic presenter built just
    // above.
    this.videoTopListActivityMembersInjector =
        VideoTopListActivity_MembersInjector.create(tVplayPresenterProvider);

    // The find service feeds the category and star presenters.
    this.findServiceImplMembersInjector =
        FindServiceImpl_MembersInjector.create(Repository_Factory.create());

    this.findServiceImplProvider = FindServiceImpl_Factory.create(findServiceImplMembersInjector);

    this.categoryPresenterMembersInjector =
        CategoryPresenter_MembersInjector.create(lifecycleProvider, contextProvider, findServiceImplProvider);

    this.categoryPresenterProvider = CategoryPresenter_Factory.create(categoryPresenterMembersInjector);

    this.findCategoryMovieFragmentMembersInjector =
        FindCategoryMovieFragment_MembersInjector.create(categoryPresenterProvider);

    // StarPresenter takes both find and collect services, so it depends on
    // collectServiceImplProvider having been assigned earlier in this method.
    this.starPresenterMembersInjector =
        StarPresenter_MembersInjector.create(
            lifecycleProvider, contextProvider, findServiceImplProvider, collectServiceImplProvider);

    this.starPresenterProvider = StarPresenter_Factory.create(starPresenterMembersInjector);

    this.findStarFragmentMembersInjector = FindStarFragment_MembersInjector.create(starPresenterProvider);

    this.splashServiceImplMembersInjector =
        SplashServiceImpl_MembersInjector.create(Repository_Factory.create());

    this.splashServiceImplProvider = SplashServiceImpl_Factory.create(splashServiceImplMembersInjector);

    // SplashPresenter combines the splash service with the ads service provider built for the
    // video chain.
    this.splashPresenterMembersInjector =
        SplashPresenter_MembersInjector.create(
            lifecycleProvider, contextProvider, splashServiceImplProvider, adsServiceImplProvider);

    this.splashPresenterProvider = SplashPresenter_Factory.create(splashPresenterMembersInjector);

    this.splashActivityMembersInjector = SplashActivity_MembersInjector.create(splashPresenterProvider);

    // UserSettingActivity is wired to the splash presenter, not the user presenter, so its
    // injected presenter type is SplashPresenter.
    this.userSettingActivityMembersInjector =
        UserSettingActivity_MembersInjector.create(splashPresenterProvider);

    // RegisterActivity reuses userPresenterProvider, the same chain as LoginActivity.
    this.registerActivityMembersInjector = RegisterActivity_MembersInjector.create(userPresenterProvider);

    // VideoDetailPresenter mixes video, collect and ads services, so all three providers must be
    // assigned before this line.
    this.videoDetailPresenterMembersInjector =
        VideoDetailPresenter_MembersInjector.create(
            lifecycleProvider, contextProvider, videoServiceImplProvider, collectServiceImplProvider, adsServiceImplProvider);

    this.videoDetailPresenterProvider = VideoDetailPresenter_Factory.create(videoDetailPresenterMembersInjector);

    this.videoDisplayActivityMembersInjector =
        VideoDisplayActivity_MembersInjector.create(videoDetailPresenterProvider);

    // StarDetailActivity shares starPresenterProvider with FindStarFragment.
    this.starDetailActivityMembersInjector = StarDetailActivity_MembersInjector.create(starPresenterProvider);

    // SearchActivity, like SearchContentFragment, uses the video presenter, and it additionally
    // takes a Repository factory directly.
    this.searchActivityMembersInjector =
        SearchActivity_MembersInjector.create(videoPresenterProvider, Repository_Factory.create());

    this.filterActivityMembersInjector = FilterActivity_MembersInjector.create(videoPresenterProvider);

    this.exchangeVipActivityMembersInjector =
        ExchangeVipActivity_MembersInjector.create(exChangeVipPresenterProvider);

    this.filterVideoActivityMembersInjector =
        FilterVideoActivity_MembersInjector.create(videoPresenterProvider);

    this.videotopInActivityMembersInjector =
        VideotopInActivity_MembersInjector.create(tVplayPresenterProvider);

    // The recommend service feeds only RecomendPresenter, which in turn feeds only
    // PromoteDetailActivity.
    this.recommendServiceImplMembersInjector =
        RecommendServiceImpl_MembersInjector.create(Repository_Factory.create());

    this.recommendServiceImplProvider = RecommendServiceImpl_Factory.create(recommendServiceImplMembersInjector);

    this.recomendPresenterMembersInjector =
        RecomendPresenter_MembersInjector.create(
            lifecycleProvider, contextProvider, recommendServiceImplProvider);

    this.recomendPresenterProvider = RecomendPresenter_Factory.create(recomendPresenterMembersInjector);

    this.promoteDetailActivityMembersInjector =
        PromoteDetailActivity_MembersInjector.create(recomendPresenterProvider);

    this.topupVipActivityMembersInjector =
        TopupVipActivity_MembersInjector.create(exChangeVipPresenterProvider);

    // BindEmailPresenter uses the user service provider, the same provider UserPresenter uses.
    this.bindEmailPresenterMembersInjector =
        BindEmailPresenter_MembersInjector.create(lifecycleProvider, contextProvider, userServiceImplProvider);

    this.bindEmailPresenterProvider = BindEmailPresenter_Factory.create(bindEmailPresenterMembersInjector);

    this.bindEmailActivityMembersInjector =
        BindEmailActivity_MembersInjector.create(bindEmailPresenterProvider);

    this.findPasswordPresenterMembersInjector =
        FindPasswordPresenter_MembersInjector.create(lifecycleProvider, contextProvider, userServiceImplProvider);

    this.findPasswordPresenterProvider =
        FindPasswordPresenter_Factory.create(findPasswordPresenterMembersInjector);

    this.findPasswordActivityMembersInjector =
        FindPasswordActivity_MembersInjector.create(findPasswordPresenterProvider);

    // BinddutyActivity reuses bindEmailPresenterProvider rather than having its own presenter
    // chain.
    this.binddutyActivityMembersInjector = BinddutyActivity_MembersInjector.create(bindEmailPresenterProvider);

    this.bindPromoteCodePresenterMembersInjector =
        BindPromoteCodePresenter_MembersInjector.create(lifecycleProvider, contextProvider, userServiceImplProvider);

    this.bindPromoteCodePresenterProvider =
        BindPromoteCodePresenter_Factory.create(bindPromoteCodePresenterMembersInjector);

    this.bindPromoteCodeActivityMembersInjector =
        BindPromoteCodeActivity_MembersInjector.create(bindPromoteCodePresenterProvider);

    this.videoTopicListActivityMembersInjector =
        VideoTopicListActivity_MembersInjector.create(tVplayPresenterProvider);

    this.videotoplistFragmentMembersInjector =
        VideotoplistFragment_MembersInjector.create(tVplayPresenterProvider);

    // Feedback2Activity gets the user presenter, while FeedbackActivity below gets the play-report
    // presenter; the two feedback screens are wired to different chains.
    this.feedback2ActivityMembersInjector = Feedback2Activity_MembersInjector.create(userPresenterProvider);

    this.playReportPresenterMembersInjector =
        PlayReportPresenter_MembersInjector.create(
            lifecycleProvider, contextProvider, videoServiceImplProvider);

    this.playReportPresenterProvider = PlayReportPresenter_Factory.create(playReportPresenterMembersInjector);

    // This is the last assignment in initialize. The remaining fields are set in initialize2,
    // which the constructor calls afterwards.
    this.feedbackActivityMembersInjector =
        FeedbackActivity_MembersInjector.create(playReportPresenterProvider);
  }

  /**
   * Continues the wiring after initialize and depends on videoPresenterProvider, lifecycleProvider
   * and contextProvider already being set. The builder parameter is not read here.
   */
  private void initialize2(final Builder builder) {

    this.moreVideoActivityMembersInjector = MoreVideoActivity_MembersInjector.create(videoPresenterProvider);

    // The home chain is self-contained: its service provider feeds only HomePresenter, whose
    // provider feeds only LongMovieFragment.
    this.homeServiceImplMembersInjector =
        HomeServiceImpl_MembersInjector.create(Repository_Factory.create());

    this.homeServiceImplProvider = HomeServiceImpl_Factory.create(homeServiceImplMembersInjector);

    this.homePresenterMembersInjector =
        HomePresenter_MembersInjector.create(
            lifecycleProvider, contextProvider, homeServiceImplProvider);

    this.homePresenterProvider = HomePresenter_Factory.create(homePresenterMembersInjector);

    this.longMovieFragmentMembersInjector = LongMovieFragment_MembersInjector.create(homePresenterProvider);
  }

  /**
   * Each inject overload forwards its argument to the injector stored for that exact type. Java
   * picks the overload from the argument's static type, so an instance passed as a supertype
   * resolves to that supertype's overload.
   */
  @Override
  public void inject(LoginActivity activity) {
    loginActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(TopupVipListActivity activity) {
    topupVipListActivityMembersInjector.injectMembers(activity);
  }

  /**
   * The fragment's members are filled from videoPresenterProvider, whose presenters carry video,
   * banner and ads services.
   */
  @Override
  public void inject(LongMovieHomeFragment fragment) {
    longMovieHomeFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Filled from the TVplay presenter chain; the same chain serves several other fragments and
   * activities.
   */
  @Override
  public void inject(VideotopiclistFragment fragment) {
    videotopiclistFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(WeekPageFragment fragment) {
    weekPageFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(FilterFragment fragment) {
    filterFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(VideotopInFragment fragment) {
    videotopInFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Along with the presenter, this injector also receives a Repository factory.
   */
  @Override
  public void inject(LongMovieItemFragment3 fragment) {
    longMovieItemFragment3MembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(LongMovieItemFragment fragment) {
    longMovieItemFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(LongMovieItemFragment2 fragment) {
    longMovieItemFragment2MembersInjector.injectMembers(fragment);
  }

  /**
   * Gets a CommentPresenter, the only screen wired to that chain.
   */
  @Override
  public void inject(CommentDatailActivity activity) {
    commentDatailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SingleVideoFragment fragment) {
    singleVideoFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(WeekPageListFragment fragment) {
    weekPageListFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SortMovieHomeFragment fragment) {
    sortMovieHomeFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SortMovieItemFragment fragment) {
    sortMovieItemFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Gets a CollectStarPresenter backed by the collect service.
   */
  @Override
  public void inject(CollectStarFragment fragment) {
    collectStarFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Gets a UserPresenter from the same provider as the login and register screens.
   */
  @Override
  public void inject(UserFragment fragment) {
    userFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Gets a CollectVideoPresenter, which is wired separately from the star collection chain.
   */
  @Override
  public void inject(CollectVideoFragment fragment) {
    collectVideoFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SearchContentFragment fragment) {
    searchContentFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(GeekVideoFragment fragment) {
    geekVideoFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(VideoTopicContentActivity activity) {
    videoTopicContentActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(VideoTopListActivity activity) {
    videoTopListActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Gets a CategoryPresenter backed by the find service.
   */
  @Override
  public void inject(FindCategoryMovieFragment fragment) {
    findCategoryMovieFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(FindStarFragment fragment) {
    findStarFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Gets a SplashPresenter built from the splash and ads services.
   */
  @Override
  public void inject(SplashActivity activity) {
    splashActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Gets the same SplashPresenter chain as SplashActivity.
   */
  @Override
  public void inject(UserSettingActivity activity) {
    userSettingActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(RegisterActivity activity) {
    registerActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Gets a VideoDetailPresenter, the only screen wired to that chain.
   */
  @Override
  public void inject(VideoDisplayActivity activity) {
    videoDisplayActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(StarDetailActivity activity) {
    starDetailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SearchActivity activity) {
    searchActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(FilterActivity activity) {
    filterActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Gets an ExChangeVipPresenter, the same chain used by both top-up screens.
   */
  @Override
  public void inject(ExchangeVipActivity activity) {
    exchangeVipActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(FilterVideoActivity activity) {
    filterVideoActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(VideotopInActivity activity) {
    videotopInActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Gets a RecomendPresenter, the only screen wired to the recommend chain.
   */
  @Override
  public void inject(PromoteDetailActivity activity) {
    promoteDetailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(TopupVipActivity activity) {
    topupVipActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BindEmailActivity activity) {
    bindEmailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(FindPasswordActivity activity) {
    findPasswordActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Gets a BindEmailPresenter, the same chain used by BindEmailActivity.
   */
  @Override
  public void inject(BinddutyActivity activity) {
    binddutyActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BindPromoteCodeActivity activity) {
    bindPromoteCodeActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(VideoTopicListActivity activity) {
    videoTopicListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(VideotoplistFragment fragment) {
    videotoplistFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(Feedback2Activity activity) {
    feedback2ActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Gets a PlayReportPresenter, the only screen wired to that chain.
   */
  @Override
  public void inject(FeedbackActivity activity) {
    feedbackActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MoreVideoActivity activity) {
    moreVideoActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Uses the injector assigned in initialize2, so it depends on the constructor having run both
   * initialize halves.
   */
  @Override
  public void inject(LongMovieFragment fragment) {
    longMovieFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Collects the one required dependency, the parent ActivityComponent. Each setter returns this
   * for chaining and rejects null immediately.
   */
  public static final class Builder {
    /**
     * Stays null until activityComponent(...) is called; build() checks it before constructing.
     */
    private ActivityComponent activityComponent;

    /**
     * Private, so instances come only from DaggerCloudMovieComponent.builder().
     */
    private Builder() {}

    public CloudMovieComponent build() {
      // Fails fast with an IllegalStateException naming ActivityComponent when it is unset. For
      // example, DaggerCloudMovieComponent.builder().build() throws before any field is wired.
      if (activityComponent == null) {
        throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
      }
      // Each build() call creates a separate component with its own set of provider and injector
      // objects.
      return new DaggerCloudMovieComponent(this);
    }

    /** @deprecated This module is declared, but an instance is not used in the component. This method is a no-op. */
    @Deprecated
    public Builder videoModule(VideoModule videoModule) {
      // Still throws NullPointerException for a null argument, even though the value is otherwise
      // discarded.
      Preconditions.checkNotNull(videoModule);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // A null argument throws NullPointerException here rather than later in build(). Calling
      // this setter twice keeps the last component passed.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }
  }

  /**
   * Adapts the parent component's lifecycleProvider() to a Provider so it can be passed like the
   * other providers. It holds the component reference, not the value.
   */
  private static class ActivityComponentLifecycleProvider implements Provider<LifecycleProvider<?>> {
    private final ActivityComponent activityComponent;

    ActivityComponentLifecycleProvider(ActivityComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public LifecycleProvider<?> get() {
      // Reads from the parent on each call. A null result therefore throws NullPointerException
      // with this message when a provider get() runs, not when the component is built.
      return Preconditions.checkNotNull(
          activityComponent.lifecycleProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts the parent component's context() to a Provider, holding the component reference rather
   * than the Context itself.
   */
  private static class ActivityComponentContextProvider implements Provider<Context> {
    private final ActivityComponent activityComponent;

    ActivityComponentContextProvider(ActivityComponent activityComponent) {
      this.activityComponent = activityComponent;
    }

    @Override
    public Context get() {
      // Queries the parent on every get(). A null Context fails here with NullPointerException
      // when the provider is used, not earlier.
      return Preconditions.checkNotNull(
          activityComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
