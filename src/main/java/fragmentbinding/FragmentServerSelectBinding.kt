package fragmentbinding

import android.view.View

/** Views of layout fragment_server_select. */
class FragmentServerSelectBinding(
    val root: View,
    val flServerSelectAuto: View,
    val ivAutoSelect: View,
    val ivTitle: View,
    val recyclerView: View,
    val tvDone: View,
    val view: View
)
