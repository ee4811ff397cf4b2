/*
 * Supplies SuppressionStrategy's integers from the Random instance that each subclass provides.
 */
package com.example

import java.util.Random

internal abstract class RandomIntSource : SuppressionStrategy() {
    abstract val random: Random

    override fun nextInt(): Int = random.nextInt()
}
