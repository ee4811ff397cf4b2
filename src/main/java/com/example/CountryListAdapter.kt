/*
 * A list adapter that builds view holders for country rows and passes the listener given at
 * construction on to each holder.
 */
package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.release.R

class CountryListAdapter(val commandListener: CommandListener) : BaseListAdapter<CountryListItem>() {

    interface CommandListener {
        fun onCommand(command: Command)

        sealed class Command {
            data class SelectCountry(val item: CountryListItem.Item) : Command()
        }
    }

    /**
     * Treats the view type as a layout ID; only the country description layout is supported, so
     * any other type throws IllegalArgumentException.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup, Int) -> ItemViewHolder7<out CountryListItem> =
        { inflater: LayoutInflater, parent: ViewGroup, type: Int ->
            when (type) {
                R.layout.item_country_description -> {
                    CountryDescriptionBinding.inflate(inflater, parent, false).run {
                        CountryViewHolder(this, commandListener)
                    }
                }

                else -> throw IllegalArgumentException("missing viewholder")
            }
        }
}
