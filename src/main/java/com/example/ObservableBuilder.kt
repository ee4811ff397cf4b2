/*
 * Builds AnimationOptions by applying a configuration lambda to a fresh AnimationConfig.
 */
package com.example

inline fun build(optionsBuilder: AnimationConfig.() -> Unit): AnimationOptions {
  val animationConfig = AnimationConfig()
  animationConfig.optionsBuilder()
  return animationConfig.build2()
}
