/*
 * Shows each server as a single-choice row with its name and latest speed result, and checks the
 * row whose id equals the fragment's selected id. Clicking a row only sets that id in the view
 * model, and rows redraw only when something observing it rebinds them.
 */
package serverselect

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView

import androidx.recyclerview.widget.RecyclerView

import com.secure.free.telefly.vpn.unblock.unlimited.imsoft.R

import vpn.hello.unlimited.free.main.MainViewModel
import vpn.hello.unlimited.free.main.ServerSelectFragment
import vpn.hello.unlimited.free.repository.entities.http.ServerConfigListBean.ServerConfigBean

class ServerSelectAdapter(val list: List<ServerConfigBean>, val fragment: ServerSelectFragment) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val id = list[position].getResourceID()
        val row = holder.itemView as CheckedTextView
        val ms = MainViewModel.speedResults[id]
        val failed = row.context.getString(R.string.speed_failed)
        // A result of -1 shows the failure string, a stored value such as 42 shows "42 ms", and no
        // result yet shows nothing after the two spaces.
        row.text = list[position].name + "  " + if (ms == -1) failed else ms?.let { "$it ms" } ?: ""
        row.isChecked = fragment.viewModel.selectedServerId.value == id
        row.setOnClickListener { fragment.viewModel.selectedServerId.value = id }
    }
}
