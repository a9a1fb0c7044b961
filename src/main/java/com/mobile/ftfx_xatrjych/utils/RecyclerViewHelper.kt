package com.mobile.ftfx_xatrjych.utils

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

object RecyclerViewHelper {
    /**
     * Lays the list out as a vertical staggered grid of spanCount columns showing the adapter.
     */
    fun StaggeredLayoutDisplay(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>, spanCount: Int): StaggeredGridLayoutManager {
        val manager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return manager
    }
}
