package com.mobile.ftfx_xatrjych.dao.entity

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Index
import io.objectbox.annotation.Unique
import java.util.Date

/**
 * 观看记录: one record per video (videoId is unique), with the episode and position reached.
 */
@Entity
data class VideoHistoryEntity(
    @Id var id: Long = 0,
    @Unique @Index var videoId: Long? = null,
    var name: String? = null,
    var type: String? = null,
    var historyDuration: Long = 0,
    var totalDuration: Long? = null,
    var cover: String? = null,
    var date: Date? = null,
    var episodes: Int = 0,
    var videoUrl: String? = null,
    var videoExeType: String? = null,
    var videoActor: String? = null
)
