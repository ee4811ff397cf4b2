/*
 * View contract for a test run screen: show the step count, checklist and missing requirements, or
 * dismiss.
 */
package com.example

interface TestRunView : BaseView {
    fun showSteps(
        steps: Int,
        processChecklist: List<DigitalAccessoryFunction>,
        missedRequirements: List<Emea1Input>
    )

    fun dismiss()
}
