package com.zenbetor.vizard.presentation.view.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * A notice inside a wizard screen (an info box under a list, a warning on an entry). Its [type]
 * sets how it stands out from the screen.
 */
class NotificationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    enum class Type {
        /** Information on the screen's own background. */
        INFORMATION_TRANSPARENT,
    }

    private val textView = TextView(context)

    var type: Type = Type.INFORMATION_TRANSPARENT
        set(value) {
            field = value
            setBackgroundColor(Color.TRANSPARENT)
        }

    var text: CharSequence?
        get() = textView.text
        set(value) {
            textView.text = value
        }

    init {
        orientation = VERTICAL
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setText(@StringRes text: Int) {
        textView.setText(text)
    }

    fun setNotificationText(@StringRes title: Int) {
        setText(title)
    }
}
