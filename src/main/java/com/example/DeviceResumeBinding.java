/*
 * Binds the views of the item_device_resume layout, whose root is a MaterialCardView, into fields.
 * inflate inflates without attaching, adds the root to the parent only when asked, then calls
 * bind; bind looks up each required view by id and throws NullPointerException naming the first
 * one not found.
 */
package com.example;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.card.MaterialCardView;
import com.zenbetor.vizard.presentation.release.R;

public final class DeviceResumeBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button deviceAction;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView labelSteps;

  @NonNull
  public final Button resumeCommissioning;

  @NonNull
  public final TextView title;

  /**
   * Called by bind only after every lookup has succeeded, so each argument is non-null.
   */
  public DeviceResumeBinding(@NonNull MaterialCardView rootView, @NonNull TextView description,
      @NonNull Button deviceAction, @NonNull ImageView image, @NonNull Barrier imageBarrier,
      @NonNull Guideline imageGuideline, @NonNull TextView labelInterrupted,
      @NonNull TextView labelSteps, @NonNull Button resumeCommissioning, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.deviceAction = deviceAction;
    this.image = image;
    this.labelSteps = labelSteps;
    this.resumeCommissioning = resumeCommissioning;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceResumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so parent can supply layout params while attachment stays
    // under this method's control.
    View root = inflater.inflate(R.layout.item_device_resume, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceResumeBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break out of the labeled block, it still holds
    // the id of the view that was not found.
    int id;
    // Lookups run in a fixed order and stop at the first missing view, so only that one is
    // reported even when several are missing.
    missingId: {
      id = R.id.description;
      TextView description = (TextView) rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.device_action;
      Button deviceAction = (Button) rootView.findViewById(id);
      if (deviceAction == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_barrier;
      Barrier imageBarrier = (Barrier) rootView.findViewById(id);
      if (imageBarrier == null) {
        break missingId;
      }

      id = R.id.image_guideline;
      Guideline imageGuideline = (Guideline) rootView.findViewById(id);
      if (imageGuideline == null) {
        break missingId;
      }

      id = R.id.label_interrupted;
      TextView labelInterrupted = (TextView) rootView.findViewById(id);
      if (labelInterrupted == null) {
        break missingId;
      }

      id = R.id.label_steps;
      TextView labelSteps = (TextView) rootView.findViewById(id);
      if (labelSteps == null) {
        break missingId;
      }

      id = R.id.resume_commissioning;
      Button resumeCommissioning = (Button) rootView.findViewById(id);
      if (resumeCommissioning == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView, so binding a root of another type throws
      // ClassCastException.
      return new DeviceResumeBinding((MaterialCardView) rootView, description, deviceAction, image,
          imageBarrier, imageGuideline, labelInterrupted, labelSteps, resumeCommissioning, title);
    }
    // getResourceName turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
