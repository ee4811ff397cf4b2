/*
 * Run-length encodes a string: runs() splits the input into groups of consecutive equal
 * characters, and encode() joins the RunFormatter output for each group in order.
 */
package com.example;

import java.util.ArrayList;
import java.util.List;

public class RunLengthEncoder {
    public final RunFormatter encoder = new RunFormatter();
    public final String input;
    public final int length;

    public RunLengthEncoder(String input) {
        this.input = input;
        this.length = input.length();
    }

    public String encode() {
        List<Run> runs = runs();
        StringBuilder sb = new StringBuilder();
        for (Run run : runs) {
            sb.append(this.encoder.format(run));
        }
        return sb.toString();
    }

    /**
     * An empty input gives an empty list, so encode() returns an empty string.
     */
    public final List<Run> runs() {
        Run run = null;
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < this.length; i++) {
            char ch = this.input.charAt(i);
            // A new run starts whenever the character changes, so "aab" gives two runs and "aba"
            // gives three, because a character that returns after another one starts a fresh run.
            if (run == null || run.symbol != ch) {
                run = new Run(ch);
                arrayList.add(run);
            } else {
                run.increment();
            }
        }
        return arrayList;
    }
}
