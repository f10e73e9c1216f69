package adapterbinding

import android.view.View

class AdapterDrawerMenuBinding(val root: View, val ivMenuIcon: View, val tvMenuTitle: View)
