/*
 * Marks items as Ordered against other SortableItem values, adding no members.
 */
package com.example;

public interface SortableItem extends Ordered<SortableItem> {

}
