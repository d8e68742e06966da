/*
 * A SwipeRefreshLayout whose progress spinner always uses the app's accent color, set once at
 * construction.
 */
package com.talbeto.android.app.view

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.util.AttributeSet
import com.cft.android.app.R

class HddSwipeRefreshLayout(context: Context, attributeSet: AttributeSet?) : SwipeRefreshLayout(context, attributeSet) {
    init {
        setColorSchemeResources(R.color.colorAccent)
    }
}
