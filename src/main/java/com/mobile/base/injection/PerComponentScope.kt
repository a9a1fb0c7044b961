package com.mobile.base.injection

import javax.inject.Scope

/**
 * 描述　: 组件级别 作用域
 */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class PerComponentScope
