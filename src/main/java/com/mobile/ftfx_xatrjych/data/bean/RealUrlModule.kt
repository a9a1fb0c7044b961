/*
 * Wraps one mutable string, data, which starts empty; as a plain class it lacks generated equals.
 */
package com.mobile.ftfx_xatrjych.data.bean

class RealUrlModule {
    var data :String = ""
}
