/*
 * Pairs paging info with a comment list; as a plain class it gets no generated equals or copy.
 */
package com.mobile.ftfx_xatrjych.data.bean

class MovieCommentBean(
    var pagination: paginationBean = paginationBean(),
    var data: List<dataCommentModule> = listOf()
)
