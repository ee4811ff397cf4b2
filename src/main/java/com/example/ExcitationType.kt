package com.example

/**
 * Used to specify a type of excitation (overexcitation or underexcitation).
 */
enum class ExcitationType {
	/**
	 * Constant names are kept as spelled; renaming them changes their name() values.
	 */
	OVEREXITATION, UNDEREXITATION;

	/** The excitation's label ([excitationTextRes]). */
	fun toExcitationText() = excitationTextRes(this)
}
