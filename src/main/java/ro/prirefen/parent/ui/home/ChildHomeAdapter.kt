/*
 * Shows one row per child with the name, the minutes left of the weekly budget, a detail text and
 * a progress bar. The DiffUtil callback matches rows by id and rebinds a row when the two ChildDto
 * values are not equal. onCreateViewHolder inflates the row binding, and onBindViewHolder passes
 * the child at that position to VH.bind.
 */
package ro.prirefen.parent.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ro.prirefen.parent.databinding.ItemChildHomeBinding
import ro.prirefen.parent.network.model.ChildDto

class ChildHomeAdapter : ListAdapter<ChildDto, ChildHomeAdapter.VH>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<ChildDto>() {
            // Matching by id lets an edited child update in place instead of being removed and
            // inserted.
            override fun areItemsTheSame(old: ChildDto, new: ChildDto) = old.id == new.id
            override fun areContentsTheSame(old: ChildDto, new: ChildDto) = old == new
        }
    }

    inner class VH(private val binding: ItemChildHomeBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(child: ChildDto) {
            binding.tvChildName.text = child.name

            val budget = child.weeklyBudget
            // Minutes left this week, never below zero
            val remaining = maxOf(0, budget - child.weeklyUsed)
            binding.tvBudgetMinutes.text = remaining.toString()
            // A budget of zero or below shows fixed text instead of "x din 0".
            binding.tvTimeDetail.text = if (budget > 0) {
                "$remaining din $budget min"
            } else {
                "0 min timp disponibil"
            }

            // This is the share of the budget still left, using integer division. For example, a
            // budget of 120 with 30 used leaves 90, which gives 75. The budget check avoids
            // dividing by zero.
            val percent = if (budget > 0) {
                (remaining * 100 / budget).coerceAtMost(100)
            } else 0
            binding.progressBudget.progress = percent
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemChildHomeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position))
    }
}
