/*
 * A Dagger component that injects the listed activities and fragments, with bindings drawn from
 * VideoModule and from those exposed by the ActivityComponent it depends on. Callers build an
 * instance through Dagger's generated builder, supplying both, and must call the matching inject
 * overload before reading any @Inject member. Bindings scoped with PerComponentScope are shared
 * within one component instance and not across instances.
 */
package com.mobile.ftfx_xatrjych.injection.component

import com.mobile.base.injection.PerComponentScope
import com.mobile.base.injection.component.ActivityComponent
import com.mobile.ftfx_xatrjych.injection.module.VideoModule
import com.mobile.ftfx_xatrjych.ui.activity.BindEmailActivity
import com.mobile.ftfx_xatrjych.ui.activity.BindPromoteCodeActivity
import com.mobile.ftfx_xatrjych.ui.activity.BinddutyActivity
import com.mobile.ftfx_xatrjych.ui.activity.CommentDatailActivity
import com.mobile.ftfx_xatrjych.ui.activity.ExchangeVipActivity
import com.mobile.ftfx_xatrjych.ui.activity.Feedback2Activity
import com.mobile.ftfx_xatrjych.ui.activity.FeedbackActivity
import com.mobile.ftfx_xatrjych.ui.activity.FilterActivity
import com.mobile.ftfx_xatrjych.ui.activity.FilterVideoActivity
import com.mobile.ftfx_xatrjych.ui.activity.FindPasswordActivity
import com.mobile.ftfx_xatrjych.ui.activity.LoginActivity
import com.mobile.ftfx_xatrjych.ui.activity.MoreVideoActivity
import com.mobile.ftfx_xatrjych.ui.activity.PromoteDetailActivity
import com.mobile.ftfx_xatrjych.ui.activity.RegisterActivity
import com.mobile.ftfx_xatrjych.ui.activity.SearchActivity
import com.mobile.ftfx_xatrjych.ui.activity.SplashActivity
import com.mobile.ftfx_xatrjych.ui.activity.StarDetailActivity
import com.mobile.ftfx_xatrjych.ui.activity.TopupVipActivity
import com.mobile.ftfx_xatrjych.ui.activity.TopupVipListActivity
import com.mobile.ftfx_xatrjych.ui.activity.UserSettingActivity
import com.mobile.ftfx_xatrjych.ui.activity.VideoDisplayActivity
import com.mobile.ftfx_xatrjych.ui.activity.VideoTopListActivity
import com.mobile.ftfx_xatrjych.ui.activity.VideoTopicContentActivity
import com.mobile.ftfx_xatrjych.ui.activity.VideoTopicListActivity
import com.mobile.ftfx_xatrjych.ui.activity.VideotopInActivity
import com.mobile.ftfx_xatrjych.ui.activity.VideotoplistFragment
import com.mobile.ftfx_xatrjych.ui.fragment.CollectStarFragment
import com.mobile.ftfx_xatrjych.ui.fragment.CollectVideoFragment
import com.mobile.ftfx_xatrjych.ui.fragment.FilterFragment
import com.mobile.ftfx_xatrjych.ui.fragment.FindCategoryMovieFragment
import com.mobile.ftfx_xatrjych.ui.fragment.FindStarFragment
import com.mobile.ftfx_xatrjych.ui.fragment.GeekVideoFragment
import com.mobile.ftfx_xatrjych.ui.fragment.LongMovieFragment
import com.mobile.ftfx_xatrjych.ui.fragment.LongMovieHomeFragment
import com.mobile.ftfx_xatrjych.ui.fragment.LongMovieItemFragment
import com.mobile.ftfx_xatrjych.ui.fragment.LongMovieItemFragment2
import com.mobile.ftfx_xatrjych.ui.fragment.LongMovieItemFragment3
import com.mobile.ftfx_xatrjych.ui.fragment.SearchContentFragment
import com.mobile.ftfx_xatrjych.ui.fragment.SingleVideoFragment
import com.mobile.ftfx_xatrjych.ui.fragment.SortMovieHomeFragment
import com.mobile.ftfx_xatrjych.ui.fragment.SortMovieItemFragment
import com.mobile.ftfx_xatrjych.ui.fragment.UserFragment
import com.mobile.ftfx_xatrjych.ui.fragment.VideotopInFragment
import com.mobile.ftfx_xatrjych.ui.fragment.VideotopiclistFragment
import com.mobile.ftfx_xatrjych.ui.fragment.WeekPageFragment
import com.mobile.ftfx_xatrjych.ui.fragment.WeekPageListFragment
import dagger.Component

