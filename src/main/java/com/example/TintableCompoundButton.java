/*
 * Declares setters for a button tint list and a PorterDuff tint mode, but a getter only for the
 * tint list.
 */
package com.example;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public abstract interface TintableCompoundButton
{
  public abstract void setSupportButtonTintList(ColorStateList ultraIndication);
  
  public abstract void setSupportButtonTintMode(PorterDuff.Mode noSeats);
  
  public abstract ColorStateList getSupportButtonTintList();
}
