package com.mobile.ftfx_xatrjych.data.events

/**
 * Asks the home page to show the channel tab at index.
 */
class ChangeLongMovieEvent(val index: Int)
