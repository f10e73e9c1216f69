package e

import android.view.View

object i_2 {
    fun d(rootView: View, id: Int): View? = rootView.findViewById(id)
}
