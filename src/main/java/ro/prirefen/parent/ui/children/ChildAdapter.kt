/*
 * Shows children in a RecyclerView, one card per ChildDto with the name, an optional age, the
 * weekly budget and the base weekly time. Each card has three buttons, and their clicks hand the
 * child back through the constructor callbacks. ListAdapter diffs each submitted list against the
 * previous one using DIFF: items match by id and are rebound only when their data differs.
 */
package ro.prirefen.parent.ui.children

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ro.prirefen.parent.databinding.ItemChildBinding
import ro.prirefen.parent.network.model.ChildDto

class ChildAdapter(
    private val onPairCode: (ChildDto) -> Unit,
    private val onBaseBudget: (ChildDto) -> Unit,
    private val onSetPin: (ChildDto) -> Unit
) : ListAdapter<ChildDto, ChildAdapter.VH>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<ChildDto>() {
            // Matching on id makes a changed child count as an update, not a removal plus an
            // insertion.
            override fun areItemsTheSame(old: ChildDto, new: ChildDto) = old.id == new.id
            // Data class equality compares every constructor property, so any changed field
            // triggers a rebind.
            override fun areContentsTheSame(old: ChildDto, new: ChildDto) = old == new
        }
    }

    inner class VH(private val binding: ItemChildBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(child: ChildDto) {
            binding.tvChildName.text = child.name
            // The age row is hidden when the age is not known.
            val age = child.age
            binding.tvChildAge.visibility = if (age != null) View.VISIBLE else View.GONE
            // Holders are recycled, so both the visibility and the text are set on every bind to
            // clear what a previous child left behind.
            binding.tvChildAge.text = if (age != null) "$age ani" else ""
            binding.tvBudget.text = "Buget săptămânal: ${child.weeklyBudget} min"
            // Zero or less shows the disabled text. Example: 120 → "Timp de bază: 120 min/săpt.".
            binding.tvBaseBudget.text = if (child.baseWeeklyMinutes > 0)
                "Timp de bază: ${child.baseWeeklyMinutes} min/săpt."
            else
                "Timp de bază: dezactivat"

            // The listeners are set again on each bind so they capture the child now shown, not
            // one the holder displayed earlier.
            binding.btnPairCode.setOnClickListener { onPairCode(child) }
            binding.btnBaseBudget.setOnClickListener { onBaseBudget(child) }
            binding.btnSetPin.setOnClickListener { onSetPin(child) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemChildBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(getItem(position))
}
