/*
 * Binds the item_oma_details_text_input layout under a FrameLayout root and exposes its
 * TextInputEditText and TextInputLayout. inflate creates the views and hands the root to bind.
 * bind checks the two ids in order and throws a NullPointerException naming the first one absent.
 */
package com.example;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenbetor.vizard.presentation.release.R;

public final class ItemOmaDetailsTextInputBinding implements ViewBinding {
  public final FrameLayout rootView;
  
  public final TextInputEditText editText;
  
  public final TextInputLayout textInputLayout;
  
  public ItemOmaDetailsTextInputBinding(FrameLayout rootView, TextInputEditText editText, TextInputLayout textInputLayout)
  {
    this.rootView = rootView;
    this.editText = editText;
    this.textInputLayout = textInputLayout;
  }
  
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
  
  public static ItemOmaDetailsTextInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    // The root is added to the parent by hand so the inflater returns the layout root, which bind
    // requires.
    View root = inflater.inflate(R.layout.item_oma_details_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  public static ItemOmaDetailsTextInputBinding bind(View rootView)
  {
    int id;
    
    // Each failed lookup records its id and breaks out of this block, skipping the return. The
    // editText check runs first, so if both views are missing the message names editText.
    missingId: {
      TextInputEditText editText = (TextInputEditText)rootView.findViewById(R.id.editText);
      if (editText == null) {
        id = R.id.editText;
        break missingId; }
      TextInputLayout textInputLayout = (TextInputLayout)rootView.findViewById(R.id.textInput);
      if (textInputLayout == null) {
        id = R.id.textInput;
        break missingId;
      }
      
      return new ItemOmaDetailsTextInputBinding((FrameLayout)rootView, editText, textInputLayout);
    }
    
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
