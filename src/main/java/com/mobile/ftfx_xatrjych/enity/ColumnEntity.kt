/*
 * Pairs a column index with its title; both must be passed in.
 */
package com.mobile.ftfx_xatrjych.enity

data class ColumnEntity(var index: Int, var title: String)
