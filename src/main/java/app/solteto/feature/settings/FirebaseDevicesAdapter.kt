/*
 * Shows a FirebaseUI-backed list of Device records as rows holding a device name and a delete
 * button, and forwards user actions and list-wide facts to a DeviceActionListener. Whenever the
 * snapshot data changes, h copies the snapshots and checks whether every device has a unique id
 * and whether the current device is present. It reports both results to the listener and redraws
 * all rows. Rows are filled in only while actionListener is non-null.
 */
package app.solteto.feature.settings

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.firebase.ui.database.FirebaseRecyclerAdapter
import com.firebase.ui.database.FirebaseRecyclerOptions
import common.ViewUtils
import core.AppContext
import model.Device
import org.jalrinix.tidylinksv2.R

class FirebaseDevicesAdapter(
    var actionListener: DeviceActionListener?,
    options: FirebaseRecyclerOptions<Device>
) :
    FirebaseRecyclerAdapter<Device, FirebaseDevicesAdapter.DeviceViewHolder>(options) {
    init {
        z()
    }

    override fun A(holder: DeviceViewHolder, model: Device) {
        actionListener?.let {
            holder.apply {
                deviceNameView.text = model.deviceName

                val hasNoUniqueId = model.deviceUniqueId.isEmpty()
                // Devices with an empty unique id get no delete button, and GONE also removes the
                // space the button would take.
                deleteButton.visibility = if (hasNoUniqueId) View.GONE else View.VISIBLE
                // Uses the listener the holder captured when it was created, not the adapter's
                // current actionListener.
                deleteButton.setOnClickListener { listener.onDeleteRequested(model) }
            }
        }
    }

    /**
     * Ids equal positions, so an item's id shifts whenever items before it are added or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returning the position gives every row its own view type, so rows at different positions
     * never share holders.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun t(parent: RecyclerView, viewType: Int): DeviceViewHolder {
        val view = ViewUtils.inflate(parent, R.layout.j_item_device)
        return DeviceViewHolder(view, actionListener!!).apply {
            setIsRecyclable(false)
        }
    }

    override fun h() {
        val devices = snapshots.toCollection(ArrayList())
        actionListener?.let {
            // all returns true for an empty list, so zero devices reports hasAllUniqueIds as true.
            val hasAllUniqueIds = devices.all { device -> device.deviceUniqueId.isNotEmpty() }
            val currentDeviceId = AppContext.getInstance().getDeviceId()
            // False when no unique id equals the id from AppContext, which includes the empty
            // list.
            val currentInList = devices.any { device -> device.deviceUniqueId == currentDeviceId }

            it.onDevicesChanged(devices, hasAllUniqueIds, currentInList)
        }

        // Called even when no listener is set, so the rows refresh either way.
        notifyDataSetChanged()
    }

    class DeviceViewHolder(itemView: View, val listener: DeviceActionListener) : RecyclerView.ViewHolder(itemView) {
        val deviceNameView: TextView = itemView.findViewById(R.id.j_device_name)
        val deleteButton: ImageButton = itemView.findViewById(R.id.j_device_delete_btn)
    }

    interface DeviceActionListener {
        fun onDevicesChanged(devices: ArrayList<Device>, allDevicesHaveId: Boolean, containsCurrentDevice: Boolean)

        fun onDeleteRequested(device: Device)
    }
}
