/*
 * Mutable day entry: date text, two week strings, today flag.
 */
package com.mobile.ftfx_xatrjych.enity

class DayBean {
    var DateDay: String? = null
    var week: String? = null
    var weekv1: String? = null
    var isToday = false
}
