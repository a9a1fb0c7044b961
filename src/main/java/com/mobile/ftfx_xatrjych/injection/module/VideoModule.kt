package com.mobile.ftfx_xatrjych.injection.module

import dagger.Module

/**
 * The component's module: every binding comes from @Inject constructors, so it provides nothing.
 */
@Module
class VideoModule
