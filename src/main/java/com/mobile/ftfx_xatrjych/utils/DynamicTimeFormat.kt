package com.mobile.ftfx_xatrjych.utils

import java.text.FieldPosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The "last updated" time of the pull-to-refresh header, put into [format] (e.g. "更新于 %s"):
 * only the time for today, month and day with the time this year, the full date before that.
 */
class DynamicTimeFormat(private val format: String) : SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA) {

    override fun format(date: Date, toAppendTo: StringBuffer, pos: FieldPosition): StringBuffer {
        val then = Calendar.getInstance().apply { time = date }
        val now = Calendar.getInstance()
        val pattern = when {
            then.get(Calendar.YEAR) != now.get(Calendar.YEAR) -> "yyyy-MM-dd HH:mm"
            then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR) -> "M月d日 HH:mm"
            else -> "HH:mm"
        }
        val text = SimpleDateFormat(pattern, Locale.CHINA).format(date)
        return toAppendTo.append(String.format(format, text))
    }
}
