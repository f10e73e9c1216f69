/* Stand-in for Fresco's view, which doesn't resolve under Maven: an ImageView; shows local URIs. */
package com.facebook.drawee.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class SimpleDraweeView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs)
