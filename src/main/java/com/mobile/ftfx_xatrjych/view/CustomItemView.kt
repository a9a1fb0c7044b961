/*
 * Implements a bottom-tab item for the pagerbottomtabstrip library by inflating item_normal and
 * binding its icon, title and message badge. setChecked switches both the icon and the title
 * colour between the default and checked pairs. The drawable setters store their drawable and show
 * it at once only if it matches the current checked state. The colour setters only store a value,
 * so a new colour shows after the next setChecked call. page_type, page_id and title are plain
 * strings held for callers and are kept apart from the displayed title text.
 */
package com.mobile.ftfx_xatrjych.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mobile.base.R
import me.majiajie.pagerbottomtabstrip.internal.RoundMessageView
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem
import me.majiajie.pagerbottomtabstrip.item.NormalItemView

class CustomItemView : BaseTabItem {
    private var mIcon: ImageView
    private var mTitle: TextView
    private var mMessages: RoundMessageView
    private var page_type: String = ""
    private var page_id: String = ""

    private var title: String = ""
    private var mCheckedDrawable: Drawable? = null
    private var mDefaultDrawable: Drawable? = null
    private var mChecked = false
    /**
     * Both colours start equal, so checked and unchecked text look the same until the colour
     * setters and setChecked run.
     */
    private var mDefaultTextColor = 0x56000000
    private var mCheckedTextColor = 0x56000000

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * The layout is attached to this view, so the lookups below search its new children. Their ids
     * come from two different R classes.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.item_normal, this, true)
        mIcon = findViewById<View>(com.tb.mob.R.id.icon) as ImageView
        mTitle = findViewById<View>(com.tb.mob.R.id.title) as TextView
        mMessages = findViewById<View>(R.id.messages) as RoundMessageView
    }

    fun setTitleSize(size: Float) {
        mTitle.textSize = size
    }

    /**
     * Reports the library's NormalItemView class name to accessibility services.
     */
    override fun getAccessibilityClassName(): CharSequence {
        return NormalItemView::class.java.name
    }

    override fun setChecked(checked: Boolean) {
        if (checked) {
            mIcon.setImageDrawable(mCheckedDrawable)
            mTitle.setTextColor(mCheckedTextColor)
        } else {
            mIcon.setImageDrawable(mDefaultDrawable)
            mTitle.setTextColor(mDefaultTextColor)
        }
        // The state is recorded so later drawable setters know which slot is currently visible.
        mChecked = checked
    }

    override fun setMessageNumber(number: Int) {
        mMessages.setMessageNumber(number)
    }

    override fun setHasMessage(hasMessage: Boolean) {
        mMessages.setHasMessage(hasMessage)
    }

    override fun setTitle(title: String) {
        mTitle.text = title
    }

    override fun setDefaultDrawable(drawable: Drawable) {
        mDefaultDrawable = drawable
        if (!mChecked) {
            mIcon.setImageDrawable(drawable)
        }
    }

    override fun setSelectedDrawable(drawable: Drawable) {
        mCheckedDrawable = drawable
        if (mChecked) {
            mIcon.setImageDrawable(drawable)
        }
    }

    /**
     * Returns the text currently displayed, whereas getTitlev1 returns the separately stored title
     * field.
     */
    override fun getTitle(): String {
        return mTitle.text.toString()
    }


    fun getPageType(): String {
        return page_type
    }

    fun getPageId(): String {
        return page_id
    }

    fun getTitlev1(): String {
        return title
    }

    fun setPageType(pageType: String) {
        page_type = pageType
    }

    fun setPageId(pageId: String) {
        page_id = pageId
    }

    fun setTitleV2(title: String) {
        this.title = title
    }

    /**
     * Stores the colour only; it is not applied until setChecked next runs.
     */
    fun setTextDefaultColor(color: Int) {
        mDefaultTextColor = color
    }

    fun setTextCheckedColor(color: Int) {
        mCheckedTextColor = color
    }
}
