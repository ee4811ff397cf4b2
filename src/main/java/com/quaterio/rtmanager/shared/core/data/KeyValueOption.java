/*
 * Holds one key and value pair, and converts lists of pairs to and from text in which each option
 * reads key='value' and options are separated by spaces. formatOptions and parseOptions reverse
 * each other only while keys are word characters and values are word characters and whitespace.
 */
package com.quaterio.rtmanager.shared.core.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class KeyValueOption {

    private String key;
    private String value;

    public KeyValueOption(final String key, final String value) {
        super();
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String toOptionString() {
        return key + "='" + value + "'";
    }

    /**
     * Both fields are compared null-safely, matching hashCode.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        KeyValueOption other = (KeyValueOption) obj;
        if (Objects.equals(this.key, other.key) && Objects.equals(this.value, other.value)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((key == null) ? 0 : key.hashCode());
        result = prime * result + ((value == null) ? 0 : value.hashCode());
        return result;
    }

    /**
     * A null array gives an empty string; two options give, for example, "a='1' b='x y'".
     */
    public static String formatOptions(final KeyValueOption... options) {
        Stream<KeyValueOption> optionStream = options == null ? Stream.empty() : Arrays.stream(options);
        return optionStream.map(KeyValueOption::toOptionString).collect(Collectors.joining(" "));
    }

    /**
     * Keys may be only word characters and may be empty; values may be only word characters and
     * whitespace inside single quotes.
     */
    private static final Pattern optionPattern = Pattern.compile("\\s*([\\w]*)\\s*=\\s*'([\\w\\s]*)'\\s*");

    public static List<KeyValueOption> parseOptions(final String optionsStr) {
        Matcher matcher = optionPattern.matcher(optionsStr);
        List<KeyValueOption> result = new ArrayList<>();
        // find() skips unmatched text between options, so "a='1' b='x y'" yields (a, 1) and (b, x
        // y), while "k='1.5'" yields nothing because of the dot.
        while (matcher.find()) {
            result.add(new KeyValueOption(matcher.group(1), matcher.group(2)));
        }

        // a non-empty string must yield at least one option
        if (!optionsStr.isEmpty() && result.isEmpty()) {
            throw new IllegalArgumentException("Failed to parse option string: " + optionsStr);
        }
        return result;
    }

}
