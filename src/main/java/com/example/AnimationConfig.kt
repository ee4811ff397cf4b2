/*
 * Gathers navigation transition settings into one NavigationOptions.Builder that both configure
 * and build write to, so animations from configure are included only if it runs before build.
 */
package com.example

class AnimationConfig {
    var animationsEnabled: Boolean = false
    var inclusive = false
    var duration: Int = -1
    val builder = NavigationOptions.Builder()

    fun configure(animBuilder: AnimationBuilder.() -> Unit) {
        val animation = AnimationBuilder()
        animBuilder(animation)
        // Reuses the shared builder instead of making a new one, so a later configure call
        // overwrites these four animations.
        val optionsBuilder = builder
        optionsBuilder.setEnterAnim(animation.enter)
        optionsBuilder.setExitAnim(animation.exit)
        optionsBuilder.setPopEnterAnim(animation.popEnter)
        optionsBuilder.setPopExitAnim(animation.popExit)
    }

    fun build(): NavigationOptions {
        val optionsBuilder = builder
        optionsBuilder.setAnimationsEnabled(animationsEnabled)
        optionsBuilder.setDuration(duration, inclusive)
        val options = optionsBuilder.build()
        return options
    }
}
