package com.mobile.ftfx_xatrjych.data.dto

class GetVideoDTO {
    /**
     * One list filter: its type ("tag", "cate", "actor") with one value or several.
     */
    class Filter {
        var type: String = ""
        var pvalue: String = ""
        var pvalues: List<String> = listOf()
    }
}
