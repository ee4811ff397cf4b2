package com.example

import com.zenbetor.vizard.presentation.release.R

class StatusItemViewHolder(binding: StatusItemBinding) : BaseViewHolder<StatusItems.Item, StatusItemBinding>(binding) {

    override fun bind(item: StatusItems.Item) {
        binding.titleText.text = item.title
        binding.countText.text = item.count.toString()
        binding.descriptionText.text = item.description
        // A null isSuccess clears the icon, so the holder does not keep an icon set by
        // an earlier bind.
        item.isSuccess?.let {
            binding.statusIcon.setImageResource(if (it) R.drawable.ic_success else R.drawable.ic_exclamation)
        } ?: binding.statusIcon.setImageDrawable(null)
    }
}
