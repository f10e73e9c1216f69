/* Stand-in for Fresco's view, which doesn't resolve under Maven: shows asset:/// images. */
package com.facebook.drawee.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView

class SimpleDraweeView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    /**
     * Assets only here, while Fresco also loads network URIs.
     */
    override fun setImageURI(uri: Uri?) =
        setImageDrawable(Drawable.createFromStream(context.assets.open(uri!!.path!!.drop(1)), null))
}
