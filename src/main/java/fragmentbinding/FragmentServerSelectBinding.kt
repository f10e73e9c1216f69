/*
 * Groups the server picker's views: the auto-select frame and its icon, a title, the server
 * RecyclerView, a done button typed as ImageView, and a plain view.
 */
package fragmentbinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class FragmentServerSelectBinding(
    val root: FrameLayout,
    val flServerSelectAuto: FrameLayout,
    val ivAutoSelect: ImageView,
    val ivTitle: TextView,
    val recyclerView: RecyclerView,
    val tvDone: ImageView,
    val view: View
)
