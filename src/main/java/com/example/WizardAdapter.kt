/*
 * Wizard list adapter that builds one of two holders per view type, and each holder fills its
 * binding from a WizardItem. The overridden bindingInflater gives the base class a factory that
 * maps the item_wizard_header layout to HeaderViewHolder and item_wizard_selector to
 * DeviceViewHolder, and it throws IllegalArgumentException for any other view type.
 */
package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.zenbetor.vizard.presentation.databinding.ItemWizardHeaderBinding
import com.zenbetor.vizard.presentation.databinding.ItemWizardSelectorBinding
import com.zenbetor.vizard.presentation.release.R
import javax.inject.Inject

class WizardAdapter @Inject constructor() : CallbackSubscriber<WizardItem>()  {

    /**
     * One shared object instance serves as the factory for every WizardAdapter.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup, Int) -> ItemViewHolder7<out WizardItem> = WizardViewHolderFactory

    private object WizardViewHolderFactory : Function3<LayoutInflater, ViewGroup, Int, ItemViewHolder7<out WizardItem>> {
        /**
         * viewType is compared against layout resource ids, so items must report their layout id
         * as their view type. For example, R.layout.item_wizard_selector yields a
         * DeviceViewHolder.
         */
        override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup, viewType: Int) = when (viewType) {
            R.layout.item_wizard_header -> {
                // attachToRoot is false because RecyclerView attaches the holder's view itself.
                val binding = ItemWizardHeaderBinding.inflate(layoutInflater, viewGroup, false)
                HeaderViewHolder(binding)
            }
            R.layout.item_wizard_selector -> {
                val binding = ItemWizardSelectorBinding.inflate(layoutInflater, viewGroup, false)
                DeviceViewHolder(binding)
            }
            else -> throw IllegalArgumentException("missing viewholder")
        }
    }

    /** The screen's title and description, and its warning where it has one. */
    private class HeaderViewHolder(binding: ItemWizardHeaderBinding) :
        BaseViewHolder<WizardItem.HeaderItem, ItemWizardHeaderBinding>(binding) {
        override fun bind(item: WizardItem.HeaderItem) {
            binding.infoView.setTitle(item.title)
            binding.infoView.setSubTitle(item.description)
            // Text is set only when a warning exists, and the visibility follows the same null
            // check, so a reused header doesn't show an earlier item's warning.
            item.warning?.let { binding.notificationView.setText(it) }
            binding.notificationView.isVisible = item.warning != null
        }
    }

    /** An identified device: its kind and its EUID. */
    private class DeviceViewHolder(binding: ItemWizardSelectorBinding) :
        BaseViewHolder<WizardItem.DeviceItem, ItemWizardSelectorBinding>(binding) {
        override fun bind(item: WizardItem.DeviceItem) {
            binding.title.setText(item.title)
            // The EUID fills the format argument of screen_src_lite_identified_euid.
            binding.description.text = context.getString(R.string.screen_src_lite_identified_euid, item.euid)
        }
    }
}
