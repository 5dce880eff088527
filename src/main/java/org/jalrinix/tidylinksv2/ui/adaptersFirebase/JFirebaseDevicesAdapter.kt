/*
 * Shows UserDevice records from a FirebaseUI database query as rows with a name and a delete
 * button, and relays events to a DeviceActionListener. Delete clicks go from each DeviceViewHolder
 * straight to the listener that holder was given. After every data change, onDataChanged derives
 * two flags from the whole snapshot list and reports them with the list. The listener can be
 * dropped with clearListener, after which binding and update reports stop.
 */
package org.jalrinix.tidylinksv2.ui.adaptersFirebase

import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.firebase.ui.database.FirebaseRecyclerAdapter
import com.firebase.ui.database.FirebaseRecyclerOptions
import app.model.UserDevice
import org.jalrinix.tidylinksv2.R
import app.storage.AppPreferences
import app.util.inflateLayout

class JFirebaseDevicesAdapter(
    private var listener: JFirebaseDevicesAdapter.DeviceActionListener?,
    options: FirebaseRecyclerOptions<UserDevice>
) : FirebaseRecyclerAdapter<UserDevice, JFirebaseDevicesAdapter.DeviceViewHolder>(options) {

    init {
        // Ids come from getItemId, which returns the position, so an id follows a row's place
        // rather than its device.
        setHasStableIds(true)
    }
    interface DeviceActionListener {
        fun onDeviceDeleteClicked(device: UserDevice)
        fun onDevicesUpdated(
            devices: List<UserDevice>,
            areAllDevicesIdentified: Boolean,
            isCurrentDeviceInList: Boolean
        )
    }

    class DeviceViewHolder(itemView: View, val listener: DeviceActionListener) :
        RecyclerView.ViewHolder(itemView) {
        private val deviceNameView: TextView = itemView.findViewById(R.id.j_device_name)
        private val deleteButton: ImageButton = itemView.findViewById(R.id.j_device_delete_btn)

        private fun playRotateAnimation(view: View?) {
            view?.let {
                val rotateAnim = AnimationUtils.loadAnimation(it.context, R.anim.rotate)
                it.startAnimation(rotateAnim)
            }
        }

        private fun bindDeleteButton(device: UserDevice) {
            // Configurar visibilidade do botão
            deleteButton.visibility = if (device.deviceUniqueId.isEmpty()) View.GONE else View.VISIBLE

            // Configurar clique do botão
            deleteButton.setOnClickListener { view ->
                playRotateAnimation(view)
                listener.onDeviceDeleteClicked(device)
            }
        }

        fun bind(device: UserDevice) {
            deviceNameView.text = device.deviceName
            bindDeleteButton(device)
        }
    }

    fun clearListener() {
        listener = null
    }
    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int, model: UserDevice) {
        // Rows are bound only while a listener is set; after clearListener the holder keeps
        // whatever it showed.
        listener?.let { safeListener ->
            holder.bind(model)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view = parent.inflateLayout(R.layout.j_item_device, false)
        // Falls back to a listener that does nothing if clearListener ran before this holder is created.
        return DeviceViewHolder(view, listener ?: object : DeviceActionListener {
            override fun onDeviceDeleteClicked(device: UserDevice) {}
            override fun onDevicesUpdated(
                devices: List<UserDevice>,
                areAllDevicesIdentified: Boolean,
                isCurrentDeviceInList: Boolean
            ) {}
        }).apply {
            // Holders are never recycled, and with one view type per position (getItemViewType)
            // none is reused for another row.
            setIsRecyclable(false)
        }
    }

    override fun onDataChanged() {
        super.onDataChanged()
        val devices = snapshots.toList()
        // Example: two devices, one with id a and one with an empty id, and a current deviceId of
        // a, give areAllDevicesRegistered false and isCurrentDeviceInList true; an empty list
        // gives true and false.
        val areAllDevicesRegistered = devices.all { it.deviceUniqueId.isNotEmpty() }
        val currentDeviceId = AppPreferences.storage.deviceId
        val isCurrentDeviceInList = devices.any { it.deviceUniqueId == currentDeviceId }

        listener?.onDevicesUpdated(devices, areAllDevicesRegistered, isCurrentDeviceInList)
        notifyDataSetChanged()


    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }


}
