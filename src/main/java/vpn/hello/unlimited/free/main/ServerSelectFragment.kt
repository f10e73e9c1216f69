/*
 * Dialog that lists servers and lets the user change the chosen one, held in
 * viewModel.selectedServerId, where -1 means no specific server. When the view is created, the
 * choice is seeded from the stored "server_net_select" value, and every later change redraws the
 * list. The same step requests the server list through ServerListObserver. If the view model
 * already holds servers, it also starts one background speed test per server, and rows are redrawn
 * as speed results and test state change. Confirming saves the choice and reports it to the host,
 * which must implement ServerSelectListener.
 */
package vpn.hello.unlimited.free.main

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.secure.free.telefly.vpn.unblock.unlimited.imsoft.R

import fragmentbinding.FragmentServerSelectBinding

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import logconfig.LogConfig
import logging.Logger

import preferences.AppPreferences

import serverselect.ServerListObserver
import serverselect.ServerSelectAdapter

import util.SpeedTester

import vpn.hello.unlimited.free.repository.entities.http.ServerConfigListBean

/**
 * 连接-服务器选择 弹窗
 */
class ServerSelectFragment : DialogFragment() {

    private val logger = Logger.create(ServerSelectFragment::class.java.name)

    val progressDialog: ProgressDialog by lazy { ProgressDialog(requireContext()) }

    private lateinit var binding: FragmentServerSelectBinding

    /**
     * Scoped to this fragment by ViewModelProvider(this), so it survives configuration changes but
     * not the dialog being removed for good.
     */
    lateinit var viewModel: ConnectServerSelectViewModel

    /**
     * Null until onViewCreated, which is why every observer calls it through a safe call.
     */
    private var adapter: ServerSelectAdapter? = null

    private var listener: ServerSelectListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement ServerSelectListener.
        listener = context as ServerSelectListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ServerSelectDialogFragment)
        viewModel = ViewModelProvider(this).get(ConnectServerSelectViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so the root's layout params are not resolved against a
        // container.
        val view = inflater.inflate(R.layout.fragment_server_select, null, false)
        // id of the first required child view that is missing
        var missingId = R.id.fl_server_select_auto
        val flServerSelectAuto = view.findViewById<FrameLayout>(R.id.fl_server_select_auto)
        if (flServerSelectAuto != null) {
            missingId = R.id.iv_auto_select
            val ivAutoSelect = view.findViewById<ImageView>(R.id.iv_auto_select)
            if (ivAutoSelect != null) {
                missingId = R.id.iv_title
                val ivTitle = view.findViewById<TextView>(R.id.iv_title)
                if (ivTitle != null) {
                    missingId = R.id.recycler_view
                    val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
                    if (recyclerView != null) {
                        missingId = R.id.tv_done
                        val tvDone = view.findViewById<ImageView>(R.id.tv_done)
                        if (tvDone != null) {
                            missingId = R.id.view
                            val innerView = view.findViewById<View>(R.id.view)
                            if (innerView != null) {
                                // binding is lateinit and assigned only here; the root must be a
                                // FrameLayout, or the cast throws.
                                binding = FragmentServerSelectBinding(
                                    view as FrameLayout, flServerSelectAuto, ivAutoSelect,
                                    ivTitle, recyclerView, tvDone, innerView
                                )
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onDetach() {
        super.onDetach()
        // Once detached, saveServerSelection still stores the value but reports it to nobody.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.view.setOnClickListener {
            // -1 stands for no specific server; saving it hands null to the listener.
            viewModel.selectedServerId.value = -1
        }
        binding.flServerSelectAuto.setOnClickListener {
            dismiss()
        }
        binding.tvDone.setOnClickListener {
            saveServerSelection()
        }
        viewModel.selectedServerId.observe(viewLifecycleOwner, Observer {
            adapter?.notifyDataSetChanged()
        })
        // Falls back to -1 when the preference store or key is absent; the observer above receives
        // this value once the view lifecycle starts, by which time adapter is set.
        viewModel.selectedServerId.value =
            AppPreferences.mmkv?.decodeInt("server_net_select", -1) ?: -1
        adapter = ServerSelectAdapter(viewModel.serverList, this@ServerSelectFragment)
        binding.recyclerView.adapter = adapter
        MainViewModel.speedUpdate.observe(viewLifecycleOwner, Observer {
            adapter?.notifyDataSetChanged()
        })
        // Owned by the fragment itself; states 1, 2 and 3 refresh every row, and any other state
        // does nothing.
        SpeedTester.testState.observe(this, Observer { t ->
            if (t == 1 || t == 2 || t == 3) {
                adapter?.let {
                    it.notifyItemRangeChanged(0, it.itemCount)
                }
            }
        })
        // The result is delivered on the main thread to ServerListObserver, which is given the
        // view model.
        viewModel.apiService.getServerList("").observeOn(AndroidSchedulers.mainThread())
            .subscribe(ServerListObserver(viewModel))
        // Starts a speed test for every server in the list
        if (viewModel.serverList.isNotEmpty()) {
            // State 1 is set and earlier speed results are cleared before any test starts, so rows
            // show only the new run.
            SpeedTester.testState.value = 1
            val list = viewModel.serverList
            MainViewModel.speedResults.clear()
            if (list.isEmpty()) {
                LogConfig.holder.printer.i(
                    SpeedTester.logger.tag, "testSpeedAction:list empty", arrayOfNulls<Any>(0)
                )
                SpeedTester.testState.value = 2
                SpeedTester.testState.value = 0
            } else {
                for (bean in list) {
                    // Each server gets its own IO coroutine in GlobalScope, so tests keep running
                    // after the dialog is dismissed; each call also receives the whole list.
                    GlobalScope.launch(Dispatchers.IO) {
                        SpeedTester.testServerSpeed(bean, list)
                    }
                }
            }
        }
    }

    /**
     * Writes and notifies only when the choice differs from the stored value. For example, stored
     * 5 and selected 5 just dismisses, while stored 5 and selected 7 stores 7 and passes the
     * server whose getResourceID() is 7, or null if none matches. A null choice also goes straight
     * to dismiss.
     */
    fun saveServerSelection() {
        LogConfig.holder.printer.i(logger.tag, "saveData", arrayOfNulls<Any>(0))
        viewModel.selectedServerId.value?.let {
            if ((AppPreferences.mmkv?.decodeInt("server_net_select", -1) ?: -1) != it) {
                AppPreferences.mmkv?.encode("server_net_select", it)
                val selectBean = if (it == -1) null else
                    viewModel.serverList.firstOrNull { bean -> bean.getResourceID() == it }
                listener?.onServerSelected(selectBean)
            }
        }
        dismiss()
    }

    interface ServerSelectListener {
        /**
         * Receives the newly saved server, or null for -1 or for an id not found in the current
         * list.
         */
        fun onServerSelected(serverSelectBean: ServerConfigListBean.ServerConfigBean?)
    }
}
