package com.mobile.ftfx_xatrjych.injection.module

import dagger.Module

/**
 * Named by CloudMovieComponent; it provides nothing, every binding comes from an @Inject
 * constructor.
 */
@Module
class VideoModule
