/*
 * Compiles a pattern string into a linked chain of format nodes, then uses that chain to render
 * values or to build a matching regex. The constructor normalizes and trims the pattern, sets the
 * context, compiles and then starts the nodes, in that order. Equality and hashing look only at
 * the pattern text.
 */
package com.example;

import ch.qos.logback.core.spi.ScanException;

import java.util.HashMap;
import java.util.Map;

public class TokenPattern extends ContextAwareSupport {
    /**
     * Shared by every instance and passed to buildChain, mapping the keyword i to LineNumberNode
     * and d to ClassNameNode.
     */
    public static final Map<String, String> converterMap = new HashMap<>();
    public String pattern;
    public FormatNode<Object> head;

    static {
        converterMap.put("i", LineNumberNode.class.getName());
        converterMap.put("d", ClassNameNode.class.getName());
    }

    public TokenPattern(String str, SharedContext sharedContext) {
        setPattern(PatternTokenizer.normalize(str));
        // The context must be set before compile, which hands this.context to the parser.
        setContext(sharedContext);
        compile();
        NodeUtils.startAll(this.head);
    }

    /**
     * Appends each node's output from head onward; if head is null the result is an empty string.
     */
    public String convert(Object obj) {
        StringBuilder sb = new StringBuilder();
        FormatNode<Object> formatNode = this.head;
        while (formatNode != null) {
            sb.append(formatNode.convert(obj));
            formatNode = formatNode.next();
        }
        return sb.toString();
    }

    public String escapeParentheses(String str) {
        // Always works on the stored pattern, turning each closing parenthesis into an escaped
        // one, so a)b becomes a\)b.
        return this.pattern.replace(")", "\\)");
    }

    /**
     * Returns the first LineNumberNode in the chain, or null when none exists.
     */
    public LineNumberNode findClassNode() {
        FormatNode<Object> formatNode = this.head;
        while (formatNode != null) {
            if (formatNode instanceof LineNumberNode) {
                return (LineNumberNode) formatNode;
            }
            formatNode = formatNode.next();
        }
        return null;
    }

    public String getPattern() {
        return this.pattern;
    }

    public void compile() {
        try {
            String escapeParentheses = escapeParentheses(this.pattern);
            PatternParser patternParser = new PatternParser<>(escapeParentheses, new PatternLexer());
            patternParser.setContext(this.context);
            // If parsing throws ScanException, head keeps its earlier value and the error is
            // reported with the raw pattern text.
            this.head = patternParser.buildChain(patternParser.parse(), converterMap);
        } catch (ScanException e) {
            addError("Failed to parse pattern \"" + this.pattern + "\".", e);
        }
    }

    public void setPattern(String str) {
        // A null argument leaves the current pattern unchanged.
        if (str != null) {
            this.pattern = str.trim();
        }
    }

    public String convertInt(int i) {
        return convert((Object) Integer.valueOf(i));
    }

    /**
     * Literal nodes add their text, line number nodes add a pattern for one or two digits, class
     * name nodes supply their own regex, and any other node adds nothing.
     */
    public String toRegex() {
        StringBuilder sb = new StringBuilder();
        FormatNode<Object> formatNode = this.head;
        while (formatNode != null) {
            if (formatNode instanceof LiteralNode) {
                sb.append(formatNode.convert(null));
            } else if (formatNode instanceof LineNumberNode) {
                sb.append("\\d{1,2}");
            } else if (formatNode instanceof ClassNameNode) {
                sb.append(((ClassNameNode) formatNode).toRegex());
            }
            formatNode = formatNode.next();
        }
        return sb.toString();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact TokenPattern class, so subclasses never compare equal, and only the
        // pattern text is compared, not the compiled chain.
        if (TokenPattern.class != obj.getClass()) {
            return false;
        }
        TokenPattern tokenPattern = (TokenPattern) obj;
        String str = this.pattern;
        if (str == null) {
            if (tokenPattern.pattern != null) {
                return false;
            }
        } else if (!str.equals(tokenPattern.pattern)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.pattern;
        // Null and non-null patterns hash consistently with equals, giving 31 for a null pattern.
        return 31 + (str == null ? 0 : str.hashCode());
    }

    public String toString() {
        // Returns the trimmed pattern, which can be null if no non-null pattern was ever set.
        return this.pattern;
    }
}
