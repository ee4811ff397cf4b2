/*
 * Holds a link's message filters; new filters are created from a type code rather than passed in.
 */
package asam.d;

public interface MCDMessageFilters extends MCDCollection {
    MCDMessageFilter addByFilterType(int filterType);

    MCDMessageFilter getItemByIndex(long index);

    void remove(MCDMessageFilter messageFilter);

    void removeAll();

    void removeByIndex(long index);
}
