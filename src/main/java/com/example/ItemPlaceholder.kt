/*
 * Item type that declares no members beyond those inherited from BaseItem.
 */
package com.example

class ItemPlaceholder : BaseItem()
