/*
 * Exposes typed references to the views of the usage_fragment layout under a FrameLayout root:
 * eight floating action buttons, five constraint layouts, two recycler views, two text views and
 * one relative layout. An instance comes from either inflate overload, which inflates
 * usage_fragment and passes the root to bind, or from calling bind directly on an inflated root.
 * bind checks the eighteen child ids one by one and constructs the binding only after every lookup
 * succeeds. Otherwise it throws, naming the first missing id. Every field is final and assigned
 * once, so a binding never holds null and never switches to other views.
 */
package com.solvotia.mazestories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solvotia.mazestories.R;

public final class UsageFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The five control buttons below are looked up independently by id. bind checks only that each
   * one exists somewhere under the root, not how they are arranged.
   */
  @NonNull
  public final FloatingActionButton controlDownButton;

  @NonNull
  public final FloatingActionButton controlLayerButton;

  @NonNull
  public final FloatingActionButton controlLeftButton;

  @NonNull
  public final FloatingActionButton controlRightButton;

  @NonNull
  public final FloatingActionButton controlUpButton;

  /**
   * controlsLayout, controlsLayout1 and controlsLayout2 are three separate lookups, and any one of
   * them missing aborts bind even if the other two exist.
   */
  @NonNull
  public final ConstraintLayout controlsLayout;

  @NonNull
  public final ConstraintLayout controlsLayout1;

  @NonNull
  public final ConstraintLayout controlsLayout2;

  @NonNull
  public final FloatingActionButton hintButton;

  /**
   * layerOne and layerOneRecycler are resolved separately against the root, so binding succeeds
   * whether or not the recycler sits inside layerOne. The same holds for layerTwo and
   * layerTwoRecycler.
   */
  @NonNull
  public final ConstraintLayout layerOne;

  @NonNull
  public final RecyclerView layerOneRecycler;

  @NonNull
  public final ConstraintLayout layerTwo;

  @NonNull
  public final RecyclerView layerTwoRecycler;

  /**
   * mazeBottomSpacer and mazeTopSpacer are typed as TextView, so their layout elements must be
   * TextView or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final TextView mazeBottomSpacer;

  @NonNull
  public final RelativeLayout mazeLayout;

  @NonNull
  public final TextView mazeTopSpacer;

  @NonNull
  public final FloatingActionButton peekButton;

  @NonNull
  public final FloatingActionButton undoButton;

  /**
   * Nineteen parameters with long runs of one type, including eight FloatingActionButton and five
   * ConstraintLayout arguments. The call in bind must list them in exactly this order, because a
   * swap within one type still compiles but wires the wrong view to a field.
   */
  private UsageFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton controlDownButton,
      @NonNull FloatingActionButton controlLayerButton,
      @NonNull FloatingActionButton controlLeftButton,
      @NonNull FloatingActionButton controlRightButton,
      @NonNull FloatingActionButton controlUpButton,
      @NonNull ConstraintLayout controlsLayout, @NonNull ConstraintLayout controlsLayout1,
      @NonNull ConstraintLayout controlsLayout2, @NonNull FloatingActionButton hintButton,
      @NonNull ConstraintLayout layerOne, @NonNull RecyclerView layerOneRecycler,
      @NonNull ConstraintLayout layerTwo, @NonNull RecyclerView layerTwoRecycler,
      @NonNull TextView mazeBottomSpacer, @NonNull RelativeLayout mazeLayout,
      @NonNull TextView mazeTopSpacer, @NonNull FloatingActionButton peekButton,
      @NonNull FloatingActionButton undoButton) {
    this.rootView = rootView;
    this.controlDownButton = controlDownButton;
    this.controlLayerButton = controlLayerButton;
    this.controlLeftButton = controlLeftButton;
    this.controlRightButton = controlRightButton;
    this.controlUpButton = controlUpButton;
    this.controlsLayout = controlsLayout;
    this.controlsLayout1 = controlsLayout1;
    this.controlsLayout2 = controlsLayout2;
    this.hintButton = hintButton;
    this.layerOne = layerOne;
    this.layerOneRecycler = layerOneRecycler;
    this.layerTwo = layerTwo;
    this.layerTwoRecycler = layerTwoRecycler;
    this.mazeBottomSpacer = mazeBottomSpacer;
    this.mazeLayout = mazeLayout;
    this.mazeTopSpacer = mazeTopSpacer;
    this.peekButton = peekButton;
    this.undoButton = undoButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes get no layout params from a container, and
    // the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attaching happens only through addView below, after
    // inflation and before bind runs. attachToParent set to true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.usage_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsageFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.controlDownButton;
      FloatingActionButton controlDownButton = ViewBindings.findChildViewById(rootView, id);
      if (controlDownButton == null) {
        break missingId;
      }

      id = R.id.controlLayerButton;
      FloatingActionButton controlLayerButton = ViewBindings.findChildViewById(rootView, id);
      if (controlLayerButton == null) {
        break missingId;
      }

      id = R.id.controlLeftButton;
      FloatingActionButton controlLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (controlLeftButton == null) {
        break missingId;
      }

      id = R.id.controlRightButton;
      FloatingActionButton controlRightButton = ViewBindings.findChildViewById(rootView, id);
      if (controlRightButton == null) {
        break missingId;
      }

      id = R.id.controlUpButton;
      FloatingActionButton controlUpButton = ViewBindings.findChildViewById(rootView, id);
      if (controlUpButton == null) {
        break missingId;
      }

      id = R.id.controlsLayout;
      ConstraintLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.controlsLayout1;
      ConstraintLayout controlsLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout1 == null) {
        break missingId;
      }

      id = R.id.controlsLayout2;
      ConstraintLayout controlsLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout2 == null) {
        break missingId;
      }

      id = R.id.hintButton;
      FloatingActionButton hintButton = ViewBindings.findChildViewById(rootView, id);
      if (hintButton == null) {
        break missingId;
      }

      id = R.id.layerOne;
      ConstraintLayout layerOne = ViewBindings.findChildViewById(rootView, id);
      if (layerOne == null) {
        break missingId;
      }

      id = R.id.layerOneRecycler;
      RecyclerView layerOneRecycler = ViewBindings.findChildViewById(rootView, id);
      if (layerOneRecycler == null) {
        break missingId;
      }

      id = R.id.layerTwo;
      ConstraintLayout layerTwo = ViewBindings.findChildViewById(rootView, id);
      if (layerTwo == null) {
        break missingId;
      }

      id = R.id.layerTwoRecycler;
      RecyclerView layerTwoRecycler = ViewBindings.findChildViewById(rootView, id);
      if (layerTwoRecycler == null) {
        break missingId;
      }

      id = R.id.mazeBottomSpacer;
      TextView mazeBottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (mazeBottomSpacer == null) {
        break missingId;
      }

      id = R.id.mazeLayout;
      RelativeLayout mazeLayout = ViewBindings.findChildViewById(rootView, id);
      if (mazeLayout == null) {
        break missingId;
      }

      id = R.id.mazeTopSpacer;
      TextView mazeTopSpacer = ViewBindings.findChildViewById(rootView, id);
      if (mazeTopSpacer == null) {
        break missingId;
      }

      id = R.id.peekButton;
      FloatingActionButton peekButton = ViewBindings.findChildViewById(rootView, id);
      if (peekButton == null) {
        break missingId;
      }

      id = R.id.undoButton;
      FloatingActionButton undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null. The root must be a FrameLayout,
      // or this cast throws ClassCastException.
      return new UsageFragmentBinding((FrameLayout) rootView, controlDownButton, controlLayerButton,
          controlLeftButton, controlRightButton, controlUpButton, controlsLayout, controlsLayout1,
          controlsLayout2, hintButton, layerOne, layerOneRecycler, layerTwo, layerTwoRecycler,
          mazeBottomSpacer, mazeLayout, mazeTopSpacer, peekButton, undoButton);
    }
    // id holds whichever value was assigned last before the break. For example, with hintButton
    // and undoButton both absent, the ninth check fails first, so the message carries hintButton's
    // resource name and undoButton is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
