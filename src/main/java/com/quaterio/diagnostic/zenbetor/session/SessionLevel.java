package com.quaterio.diagnostic.zenbetor.session;

/**
 * The diagnostic session a VDD needs, lowest first: in sort order the first of several levels is
 * the one that suffices. The name is the level's own, the value the session name the OTX
 * sequences report.
 */
public enum SessionLevel {
    DEFAULT("Default", "DefaultSession"),
    EXTENDED("Extended", "ExtendedDiagnosticSession"),
    PROGRAMMING("Programming", "ProgrammingSession");

    private final String name;
    private final String value;

    SessionLevel(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * The level whose session name (value) is given, null for an unknown one.
     */
    public static SessionLevel fromValue(String value) {
        for (SessionLevel level : values()) {
            if (level.value.equalsIgnoreCase(value)) {
                return level;
            }
        }
        return null;
    }

    /**
     * The level given by its name or its session name, null for an unknown one.
     */
    public static SessionLevel fromString(String text) {
        for (SessionLevel level : values()) {
            if (level.name.equalsIgnoreCase(text) || level.value.equalsIgnoreCase(text)) {
                return level;
            }
        }
        return null;
    }
}
