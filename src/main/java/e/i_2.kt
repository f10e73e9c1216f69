package e

import android.view.View

/** The view-binding lookup: the view with this id, or null. */
object i_2 {
    fun d(rootView: View, id: Int): View? = rootView.findViewById(id)
}
