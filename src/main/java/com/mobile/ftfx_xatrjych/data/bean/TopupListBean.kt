/*
 * Declares an empty class with no fields, constructor parameters or behavior.
 */
package com.mobile.ftfx_xatrjych.data.bean

class TopupListBean
