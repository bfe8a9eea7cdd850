/*
 * Wraps the scripture_fragment layout, a FrameLayout root over nine required children: two
 * layouts, a chip group, a Material button and five text views. inflate produces the view tree and
 * hands it to bind, which finds each child by ID. Only when all nine are present does bind pass
 * them with the root to the private constructor. Callers then use the public fields to fill in or
 * react to those views, and getRoot returns the view to place on screen.
 */
package com.solvotia.mazestories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.solvotia.mazestories.R;

public final class ScriptureFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout chipLinearLayout;

  @NonNull
  public final ChipGroup passageChipGroup;

  @NonNull
  public final MaterialButton readFullPassageButton;

  @NonNull
  public final TextView readingHeader;

  /**
   * A ConstraintLayout nested under the FrameLayout root; it is a separate view from rootView and
   * is found by ID like the other children.
   */
  @NonNull
  public final ConstraintLayout scriptureContainer;

  @NonNull
  public final TextView scriptureCopyright;

  @NonNull
  public final TextView verseContent;

  @NonNull
  public final TextView verseHeader;

  @NonNull
  public final TextView verseReference;

  /**
   * Private, so bindings only come from bind; five parameters share the TextView type, so the
   * argument order here and in the call in bind must stay aligned or text would land in the wrong
   * view.
   */
  private ScriptureFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout chipLinearLayout, @NonNull ChipGroup passageChipGroup,
      @NonNull MaterialButton readFullPassageButton, @NonNull TextView readingHeader,
      @NonNull ConstraintLayout scriptureContainer, @NonNull TextView scriptureCopyright,
      @NonNull TextView verseContent, @NonNull TextView verseHeader,
      @NonNull TextView verseReference) {
    this.rootView = rootView;
    this.chipLinearLayout = chipLinearLayout;
    this.passageChipGroup = passageChipGroup;
    this.readFullPassageButton = readFullPassageButton;
    this.readingHeader = readingHeader;
    this.scriptureContainer = scriptureContainer;
    this.scriptureCopyright = scriptureCopyright;
    this.verseContent = verseContent;
    this.verseHeader = verseHeader;
    this.verseReference = verseReference;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScriptureFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScriptureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the return value is this layout's root even when parent is
    // given; parent then only supplies layout parameters, and attachToParent true requires it to
    // be non-null.
    View root = inflater.inflate(R.layout.scripture_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScriptureFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported below.
    int id;
    missingId: {
      // Lookups run in this order, so with chipLinearLayout present and both passageChipGroup and
      // verseContent missing, the message names passageChipGroup.
      id = R.id.chipLinearLayout;
      LinearLayout chipLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (chipLinearLayout == null) {
        break missingId;
      }

      id = R.id.passageChipGroup;
      ChipGroup passageChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (passageChipGroup == null) {
        break missingId;
      }

      id = R.id.readFullPassageButton;
      MaterialButton readFullPassageButton = ViewBindings.findChildViewById(rootView, id);
      if (readFullPassageButton == null) {
        break missingId;
      }

      id = R.id.readingHeader;
      TextView readingHeader = ViewBindings.findChildViewById(rootView, id);
      if (readingHeader == null) {
        break missingId;
      }

      id = R.id.scriptureContainer;
      ConstraintLayout scriptureContainer = ViewBindings.findChildViewById(rootView, id);
      if (scriptureContainer == null) {
        break missingId;
      }

      id = R.id.scriptureCopyright;
      TextView scriptureCopyright = ViewBindings.findChildViewById(rootView, id);
      if (scriptureCopyright == null) {
        break missingId;
      }

      id = R.id.verseContent;
      TextView verseContent = ViewBindings.findChildViewById(rootView, id);
      if (verseContent == null) {
        break missingId;
      }

      id = R.id.verseHeader;
      TextView verseHeader = ViewBindings.findChildViewById(rootView, id);
      if (verseHeader == null) {
        break missingId;
      }

      id = R.id.verseReference;
      TextView verseReference = ViewBindings.findChildViewById(rootView, id);
      if (verseReference == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; a root that is not a FrameLayout still fails
      // here with ClassCastException.
      return new ScriptureFragmentBinding((FrameLayout) rootView, chipLinearLayout,
          passageChipGroup, readFullPassageButton, readingHeader, scriptureContainer,
          scriptureCopyright, verseContent, verseHeader, verseReference);
    }
    // id holds the ID whose lookup failed, and getResourceName gives its package:id/entry form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
