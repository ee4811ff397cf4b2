/*
 * A TextTableSelector whose value is picked from the DOP_1ByteTextTableGenerHioAccesModulFunct
 * entries.
 */
package com.example

class ByteTextTableSelector() : TextTableSelector() {
  val value by TextTableSelector.Options(DOP_1ByteTextTableGenerHioAccesModulFunct.values())
}
