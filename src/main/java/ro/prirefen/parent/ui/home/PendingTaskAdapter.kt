/*
 * Shows pending task completions in a RecyclerView. Each row has the task name, the child name,
 * the reward minutes, approve and reject buttons, and an optional proof photo. DIFF matches rows
 * by completionId and compares their contents with equals, so a newly submitted list only rebinds
 * rows that changed. The buttons only pass the completionId to the callbacks given by the caller;
 * the adapter never edits its own list. Tapping a photo opens it in a fullscreen dialog.
 */
package ro.prirefen.parent.ui.home

import android.app.Dialog
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ro.prirefen.parent.databinding.ItemPendingTaskBinding
import ro.prirefen.parent.network.model.PendingCompletionDto

class PendingTaskAdapter(
    private val onApprove: (completionId: String) -> Unit,
    private val onReject:  (completionId: String) -> Unit
) : ListAdapter<PendingCompletionDto, PendingTaskAdapter.VH>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<PendingCompletionDto>() {
            // Identity is the completionId alone, so an edited completion with the same id is
            // updated in place and not treated as a new row.
            override fun areItemsTheSame(a: PendingCompletionDto, b: PendingCompletionDto) =
                a.completionId == b.completionId
            override fun areContentsTheSame(a: PendingCompletionDto, b: PendingCompletionDto) =
                a == b
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemPendingTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(getItem(position))

    inner class VH(private val binding: ItemPendingTaskBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PendingCompletionDto) {
            binding.tvTaskName.text  = item.taskName
            binding.tvChildName.text = item.childName
            // For example, a rewardMinutes of 15 is shown as "+15 min".
            binding.tvMinutes.text   = "+${item.rewardMinutes} min"

            // Listeners are set again on every bind because holders are recycled. Each lambda
            // captures this row's item, so a click reports the id of the row now on screen.
            binding.btnApprove.setOnClickListener { onApprove(item.completionId) }
            binding.btnReject.setOnClickListener  { onReject(item.completionId) }

            val photoUrl = item.photoUrl
            if (photoUrl != null) {
                binding.ivPhotoProof.visibility = View.VISIBLE
                Glide.with(binding.root.context)
                    .load(photoUrl)
                    .centerCrop()
                    .into(binding.ivPhotoProof)
                binding.ivPhotoProof.setOnClickListener { showFullscreenPhoto(photoUrl) }
            } else {
                // Resets a recycled holder that may have shown a photo before. It hides the view,
                // drops the old click listener and clears Glide's pending load, so an earlier
                // row's image cannot appear here.
                binding.ivPhotoProof.visibility = View.GONE
                binding.ivPhotoProof.setOnClickListener(null)
                Glide.with(binding.root.context).clear(binding.ivPhotoProof)
            }
        }

        private fun showFullscreenPhoto(url: String) {
            val context = itemView.context
            val imageView = ImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                setBackgroundColor(Color.BLACK)
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            // A new Dialog and ImageView are built on every tap; nothing is cached between taps.
            val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            dialog.setContentView(imageView)
            dialog.show()
            // Tapping the image anywhere closes the dialog. The image loads after the dialog is
            // shown, with black as the placeholder and red if loading fails.
            imageView.setOnClickListener { dialog.dismiss() }
            Glide.with(context)
                .load(url)
                .placeholder(android.R.color.black)
                .error(android.R.color.holo_red_dark)
                .into(imageView)
        }
    }
}
