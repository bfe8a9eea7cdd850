/*
 * Binds the tutorial_activity layout to typed fields for its skip button, fragment container, two
 * text views and top bar, under a ConstraintLayout root returned by getRoot. Both inflate
 * overloads funnel into bind, which can also be called on an existing root. bind performs five
 * lookups in order and constructs the binding only once all of them succeed, leaving every field
 * non-null.
 */
package com.solvotia.mazestories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.solvotia.mazestories.R;

public final class TutorialActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton skipTutorialButton;

  @NonNull
  public final FragmentContainerView tutorialNavHostFragment;

  @NonNull
  public final TextView tutorialSubtitleText;

  @NonNull
  public final TextView tutorialTitleText;

  @NonNull
  public final ConstraintLayout tutorialTopBar;

  /**
   * Only bind calls this. tutorialTopBar shares the ConstraintLayout type with the root, and the
   * two TextViews share a type, so the argument order in bind must match this list exactly.
   */
  private TutorialActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton skipTutorialButton,
      @NonNull FragmentContainerView tutorialNavHostFragment,
      @NonNull TextView tutorialSubtitleText, @NonNull TextView tutorialTitleText,
      @NonNull ConstraintLayout tutorialTopBar) {
    this.rootView = rootView;
    this.skipTutorialButton = skipTutorialButton;
    this.tutorialNavHostFragment = tutorialNavHostFragment;
    this.tutorialSubtitleText = tutorialSubtitleText;
    this.tutorialTitleText = tutorialTitleText;
    this.tutorialTopBar = tutorialTopBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can derive layout params for the root. Attaching
    // happens below, and attachToParent set to true needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.tutorial_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.skipTutorialButton;
      MaterialButton skipTutorialButton = ViewBindings.findChildViewById(rootView, id);
      if (skipTutorialButton == null) {
        break missingId;
      }

      // The resource id is tutorial_nav_host_fragment while the field is tutorialNavHostFragment,
      // so a missing container is reported under the underscored resource name.
      id = R.id.tutorial_nav_host_fragment;
      FragmentContainerView tutorialNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (tutorialNavHostFragment == null) {
        break missingId;
      }

      id = R.id.tutorialSubtitleText;
      TextView tutorialSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (tutorialSubtitleText == null) {
        break missingId;
      }

      id = R.id.tutorialTitleText;
      TextView tutorialTitleText = ViewBindings.findChildViewById(rootView, id);
      if (tutorialTitleText == null) {
        break missingId;
      }

      id = R.id.tutorialTopBar;
      ConstraintLayout tutorialTopBar = ViewBindings.findChildViewById(rootView, id);
      if (tutorialTopBar == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException after
      // all five lookups have passed.
      return new TutorialActivityBinding((ConstraintLayout) rootView, skipTutorialButton,
          tutorialNavHostFragment, tutorialSubtitleText, tutorialTitleText, tutorialTopBar);
    }
    // For example, if tutorialTitleText and tutorialTopBar were both missing, id holds
    // tutorialTitleText's id at the break, so that resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
