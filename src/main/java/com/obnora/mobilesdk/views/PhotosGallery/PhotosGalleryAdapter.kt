/*
 * Feeds device photo items to a RecyclerView as Glide-loaded thumbnails, keeping them in one array
 * ordered by takenAt, newest first. updateData swaps in a whole array and redraws everything.
 * addOrUpdateItem either replaces the entry with the same display name or binary-searches the slot
 * that keeps the order, inserting there and notifying only that row. Each holder's click forwards
 * the item at its current adapter position to the callback.
 */
package com.obnora.mobilesdk.views.PhotosGallery

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obnora.mobilesdk.R
import com.obnora.mobilesdk.data.photos.DevicePhotosItem
import com.obnora.mobilesdk.utils.Logger

class PhotosGalleryAdapter(private val context: Context, private val dataSet: Array<DevicePhotosItem>, private val onPhotosItemClick: (DevicePhotosItem) -> Unit) : RecyclerView.Adapter<PhotosGalleryAdapter.ViewHolder>() {
    var data: Array<DevicePhotosItem> = dataSet

    public fun updateData(data: Array<DevicePhotosItem>) {
        // Sorts the passed array in place ascending by takenAt, then reverses it, so takenAt 3, 1,
        // 2 becomes 1, 2, 3 and then 3, 2, 1; the caller's array itself becomes the adapter's
        // storage.
        if (data.size > 1) {
            data.sortBy { it.takenAt }
        }
        data.reverse()

        this.data = data
        // Callers run on the main thread, so that no layout sees the data without its notification.
        // The new data may hold more or fewer items, so all of it is reported changed.
        notifyDataSetChanged()
    }

    /**
     * Binary search over an array ordered by takenAt descending, as updateData leaves it. For
     * takenAt 9, 7, 4 and a new 5: mid 1 (7) moves left to 2, mid 2 (4) moves right to 1, and 2 is
     * returned, between 7 and 4. An equal takenAt returns that index, placing the new item before
     * the existing one.
     */
    private fun findInsertPosition(data: Array<DevicePhotosItem>, newItem: DevicePhotosItem): Int {
        val newItemTakenAt = newItem.takenAt

        var left = 0
        var right = data.size - 1

        while (left <= right) {
            val mid = (left + right) / 2
            val midTakenAt = data[mid].takenAt

            when {
                midTakenAt == newItemTakenAt -> return mid // Elemento ya existe
                midTakenAt < newItemTakenAt -> right = mid - 1
                else -> left = mid + 1
            }
        }

        return left // Posición donde se debería insertar el nuevo elemento
    }

    /**
     * Returns the first index whose displayName matches ignoring case, or -1; takenAt plays no
     * part in the match.
     */
    private fun findItem(item: DevicePhotosItem): Int {
        for (i in data.indices) {
            if (data[i].displayName.lowercase() == item.displayName.lowercase()) {
                return i
            }
        }
        return -1
    }

    fun addOrUpdateItem(item: DevicePhotosItem) {
        val itemIdx = findItem(item)
        if (itemIdx >= 0) {
            updateItemAt(item, itemIdx)
        } else {
            val position = findInsertPosition(data, item)

            if (position >= 0) {
                // Arrays cannot grow, so a new one is built with the item spliced in at position.
                data = data.copyOfRange(0, position) + item + data.copyOfRange(position, data.size)

                notifyItemInserted(position)
            }
        }
    }

    private fun updateItemAt(item: DevicePhotosItem, index: Int) {
        data[index] = item
        notifyItemChanged(index, item)
    }

    inner class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        lateinit var imageView: ImageView

        init {
            imageView = itemView.findViewById(R.id.photos_item_image_view)
            view.setOnClickListener {
                Logger.info("Clicked on item at position ${bindingAdapterPosition} item is: ${data.getOrNull(bindingAdapterPosition)}")
                // bindingAdapterPosition is NO_POSITION while the row is being removed or is not
                // yet laid out, so such clicks are ignored.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION && data[bindingAdapterPosition] != null) {
                    onPhotosItemClick(data[bindingAdapterPosition])
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotosGalleryAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.photos_gallery_item, parent, false)
        return ViewHolder(view)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // Cancels any pending Glide load for this view, so a reused holder does not receive its
        // previous item's image.
        Glide.with(holder.imageView.context).clear(holder.imageView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]

        Logger.info("Photos item status: ${item.status}")

        // Decodes at 180 by 180 pixels and shows a flat colour drawable as a thumbnail until the
        // photo arrives.
        Glide.with(holder.imageView.context)
            .load(item.uri)
            .apply(RequestOptions().override(180))
            .thumbnail(
                Glide.with(holder.imageView.context)
                    .load(ColorDrawable(Color.parseColor("#F4F5F7")))
            )
            .into(holder.imageView)
    }
    override fun getItemCount(): Int = data.size
}
