/*
 * Declares a switchable message filter whose masks and patterns are editable value lists, plus a
 * filter type and compare size.
 */
package asam.d;

public interface MCDMessageFilter extends MCDObject {
    void enableMessageFilter(boolean enable);

    long getFilterCompareSize();

    long getFilterId();

    MCDMessageFilterValues getFilterMasks();

    MCDMessageFilterValues getFilterPatterns();

    int getFilterType();

    boolean isMessageFilterEnabled();

    void setFilterCompareSize(long compareSize);

    void setFilterType(int filterType);
}
