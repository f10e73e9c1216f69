/* Stand-in for Fresco's view (its POMs don't resolve; its native code can't load on the JVM). */
package com.facebook.drawee.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/** ImageView.setImageURI shows local images: android.resource://, file://, content://. */
class SimpleDraweeView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs)
