/*
 * Renders a flat list of category headers and active tasks in a RecyclerView, using one row layout
 * per item kind. The list arrives as TaskListItem values, and DiffUtil compares successive lists
 * so that only changed rows are updated. getItemViewType, onCreateViewHolder and onBindViewHolder
 * must agree on the header/task mapping, because binding casts the holder to the class created for
 * that type. Tapping a task's deactivate button passes that task to the onDeactivate callback
 * supplied by the owner.
 */
package ro.prirefen.parent.ui.tasks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ro.prirefen.parent.databinding.ItemTaskBinding
import ro.prirefen.parent.databinding.ItemTaskHeaderBinding
import ro.prirefen.parent.network.model.ActiveTaskDto

class TaskAdapter(
    private val onDeactivate: (ActiveTaskDto) -> Unit
) : ListAdapter<TaskListItem, RecyclerView.ViewHolder>(DIFF) {

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_TASK = 1

        private val DIFF = object : DiffUtil.ItemCallback<TaskListItem>() {
            // Headers match by category text and tasks by id, while a header and a task never
            // match, so a row that changes kind is handled as a removal plus an insertion.
            override fun areItemsTheSame(a: TaskListItem, b: TaskListItem): Boolean {
                return if (a is TaskListItem.Header && b is TaskListItem.Header)
                    a.category == b.category
                else if (a is TaskListItem.Task && b is TaskListItem.Task)
                    a.task.id == b.task.id
                else false
            }
            // Contents use data-class equality, so a Task row rebinds whenever its wrapped task is
            // unequal by that type's equals.
            override fun areContentsTheSame(a: TaskListItem, b: TaskListItem) = a == b
        }
    }

    /**
     * The when is exhaustive over the sealed type, so no else branch is needed; for example,
     * [Header, Task, Task] yields types 0, 1, 1.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is TaskListItem.Header -> TYPE_HEADER
        is TaskListItem.Task   -> TYPE_TASK
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER)
            HeaderVH(ItemTaskHeaderBinding.inflate(inflater, parent, false))
        else
            TaskVH(ItemTaskBinding.inflate(inflater, parent, false))
    }

    /**
     * The cast holds because this position's view type came from getItemViewType on the same item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is TaskListItem.Header -> (holder as HeaderVH).bind(item)
            is TaskListItem.Task   -> (holder as TaskVH).bind(item)
        }
    }

    private inner class HeaderVH(private val binding: ItemTaskHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: TaskListItem.Header) {
            binding.tvCategory.text = item.category
        }
    }

    /**
     * Declared inner so bind can reach the adapter's onDeactivate callback.
     */
    private inner class TaskVH(private val binding: ItemTaskBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: TaskListItem.Task) {
            binding.tvTaskName.text = item.task.name
            // For example, a rewardMinutes of 15 displays as "15 min".
            binding.tvMinutes.text = "${item.task.rewardMinutes} min"
            // Only the exact value "photo" gets the camera icon, and every other method gets the
            // check mark.
            binding.tvVerify.text = if (item.task.verifyMethod == "photo") "📷" else "✓"
            // Any frequency other than "weekly", "once" or "anytime" shows the daily label.
            binding.tvFrequency.text = when (item.task.frequency) {
                "weekly" -> "Săptămânal"
                "once"   -> "O singură dată"
                "anytime" -> "Oricând"
                else     -> "Zilnic"
            }
            // The listener is set on every bind so that a recycled holder reports its current task
            // and not the one it showed before.
            binding.btnDeactivate.setOnClickListener { onDeactivate(item.task) }
        }
    }
}
