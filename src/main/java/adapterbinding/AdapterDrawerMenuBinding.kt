package adapterbinding

import android.view.View

/** Views of layout adapter_drawer_menu. */
class AdapterDrawerMenuBinding(val root: View, val ivMenuIcon: View, val tvMenuTitle: View)
