/*
 * Pairs pagination info with a list of items; the list is empty unless set.
 */
package com.mobile.ftfx_xatrjych.data.bean

class ToplistCommentBean (
    var pagination: paginationBean = paginationBean(),
    var data: List<dataListModule> = emptyList()
)
