/*
 * Offers a yes/no choice on running the self-test, stored under the key self_test_start. Choosing
 * yes activates the self-test and moves on only after it succeeds, and a failure shows an
 * unexpected-error message. Choosing no skips the screen.
 */
package com.example

import com.zenbetor.vizard.presentation.release.R

class SelfTestPresenter(
        val deviceType: DeviceType2,
        private val activateSelfTestUseCase: ActivateSelfTestUseCase
) : SingleChoiceSubPresenter<Any>() {
    private val startKey = "self_test_start"
    override fun key(): String {
        return startKey
    }

    override fun onConfirm() {
        // Any option other than 1 or 0 leaves confirm without effect.
        when (selectedOption()) {
            1 -> activateSelfTestUseCase.execute(onError = ::showUnexpectedError, onSuccess = {
                openNextScreen(deviceType)
            })
            0 -> skipScreen(deviceType)
        }
    }

    /**
     * Item ids match the values onConfirm checks: yes is 1 and no is 0.
     */
    override fun createItems(): List<RadioItem> {
        return listOf(
                RadioItem(R.string.common_yes, selected = selectedOption() == 1, itemId = 1),
                RadioItem(R.string.common_no, selected = selectedOption() == 0, itemId = 0)
        )
    }
}
