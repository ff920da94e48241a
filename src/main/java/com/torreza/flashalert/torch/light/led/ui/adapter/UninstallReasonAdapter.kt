/*
 * Renders uninstall reasons as a single-choice list, where any empty string in data becomes a
 * free-text row instead of a selectable reason. Selection lives in curPosition, and its setter
 * rebinds both the old and the new row so only one shows the selected icon. List taps report the
 * chosen text through onItemClicked. Typed text clears the list selection and is reported through
 * onTypeReason.
 */
package com.torreza.flashalert.torch.light.led.ui.adapter

import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.doOnTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.torreza.flashalert.torch.light.led.R
import com.torreza.flashalert.torch.light.led.databinding.ItemReasonBinding
import com.torreza.flashalert.torch.light.led.databinding.ItemTypeReasonBinding

class UninstallReasonAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only the curPosition setter uses this, to remember which row to refresh.
     */
    private var prevPosition = -1

    /**
     * Assigning a new list redraws every row, but curPosition is not reset here.
     */
    var data = arrayListOf<String>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var onItemClicked: (String) -> Unit = {}
    var onTypeReason: (String) -> Unit = {}

    /**
     * -1 means no row is selected. Example: going from 0 to 2 refreshes row 0, which rebinds with
     * the empty circle, and row 2, which rebinds with the filled one.
     */
    var curPosition = -1
        set(value) {
            prevPosition = field
            notifyItemChanged(prevPosition)
            field = value
            notifyItemChanged(value)
        }

    override fun getItemCount(): Int = data.size

    /**
     * The view type depends only on whether the string is empty, so where the empty entry sits in
     * data decides where the text field appears.
     */
    override fun getItemViewType(position: Int): Int {
        return if (data[position].isNotEmpty()) TYPE_REASON
        else TYPE_OTHER
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_REASON) {
            val reasonHolder = holder as ReasonViewHolder
            val reason = data[position]
            reasonHolder.bindData(reason)
        } else {
            val typeHolder = holder as TypeReasonViewHolder
            typeHolder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_REASON) {
            val binding = ItemReasonBinding.inflate(layoutInflater, parent, false)
            ReasonViewHolder(binding)
        } else {
            val binding = ItemTypeReasonBinding.inflate(layoutInflater, parent, false)
            TypeReasonViewHolder(binding)
        }
    }

    inner class ReasonViewHolder(private val binding: ItemReasonBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // Setting the position first marks this row as selected before the callback
                // reports its text.
                curPosition = position
                onItemClicked.invoke(data[position])
            }
        }

        fun bindData(textReason: String) {
            binding.apply {
                tvReason.text = textReason
                // The icon is chosen at bind time from curPosition, so the setter's
                // notifyItemChanged calls are what update it on screen.
                ivSelect.setImageResource(
                    if (curPosition == position) R.drawable.ic_circle_selected
                    else R.drawable.ic_circle_not_select
                )
            }
        }
    }

    inner class TypeReasonViewHolder(private val binding: ItemTypeReasonBinding) : RecyclerView.ViewHolder(binding.root) {
        private var watcher: TextWatcher? = null

        fun bind() {
            // Typing clears any list selection and reports the text. Emptying the field only
            // clears the selection. The watcher of an earlier bind is removed first.
            binding.edtReason.removeTextChangedListener(watcher)
            watcher = binding.edtReason.doOnTextChanged { text, _, _, _ ->
                if (!text.isNullOrEmpty()) {
                    curPosition = -1
                    onTypeReason.invoke(text.toString())
                } else {
                    curPosition = -1
                }
            }
        }
    }

    companion object {
        /**
         * Any view type other than TYPE_REASON, including TYPE_OTHER, inflates the free-text row
         * in onCreateViewHolder.
         */
        const val TYPE_REASON = 1
        const val TYPE_OTHER = 2
    }
}
