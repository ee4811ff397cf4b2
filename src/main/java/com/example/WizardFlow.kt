/*
 * Navigates a wizard built from ordered blocks of steps. screens lists the screens of the final
 * steps across all blocks, numbered from one. The next and previous lookups find the first
 * reachable block that holds the current screen and ask that block for its neighbour. When no
 * block matches, or NEXT_SECTION points past the last block, navigation falls back to the first
 * screen. The DeviceWizard overrides ignore the flow type and pass the screen number on as the
 * skipped count or minimum index.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen

/**
 * One flow's screens, joined from its blocks. As a product's [DeviceWizard] it leads from a screen
 * (at its step number) to the next screen, or to the screen its step names for the alternate action.
 */
class WizardFlow(vararg blocks: WizardNavigationBase) : DeviceWizard {

   val blocks = sequenceOf(*blocks)
   /**
    * This lazy sequence of the final steps' screens, in block order, is recomputed every time it
    * is used.
    */
   val screens = this.blocks
       .map(WizardNavigationBase::steps)
       .flatten()
       .filterNotNull()
       .filter(WizardScreenPair::isFinal)
       .map(WizardScreenPair::wizardScreen)

   /**
    * Throws if there are no blocks or the first block has no screens.
    */
   fun getFirstScreen() = blocks.first().screens.first()
   fun getScreenCount(): Int {
       return screens.count()
    }
   /**
    * Returns a one-based position, or 0 when no match lies at or after minIndex. For screens [A,
    * B, A], indexOfScreen(A, 1) matches index 2 and returns 3.
    */
   fun indexOfScreen(wizardScreen: WizardScreen, minIndex: Int): Int = screens.withIndex().indexOfFirst {
       val indexedValue = it
       indexedValue.value == wizardScreen && minIndex <= indexedValue.index
   }+1
    fun getNextScreen(currentScreen: WizardScreen, skipped: Int): WizardScreen = blocks.withIndex().find {
       val (_, currentBlock) = it
        currentBlock.screens.contains(currentScreen) && isReachable(it, skipped)
   }?.let {
        val (index, currentBlock) = it
       when (val nextScreen = currentBlock.getNextScreen(currentScreen)) {
           // NEXT_SECTION moves to the first screen of the following block. On the last block it
           // yields null, which falls through to getFirstScreen.
           WizardScreen.NEXT_SECTION -> blocks.elementAtOrNull(index + 1)?.screens?.first()
           else -> nextScreen
       }
    } ?: getFirstScreen()

    // A block is reachable when the final items up to and including it reach the skipped count
    fun isReachable(it: IndexedValue<WizardNavigationBase>, skipped: Int): Boolean =
        blocks
            .withIndex()
            .filter { (index, _) -> index <= it.index }
            .map { (_, finalWizardItemBlock) -> finalWizardItemBlock.steps }
            .flatten()
            .filterNotNull()
            .filter(WizardScreenPair::isFinal)
            .count() >= skipped

    fun getPrevScreen(currentScreen: WizardScreen, skipped: Int): WizardScreen = blocks.withIndex().find {
                val (_, currentBlock) = it
                currentBlock.screens.contains(currentScreen) && isReachable(it, skipped)
            }?.let {
                val (index, currentBlock) = it
                // Applies the same NEXT_SECTION rule as getNextScreen and jumps forward to the
                // following block.
                when (val nextScreen = currentBlock.getPreviousScreen(currentScreen)) {
                    WizardScreen.NEXT_SECTION -> blocks.elementAtOrNull(index + 1)?.screens?.first()
                    else -> nextScreen
                }
            } ?: getFirstScreen()
    /**
     * Matches the one-based numbering of indexOfScreen: 0 maps to the first screen and n to
     * screens[n-1], and an out-of-range n throws.
     */
    fun getScreenAt(it: Int) : WizardScreen {
        return when(it) {
            0 -> getFirstScreen()
            else -> screens.elementAt(it-1)
        }
    }
    
    override fun resolveScreen(screen: WizardScreen, flowType: FlowType, screenNumber: Int) = getNextScreen(screen, screenNumber)

    override fun resolveAlternateScreen(screen: WizardScreen, flowType: FlowType, screenNumber: Int) = getPrevScreen(screen, screenNumber)

    override fun resolveScreenNumber(screen: WizardScreen, flowType: FlowType, screenNumber: Int) = indexOfScreen(screen, screenNumber)

    override fun getScreenCount(flowType: FlowType) = getScreenCount()

    override fun getFirstScreen(flowType: FlowType) = getFirstScreen()
    }
