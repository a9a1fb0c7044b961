/*
 * Observes ObjectBox video history query results; onData receives each published list of
 * VideoHistoryEntity.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import com.mobile.ftfx_xatrjych.dao.entity.VideoHistoryEntity
import io.objectbox.reactive.DataObserver

object VideoHistoryObserver : DataObserver<List<VideoHistoryEntity>> {
    override fun onData(data: List<VideoHistoryEntity>) {
         data.toString()
    }

}