/**
 * The scope ties scoped bindings to the lifetime of each built component, so two built components
 * never share a scoped object.
 */
@PerComponentScope
@Component(dependencies = [ActivityComponent::class], modules = [VideoModule::class])
interface CloudMovieComponent {

    fun inject(splashActivity: SplashActivity)
    fun inject(loginActivity: LoginActivity)
    fun inject(registerActivity: RegisterActivity)
    fun inject(bindEmailActivity: BindEmailActivity)
    fun inject(exchangeActivity: ExchangeVipActivity)
    fun inject(findPwActivity: FindPasswordActivity)
    fun inject(commentDatailActivity: CommentDatailActivity)
    fun inject(bindPromoteCodeActivity: BindPromoteCodeActivity)
    /**
     * Fragments use this same component, so a fragment sees the same VideoModule and
     * ActivityComponent bindings as the activities listed beside it.
     */
    fun inject(fragment: UserFragment)
    fun inject(activity: UserSettingActivity)
    fun inject(activity: PromoteDetailActivity)
    fun inject(fragment: CollectVideoFragment)
    fun inject(activity: VideoTopicListActivity)
    fun inject(fragment: VideotoplistFragment)
    fun inject(activity: TopupVipActivity)
    fun inject(fragment: FindStarFragment)
    fun inject(fragment: CollectStarFragment)
    fun inject(starDetailActivity: StarDetailActivity)
    fun inject(binddutyActivity: BinddutyActivity)
    fun inject(activity: VideoTopicContentActivity)
    /**
     * The three LongMovieItemFragment variants are separate classes, so each needs its own
     * overload. An overload for a shared base class alone would skip each subclass's own fields.
     */
    fun inject(fragment: LongMovieHomeFragment)
    fun inject(fragment: LongMovieItemFragment)
    fun inject(fragment: LongMovieItemFragment2)
    fun inject(fragment: LongMovieItemFragment3)
    fun inject(fragment: LongMovieFragment) {}
    fun inject(fragment: SortMovieHomeFragment)
    fun inject(fragment: SortMovieItemFragment)
    fun inject(searchActivity: SearchActivity)
    fun inject(activity: FeedbackActivity)
    fun inject(fragment: SingleVideoFragment)
    fun inject(fragment: WeekPageListFragment)
    fun inject(fragment: WeekPageFragment)
    fun inject(fragment: VideotopiclistFragment)
    fun inject(activity: VideotopInActivity)
    fun inject(fragment: VideotopInFragment)
    fun inject(fragment: SearchContentFragment)
    fun inject(fragment: FilterFragment)
    fun inject(fragment: FindCategoryMovieFragment)
    fun inject(fragment: GeekVideoFragment)
    fun inject(moreVideoActivity: MoreVideoActivity)
    fun inject(videoDisplayActivity: VideoDisplayActivity)
    fun inject(filterActivity: FilterActivity)
    fun inject(feedback2Activity: Feedback2Activity)
    fun inject(filterVideoActivity: FilterVideoActivity)

    /**
     * Overloads may appear in any order, and Dagger generates one members-injection method per
     * declaration.
     */
    fun inject(videoTopListActivity: VideoTopListActivity)

    /**
     * Parameter names carry no meaning to Dagger; only the parameter type selects what is
     * injected.
     */
    fun inject(topupVipListActivity: TopupVipListActivity)
}
