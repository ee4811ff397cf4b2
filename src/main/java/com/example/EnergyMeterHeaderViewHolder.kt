package com.example

import com.zenbetor.vizard.presentation.databinding.HeaderEnergyMeterBinding

/** The header row of the energy meter list; its text is set in its layout. */
class EnergyMeterHeaderViewHolder(binding: HeaderEnergyMeterBinding) :
    BaseViewHolder<ListItem2.HeaderItem, HeaderEnergyMeterBinding>(binding)
