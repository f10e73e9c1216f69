/*
 * Shows a rating prompt whose positive button opens this app's store page through a market URI,
 * while cancel only closes it.
 */
package praise

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.secure.free.telefly.vpn.unblock.unlimited.imsoft.R

class PraiseDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        val store = Uri.parse("market://details?id=" + requireContext().packageName)
        return AlertDialog.Builder(context).setMessage(R.string.praise_message)
            .setPositiveButton(R.string.praise_rate) { _, _ ->
                startActivity(Intent(Intent.ACTION_VIEW, store))
            }
            .setNegativeButton(android.R.string.cancel, null).create()
    }
}
