package com.example

import com.zenbetor.vizard.presentation.databinding.RadioItemBinding

/** A row of [RadioListAdapter], kept in the row's tag. */
class RadioItemViewHolder(val binding: RadioItemBinding)
