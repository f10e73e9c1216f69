package fragmentbinding

import android.view.View

class FragmentServerSelectBinding(
    val root: View,
    val flServerSelectAuto: View,
    val ivAutoSelect: View,
    val ivTitle: View,
    val recyclerView: View,
    val tvDone: View,
    val view: View
)
