/*
 * View contract whose only action opens a selector for a SelectorItem.
 */
package com.example

import com.example.InstallationWizardItem.SelectorItem

interface ItemSelectorView {
  fun onAction(action: Action)

  sealed class Action {
    data class OpenSelector(val item: SelectorItem) : Action()
  }
}
