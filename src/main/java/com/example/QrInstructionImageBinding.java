/*
 * Binds the item_src_lite_qr_instruction_image layout, whose root is a MaterialCardView holding an
 * ImageView with id image. A missing image throws a NullPointerException naming that resource.
 */
package com.example;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.card.MaterialCardView;
import com.zenbetor.vizard.presentation.release.R;

public final class QrInstructionImageBinding implements ViewBinding {
  public final MaterialCardView rootView;
  
  public final ImageView image;
  
  public QrInstructionImageBinding(MaterialCardView rootView, ImageView image)
  {
    this.rootView = rootView;
    this.image = image;
  }
  
  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }
  
  public static QrInstructionImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    // The root is attached by hand after inflating so bind gets the card itself, not the parent.
    View root = inflater.inflate(R.layout.item_src_lite_qr_instruction_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  public static QrInstructionImageBinding bind(View rootView)
  {
    int id;
    
    missingId: {
      ImageView image = (ImageView)rootView.findViewById(R.id.image);
      // Breaking out skips the return and falls through to the throw, which resolves the stored id
      // to its resource name for the message.
      if (image == null) {
        id = R.id.image;
        break missingId; }
      return new QrInstructionImageBinding((MaterialCardView)rootView, image);
    }
    
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
