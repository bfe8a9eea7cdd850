/*
 * Holds typed references to the child views of the support_fragment layout so callers avoid
 * repeated view lookups. An instance comes from either inflate overload, which inflates the layout
 * and hands the root to bind, or from calling bind on a root that is already inflated. Only bind
 * reaches the private constructor. bind resolves six child views in a fixed sequence and either
 * returns a fully populated binding or throws, so every public field is set once and is non-null
 * afterwards.
 */
package com.solvotia.mazestories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.solvotia.mazestories.R;

public final class SupportFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton largeCurrencyButton;

  @NonNull
  public final MaterialButton mediumCurrencyButton;

  @NonNull
  public final ImageView revenueImage;

  @NonNull
  public final TextView revenueTitle;

  @NonNull
  public final MaterialButton smallCurrencyButton;

  @NonNull
  public final MaterialButton watchAdButton;

  /**
   * Parameter order must match the call in bind. Four parameters share the MaterialButton type, so
   * swapping two of them would still compile but bind the wrong buttons.
   */
  private SupportFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton largeCurrencyButton, @NonNull MaterialButton mediumCurrencyButton,
      @NonNull ImageView revenueImage, @NonNull TextView revenueTitle,
      @NonNull MaterialButton smallCurrencyButton, @NonNull MaterialButton watchAdButton) {
    this.rootView = rootView;
    this.largeCurrencyButton = largeCurrencyButton;
    this.mediumCurrencyButton = mediumCurrencyButton;
    this.revenueImage = revenueImage;
    this.revenueTitle = revenueTitle;
    this.smallCurrencyButton = smallCurrencyButton;
    this.watchAdButton = watchAdButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params for the root, because attaching is always left to
    // the addView below. attachToParent set to true with a null parent fails there with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.support_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.largeCurrencyButton;
      MaterialButton largeCurrencyButton = ViewBindings.findChildViewById(rootView, id);
      if (largeCurrencyButton == null) {
        break missingId;
      }

      id = R.id.mediumCurrencyButton;
      MaterialButton mediumCurrencyButton = ViewBindings.findChildViewById(rootView, id);
      if (mediumCurrencyButton == null) {
        break missingId;
      }

      id = R.id.revenueImage;
      ImageView revenueImage = ViewBindings.findChildViewById(rootView, id);
      if (revenueImage == null) {
        break missingId;
      }

      id = R.id.revenueTitle;
      TextView revenueTitle = ViewBindings.findChildViewById(rootView, id);
      if (revenueTitle == null) {
        break missingId;
      }

      id = R.id.smallCurrencyButton;
      MaterialButton smallCurrencyButton = ViewBindings.findChildViewById(rootView, id);
      if (smallCurrencyButton == null) {
        break missingId;
      }

      id = R.id.watchAdButton;
      MaterialButton watchAdButton = ViewBindings.findChildViewById(rootView, id);
      if (watchAdButton == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The layout root must be a FrameLayout, or this
      // cast throws ClassCastException.
      return new SupportFragmentBinding((FrameLayout) rootView, largeCurrencyButton,
          mediumCurrencyButton, revenueImage, revenueTitle, smallCurrencyButton, watchAdButton);
    }
    // id still holds the last value assigned before the break. If both revenueImage and
    // watchAdButton were absent, the message names revenueImage's resource, because it is checked
    // first and watchAdButton is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
