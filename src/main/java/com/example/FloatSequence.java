/*
 * Float typed list with a float setter and index-taking withIndex.
 */
package com.example;

public interface FloatSequence extends TypedList<Float> {
    void setValue(float f);

    FloatSequence withIndex(int i);
}
