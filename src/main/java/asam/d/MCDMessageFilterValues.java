/*
 * Makes the mask and pattern value lists of a message filter editable by value or index.
 */
package asam.d;

public interface MCDMessageFilterValues extends MCDValues {
    void add(MCDValue value);

    void remove(MCDValue value);

    void removeAll();

    void removeByIndex(long index);
}
