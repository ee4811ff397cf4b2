/*
 * Formats a millisecond duration with a SimpleDateFormat-style pattern without using
 * SimpleDateFormat to do it. getPeriodComponentValueMap first splits the count into components
 * keyed by the letters y, M, d, H, m, s and S. durationFormatter then walks the pattern once: it
 * copies quoted text and other characters, and writes each run of a component letter as that
 * component's value, zero-padded to the run's length. Years count as 360 days and months as 30
 * days.
 */
package com.quaterio.otx.common.value.values.dateTime;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class OtxDateUtil {

    public static String durationFormatter(String pattern,
            long dateElapsedTimeInMillisec) {

        Map<Character, Long> periodComponentValueMap =
                getPeriodComponentValueMap(dateElapsedTimeInMillisec);

        StringBuilder result = new StringBuilder(pattern.length());

        // number of digits already covered by repeated pattern letters
        Integer coveredDigits = 1;

        // insideQuotes is 1 between an opening and a closing quote; quoteCount pairs the quotes,
        // so two adjacent quotes open and close at once and emit nothing.
        int insideQuotes = 0;
        int quoteCount = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char ch = pattern.charAt(i);

            if (ch == '\'') {
                quoteCount++;
                if (quoteCount == 2) {
                    quoteCount = 0;
                    insideQuotes = 0;

                } else {
                    insideQuotes = 1;
                }
            } else if (insideQuotes == 1) {
                result.append(ch);
            } else {
                // Characters that are not component letters, such as '-' or ':', are copied
                // unchanged.
                Long value = periodComponentValueMap.get(ch);
                if (value != null) {
                    // For each letter of a run except the last, a zero is written while the value
                    // is below 10 to the power coveredDigits; otherwise coveredDigits grows by
                    // one. The last letter writes the full value. For SSS, 7 gives 0, 0, 7, so
                    // 007; 45 first raises coveredDigits to 2, then pads once, giving 045; 123
                    // raises it twice and gives 123.
                    if ((i + 1) < pattern.length()) {
                        char nextCharacter = pattern.charAt(i + 1);
                        if (nextCharacter == ch) {
                            if (value < (Math.pow(10, coveredDigits))) {
                                result.append("0");
                            } else {
                                coveredDigits++;

                            }

                        } else {
                            // The full value is written even when it has more digits than the run.
                            // coveredDigits is reset so that the next run starts from one digit.
                            result.append(String.valueOf(value));
                            coveredDigits = 1;

                        }

                    } else {
                        // A letter at the very end of the pattern also closes its run.
                        result.append(String.valueOf(value));
                        coveredDigits = 1;

                    }
                } else {
                    result.append(ch);
                }

            }

        }

        return result.toString();
    }

    private static Map<Character, Long> getPeriodComponentValueMap(
            final long timeDifference) {

        Map<Character, Long> result = new HashMap<Character, Long>();

        // year takes no modulus, so it holds every whole 360-day block, and since 360 is 12 times
        // 30 the parts add back up. For 400 days: year 1, month 13 % 12 = 1, day 400 % 30 = 10,
        // and 360 + 30 + 10 = 400.
        final long year = timeDifference / (360L * 24 * 60 * 60 * 1000); // periodComponentValue
                                                                          // for
                                                                          // 'y'
        final long month =
                (timeDifference / (30L * 24 * 60 * 60 * 1000)) % ((long) 12); // periodComponentValue
                                                                               // for
                                                                               // 'M'
        final long date =
                (timeDifference / (24L * 60 * 60 * 1000)) % ((long) 30); // periodComponentValue
                                                                         // for
                                                                         // 'd'
        final long hour =
                (timeDifference / (60L * 60 * 1000)) % ((long) 24); // periodComponentValue
                                                                    // for
                                                                    // 'H'
        final long minute =
                (timeDifference / (60L * 1000)) % ((long) 60); // periodComponentValue
                                                               // for 'm'
        final long second =
                (timeDifference / 1000L) % ((long) 60); // periodComponentValue
                                                        // for 's'
        final long milis = timeDifference % 1000L; // periodComponentValue for
                                                   // 'S'

        result.put('y', year);
        result.put('M', month);
        result.put('d', date);
        result.put('H', hour);
        result.put('m', minute);
        result.put('s', second);
        result.put('S', milis);

        // The map is wrapped read-only before it is returned.
        Map<Character, Long> unmodifiableComponentValueMap =
                Collections.unmodifiableMap(result);

        return unmodifiableComponentValueMap;
    }
}
