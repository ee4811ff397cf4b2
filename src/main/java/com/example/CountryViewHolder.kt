/*
 * Shows a country's display name, and sends a SelectCountry command for that country to the
 * adapter's listener when the row is clicked.
 */
package com.example

/** A country of the list; a click selects it. */
class CountryViewHolder(
    binding: CountryDescriptionBinding,
    private val commandListener: CountryListAdapter.CommandListener
) : BaseViewHolder<CountryListItem.Item, CountryDescriptionBinding>(binding) {

    override fun bind(item: CountryListItem.Item) {
        binding.countryDescription.text = item.displayName
        binding.root.setOnClickListener {
            commandListener.onCommand(CountryListAdapter.CommandListener.Command.SelectCountry(item))
        }
    }
}
