/*
 * Holds one drawer menu row's root layout, icon view and title view.
 */
package adapterbinding

import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView

class AdapterDrawerMenuBinding(
    val root: RelativeLayout,
    val ivMenuIcon: SimpleDraweeView,
    val tvMenuTitle: TextView
)
