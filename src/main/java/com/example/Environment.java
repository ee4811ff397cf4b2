/*
 * Holds one lexical scope for a script evaluator. Names map to values locally, lookups and
 * assignments walk the parent chain, and a separate map marks local names as constants. Statements
 * run by handing this scope to the shared evaluator, and createChild links a new scope beneath it.
 */
package com.example;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class Environment {
    public final Evaluator evaluator;
    public final Environment parent;
    public final Map<String, ScriptValue> variables = new HashMap<>();
    public final Map<String, Boolean> constants = new HashMap<>();

    public Environment(Environment parent, Evaluator evaluator) {
        this.parent = parent;
        this.evaluator = evaluator;
    }

    public ScriptValue resolve(ScriptValue input) {
        return evaluator.evaluate(this, input);
    }

    public ScriptValue evaluateAll(ScriptList statements) {
        ScriptValue result = ScriptValue.UNDEFINED;

        // Runs statements in index order; the result is the last value evaluated, or UNDEFINED for
        // an empty list.
        Iterator<Integer> indices = statements.indexIterator();
        while (indices.hasNext()) {
            int i = indices.next().intValue();
            result = evaluator.evaluate(this, statements.get(i));

            // Control-flow results stop the evaluation of the remaining statements.
            if (result instanceof ControlFlowValue) {
                break;
            }
        }

        return result;
    }

    public Environment createChild() {
        return new Environment(this, evaluator);
    }

    public boolean isDefined(String name) {
        if (variables.containsKey(name)) {
            return true;
        }

        if (parent != null) {
            return parent.isDefined(name);
        }

        return false;
    }

    public void assign(String name, ScriptValue value) {
        // A name not held here but defined further up is assigned in the nearest scope that holds
        // it, where that scope's own constant check applies.
        if (!variables.containsKey(name) && parent != null && parent.isDefined(name)) {
            parent.assign(name, value);
            return;
        }

        // Constants keep their value, and a null value removes the local binding instead of
        // storing null.
        if (constants.containsKey(name)) {
            return;
        }

        if (value == null) {
            variables.remove(name);
            return;
        }

        variables.put(name, value);
    }

    public void define(String name, ScriptValue value) {
        if (constants.containsKey(name)) {
            return;
        }

        if (value == null) {
            variables.remove(name);
            return;
        }

        variables.put(name, value);
    }

    public void defineConstant(String name, ScriptValue value) {
        // On a name that is already constant, define leaves the old value in place, but the name
        // stays marked.
        define(name, value);
        constants.put(name, true);
    }

    public ScriptValue lookup(String name) {
        if (variables.containsKey(name)) {
            return variables.get(name);
        }

        if (parent != null) {
            return parent.lookup(name);
        }

        throw new IllegalArgumentException(
            String.format("%s is not defined", name)
        );
    }
}
