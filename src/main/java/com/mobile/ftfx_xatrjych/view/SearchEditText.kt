/*
 * Both behaviours are hooked up in init, before any listener can be set. Each checks the nullable
 * listener when the event happens, so events with no listener are dropped and a listener set later
 * still receives them.
 */
package com.mobile.ftfx_xatrjych.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText

/**
 * 搜索输入框: the keyboard's search (or enter) key reports the typed keyword, and emptying the box
 * reports a clear.
 */
class SearchEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    EditText(context, attrs) {

    interface OnSearchClickListener {
        fun onSearchClick(view: View?, keyword: String)
        fun onClearClick(view: View?)
    }

    private var onSearchClickListener: OnSearchClickListener? = null

    fun setOnSearchClickListener(listener: OnSearchClickListener) {
        onSearchClickListener = listener
    }

    init {
        setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                // Enter arrives as a down event and an up event; only down, or a null event from a
                // plain IME action, searches, so one press searches once, and true is returned for
                // both.
                if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                    onSearchClickListener?.onSearchClick(v, text.toString())
                }
                true
            } else false
        }
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Also fires when code empties the box, for example with setText("").
                if (s.isNullOrEmpty()) onSearchClickListener?.onClearClick(this@SearchEditText)
            }
        })
    }
}
