/*
 * Holds a mutable list of ship nodes, empty until assigned.
 */
package com.example

class ItemHolder {
  var items: List<ShipNode> = emptyList()
}
