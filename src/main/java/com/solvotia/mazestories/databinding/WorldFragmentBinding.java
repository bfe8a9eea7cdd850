/*
 * Ties the world_fragment layout to five typed child-view fields under a FrameLayout root. Both
 * inflate overloads end in bind, which can also wrap a root that is already inflated. bind looks
 * up each id in turn and constructs the binding only when all five are found, so the fields are
 * always non-null once an instance exists.
 */
package com.solvotia.mazestories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.solvotia.mazestories.R;

public final class WorldFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView adWarning;

  @NonNull
  public final RecyclerView levelRowRecycler;

  @NonNull
  public final MaterialButton removeAdsButton;

  @NonNull
  public final TextView worldSizeTextView;

  @NonNull
  public final TextView worldTitleTextView;

  /**
   * Three parameters are TextView, so their order here and in the call from bind must stay
   * aligned, or text views are silently swapped.
   */
  private WorldFragmentBinding(@NonNull FrameLayout rootView, @NonNull TextView adWarning,
      @NonNull RecyclerView levelRowRecycler, @NonNull MaterialButton removeAdsButton,
      @NonNull TextView worldSizeTextView, @NonNull TextView worldTitleTextView) {
    this.rootView = rootView;
    this.adWarning = adWarning;
    this.levelRowRecycler = levelRowRecycler;
    this.removeAdsButton = removeAdsButton;
    this.worldSizeTextView = worldSizeTextView;
    this.worldTitleTextView = worldTitleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with no attachment, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. A non-null parent only shapes the root's layout params, and
    // addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.world_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.adWarning;
      TextView adWarning = ViewBindings.findChildViewById(rootView, id);
      if (adWarning == null) {
        break missingId;
      }

      id = R.id.levelRowRecycler;
      RecyclerView levelRowRecycler = ViewBindings.findChildViewById(rootView, id);
      if (levelRowRecycler == null) {
        break missingId;
      }

      id = R.id.removeAdsButton;
      MaterialButton removeAdsButton = ViewBindings.findChildViewById(rootView, id);
      if (removeAdsButton == null) {
        break missingId;
      }

      id = R.id.worldSizeTextView;
      TextView worldSizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (worldSizeTextView == null) {
        break missingId;
      }

      id = R.id.worldTitleTextView;
      TextView worldTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (worldTitleTextView == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout, or this cast throws ClassCastException.
      return new WorldFragmentBinding((FrameLayout) rootView, adWarning, levelRowRecycler,
          removeAdsButton, worldSizeTextView, worldTitleTextView);
    }
    // For example, if only worldSizeTextView is missing, the fourth check breaks with id set to
    // its id, and worldTitleTextView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
