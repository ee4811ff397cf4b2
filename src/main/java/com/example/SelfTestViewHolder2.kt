/*
 * Binds a self-test progress item, with the header title and subtitle taken from fixed string
 * resources and the progress view set from the item.
 */
package com.example

import com.zenbetor.vizard.presentation.release.R

class SelfTestViewHolder2(binding: ItemSelfTestBinding) : BaseViewHolder<SelfTestItem.Progress, ItemSelfTestBinding>(binding) {
    override fun bind(item: SelfTestItem.Progress) {
        with(binding) {
            header.setTitle(context.getString(R.string.bottom_menu_self_test_title))
            header.setSubTitle(context.getString(R.string.screen_self_test_description))
            progressView.setProgress(item.progress)
        }
    }
}
