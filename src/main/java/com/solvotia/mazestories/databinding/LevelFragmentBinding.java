/*
 * Binds the level screen layout to typed references for its twenty-one child views: direction and
 * layer control buttons, three control containers, two layer containers each holding a
 * RecyclerView, a title, maze spacers and layout, and hint, peek, reset and undo buttons. inflate
 * builds the tree from the layout resource and passes it to bind. bind looks each id up in a fixed
 * order and either returns a binding holding all of them or throws a NullPointerException naming
 * the first one that is absent. The references are set once in the private constructor and never
 * reassigned.
 */
package com.solvotia.mazestories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solvotia.mazestories.R;

public final class LevelFragmentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the given view to FrameLayout, so the layout's root
   * must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The five control buttons are looked up in the order Down, Layer, Left, Right, Up, which is the
   * order a missing-view error follows.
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
   * Three separate ids, each looked up on its own; all three must exist in the layout even though
   * they share a base name.
   */
  @NonNull
  public final ConstraintLayout controlsLayout;

  @NonNull
  public final ConstraintLayout controlsLayout1;

  @NonNull
  public final ConstraintLayout controlsLayout2;

  @NonNull
  public final ImageView finishedImage;

  @NonNull
  public final FloatingActionButton hintButton;

  /**
   * Each layer container is paired with its RecyclerView, and bind requires both; a container
   * present without its recycler still fails.
   */
  @NonNull
  public final ConstraintLayout layerOne;

  @NonNull
  public final RecyclerView layerOneRecycler;

  @NonNull
  public final ConstraintLayout layerTwo;

  @NonNull
  public final RecyclerView layerTwoRecycler;

  @NonNull
  public final TextView levelTitle;

  @NonNull
  public final TextView mazeBottomSpacer;

  @NonNull
  public final RelativeLayout mazeLayout;

  @NonNull
  public final TextView mazeTopSpacer;

  @NonNull
  public final FloatingActionButton peekButton;

  @NonNull
  public final MaterialButton resetButton;

  @NonNull
  public final FloatingActionButton undoButton;

  /**
   * Twenty-two parameters, most sharing a type, filled by position; bind must pass them in this
   * same order, since two swapped FloatingActionButton arguments would compile and bind the wrong
   * views.
   */
  private LevelFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton controlDownButton,
      @NonNull FloatingActionButton controlLayerButton,
      @NonNull FloatingActionButton controlLeftButton,
      @NonNull FloatingActionButton controlRightButton,
      @NonNull FloatingActionButton controlUpButton,
      @NonNull ConstraintLayout controlsLayout, @NonNull ConstraintLayout controlsLayout1,
      @NonNull ConstraintLayout controlsLayout2, @NonNull ImageView finishedImage,
      @NonNull FloatingActionButton hintButton, @NonNull ConstraintLayout layerOne,
      @NonNull RecyclerView layerOneRecycler, @NonNull ConstraintLayout layerTwo,
      @NonNull RecyclerView layerTwoRecycler, @NonNull TextView levelTitle,
      @NonNull TextView mazeBottomSpacer, @NonNull RelativeLayout mazeLayout,
      @NonNull TextView mazeTopSpacer, @NonNull FloatingActionButton peekButton,
      @NonNull MaterialButton resetButton, @NonNull FloatingActionButton undoButton) {
    this.rootView = rootView;
    this.controlDownButton = controlDownButton;
    this.controlLayerButton = controlLayerButton;
    this.controlLeftButton = controlLeftButton;
    this.controlRightButton = controlRightButton;
    this.controlUpButton = controlUpButton;
    this.controlsLayout = controlsLayout;
    this.controlsLayout1 = controlsLayout1;
    this.controlsLayout2 = controlsLayout2;
    this.finishedImage = finishedImage;
    this.hintButton = hintButton;
    this.layerOne = layerOne;
    this.layerOneRecycler = layerOneRecycler;
    this.layerTwo = layerTwo;
    this.layerTwoRecycler = layerTwoRecycler;
    this.levelTitle = levelTitle;
    this.mazeBottomSpacer = mazeBottomSpacer;
    this.mazeLayout = mazeLayout;
    this.mazeTopSpacer = mazeTopSpacer;
    this.peekButton = peekButton;
    this.resetButton = resetButton;
    this.undoButton = undoButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the inflated root gets no container layout params; the caller supplies them
    // when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here, since attach is always false; the
    // addView below does the actual attaching.
    View root = inflater.inflate(R.layout.level_fragment, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing view is reported the same way
    // in both cases.
    return bind(root);
  }

  @NonNull
  public static LevelFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.controlDownButton;
      // Each lookup first stores its id in id, so a break at any step leaves the id of exactly the
      // view that failed.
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

      id = R.id.finishedImage;
      ImageView finishedImage = ViewBindings.findChildViewById(rootView, id);
      if (finishedImage == null) {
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

      id = R.id.levelTitle;
      TextView levelTitle = ViewBindings.findChildViewById(rootView, id);
      if (levelTitle == null) {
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
      // Example: if the layout lacks peekButton, the eighteen lookups before it succeed, id
      // becomes R.id.peekButton, the break fires, and resetButton and undoButton are never
      // searched.
      FloatingActionButton peekButton = ViewBindings.findChildViewById(rootView, id);
      if (peekButton == null) {
        break missingId;
      }

      id = R.id.resetButton;
      MaterialButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.undoButton;
      FloatingActionButton undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed; the FrameLayout cast fails here if the
      // root is of another type.
      return new LevelFragmentBinding((FrameLayout) rootView, controlDownButton,
          controlLayerButton, controlLeftButton, controlRightButton, controlUpButton,
          controlsLayout, controlsLayout1, controlsLayout2, finishedImage, hintButton, layerOne,
          layerOneRecycler, layerTwo, layerTwoRecycler, levelTitle, mazeBottomSpacer, mazeLayout,
          mazeTopSpacer, peekButton, resetButton, undoButton);
    }
    // The full resource name, such as package:id/peekButton, makes the message readable, and only
    // the first missing view is named even if several are gone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
