package com.quaterio.diagnostic.zenbetor.screens;

/**
 * One named value of a screen. The source tells where a message from the UI comes from
 * ("Screen" for a changed value, "ScreenClosed" for a closed screen).
 */
public class ParamInfo<T> {

    public static final String SOURCE_SCREEN = "Screen";

    private String name;
    private T value;
    private String screenId;
    private String source;

    public ParamInfo(final String name, final T value, final String screenId, final String source) {
        this.name = name;
        this.value = value;
        this.screenId = screenId;
        this.source = source;
    }

    /**
     * Copies name, screen id and source; the value is set by the caller.
     */
    public ParamInfo(final ParamInfo<?> other) {
        this(other.name, null, other.screenId, other.source);
    }

    public String getName() {
        return name;
    }

    public T getValue() {
        return value;
    }

    public void setValue(final T value) {
        this.value = value;
    }

    public String getScreenId() {
        return screenId;
    }

    public String getSource() {
        return source;
    }

    @Override
    public String toString() {
        return source + ":" + screenId + ":" + name + "=" + value;
    }
}
