package com.mobile.ftfx_xatrjych.data.bean

/**
 * A page component ("tab", "fix_ad", "search", ...). A tab holds child_components; a fix_ad shows
 * photo as a picture (URL) or a web page (JS, HTML), and a tap runs action with url.
 */
data class Component(
    var type: String = "",
    var has_child: Boolean = false,
    var child_components: List<ChildComponent> = listOf(),
    var styles: Styles = Styles(),
    var photoType: String = "",
    var photo: String = "",
    var url: String = "",
    var action: String = ""
) {
    data class Styles(
        var close: Boolean = false,
        var autoFit: Boolean = false,
        var ratio: Float = 0f
    )
}
