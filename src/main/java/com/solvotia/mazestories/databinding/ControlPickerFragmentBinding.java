/*
 * Holds typed references to the views of the control picker fragment layout, such as the movement
 * and layer buttons, the start, end and layer cards, and the step containers. Both inflate
 * overloads create the layout and pass its root to bind. bind looks up each child by id and
 * constructs an instance through the private constructor only after all of them are found. A
 * missing child aborts binding with an exception naming that id. After construction the final
 * fields never change, and getRoot hands back the root FrameLayout.
 */
package com.solvotia.mazestories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solvotia.mazestories.R;

/**
 * A view binding for the control picker fragment layout
 */
public final class ControlPickerFragmentBinding implements ViewBinding {
  /**
   * The fragment layout's root FrameLayout, set from the view bind received and exposed only
   * through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A button to switch between the layers of the maze
   */
  @NonNull
  public final FloatingActionButton changeLayerButton;

  /**
   * Button to move down
   */
  @NonNull
  public final FloatingActionButton controlDownButton;

  /**
   * Button to move left
   */
  @NonNull
  public final FloatingActionButton controlLeftButton;

  /**
   * Button to move right
   */
  @NonNull
  public final FloatingActionButton controlRightButton;

  /**
   * Button to move up
   */
  @NonNull
  public final FloatingActionButton controlUpButton;

  /**
   * A card representing the end of the maze
   */
  @NonNull
  public final MaterialCardView endCardLayout;

  /**
   * A button to show a hint
   */
  @NonNull
  public final FloatingActionButton hintButton;

  /**
   * The container for the layer controls
   */
  @NonNull
  public final LinearLayout layerLayout;

  /**
   * Card for the first layer of the maze
   */
  @NonNull
  public final MaterialCardView layerOneCardLayout;

  /**
   * Card for the second layer of the maze
   */
  @NonNull
  public final MaterialCardView layerTwoCardLayout;

  /**
   * The D-pad-style arrows that move you left or right
   */
  @NonNull
  public final LinearLayout leftRightLayout;

  /**
   * The next button
   */
  @NonNull
  public final MaterialButton nextButton;

  /**
   * A button to peek at the maze
   */
  @NonNull
  public final FloatingActionButton peekButton;

  /**
   * A card representing the start of the maze
   */
  @NonNull
  public final MaterialCardView startCardLayout;

  /**
   * Like every field here, it is guaranteed non-null once an instance exists, because bind checks
   * it before construction.
   */
  @NonNull
  public final LinearLayout stepOneLayout;

  /**
   * Declared before stepTwoLayout because the fields, the constructor arguments and the lookups
   * all follow the alphabetical order of the ids, not step order.
   */
  @NonNull
  public final LinearLayout stepThreeLayout;

  /**
   * Both step containers are LinearLayout, so passing stepThreeLayout and stepTwoLayout in swapped
   * positions to the constructor would silently cross them.
   */
  @NonNull
  public final LinearLayout stepTwoLayout;

  /**
   * A button to undo
   */
  @NonNull
  public final FloatingActionButton undoButton;

  /**
   * The D-pad-style arrows that move you up or down
   */
  @NonNull
  public final LinearLayout upDownLayout;

  /**
   * Private, so instances come only from bind after every view has been found; each argument is
   * stored unchanged in the field of the same name.
   */
  private ControlPickerFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton changeLayerButton,
      @NonNull FloatingActionButton controlDownButton,
      @NonNull FloatingActionButton controlLeftButton,
      @NonNull FloatingActionButton controlRightButton,
      @NonNull FloatingActionButton controlUpButton, @NonNull MaterialCardView endCardLayout,
      @NonNull FloatingActionButton hintButton, @NonNull LinearLayout layerLayout,
      @NonNull MaterialCardView layerOneCardLayout, @NonNull MaterialCardView layerTwoCardLayout,
      @NonNull LinearLayout leftRightLayout, @NonNull MaterialButton nextButton,
      @NonNull FloatingActionButton peekButton, @NonNull MaterialCardView startCardLayout,
      @NonNull LinearLayout stepOneLayout, @NonNull LinearLayout stepThreeLayout,
      @NonNull LinearLayout stepTwoLayout, @NonNull FloatingActionButton undoButton,
      @NonNull LinearLayout upDownLayout) {
    this.rootView = rootView;
    this.changeLayerButton = changeLayerButton;
    this.controlDownButton = controlDownButton;
    this.controlLeftButton = controlLeftButton;
    this.controlRightButton = controlRightButton;
    this.controlUpButton = controlUpButton;
    this.endCardLayout = endCardLayout;
    this.hintButton = hintButton;
    this.layerLayout = layerLayout;
    this.layerOneCardLayout = layerOneCardLayout;
    this.layerTwoCardLayout = layerTwoCardLayout;
    this.leftRightLayout = leftRightLayout;
    this.nextButton = nextButton;
    this.peekButton = peekButton;
    this.startCardLayout = startCardLayout;
    this.stepOneLayout = stepOneLayout;
    this.stepThreeLayout = stepThreeLayout;
    this.stepTwoLayout = stepTwoLayout;
    this.undoButton = undoButton;
    this.upDownLayout = upDownLayout;
  }

  /**
   * Returns the stored FrameLayout itself, the same object that bind was given.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place getRoot into a
   * hierarchy itself.
   */
  @NonNull
  public static ControlPickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because otherwise it is used for
   * addView.
   */
  @NonNull
  public static ControlPickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root instead of parent; a given
    // parent still lends that root its layout parameters.
    View root = inflater.inflate(R.layout.control_picker_fragment, parent, false);
    // Attaching by hand afterwards keeps root pointing at the layout view in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is missing, bind throws after the root has already been added to parent.
    return bind(root);
  }

  /**
   * rootView must be this layout's root, because children are searched beneath it and the final
   * cast demands a FrameLayout.
   */
  @NonNull
  public static ControlPickerFragmentBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; a missing one breaks out with its id for the error.
    int id;
    // The block ends with a return, so control reaches the lines after it only through a break,
    // with id left at the failing lookup. For example, if the first eleven views exist but
    // nextButton does not, id is R.id.nextButton.
    missingId: {
      id = R.id.changeLayerButton;
      // The view's class comes from the variable's type, so a view with this id but a different
      // class fails with ClassCastException at this assignment.
      FloatingActionButton changeLayerButton = ViewBindings.findChildViewById(rootView, id);
      if (changeLayerButton == null) {
        break missingId;
      }

      id = R.id.controlDownButton;
      FloatingActionButton controlDownButton = ViewBindings.findChildViewById(rootView, id);
      if (controlDownButton == null) {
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

      id = R.id.endCardLayout;
      MaterialCardView endCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (endCardLayout == null) {
        break missingId;
      }

      id = R.id.hintButton;
      FloatingActionButton hintButton = ViewBindings.findChildViewById(rootView, id);
      if (hintButton == null) {
        break missingId;
      }

      id = R.id.layerLayout;
      LinearLayout layerLayout = ViewBindings.findChildViewById(rootView, id);
      if (layerLayout == null) {
        break missingId;
      }

      id = R.id.layerOneCardLayout;
      MaterialCardView layerOneCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (layerOneCardLayout == null) {
        break missingId;
      }

      id = R.id.layerTwoCardLayout;
      MaterialCardView layerTwoCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (layerTwoCardLayout == null) {
        break missingId;
      }

      id = R.id.leftRightLayout;
      LinearLayout leftRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftRightLayout == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.peekButton;
      FloatingActionButton peekButton = ViewBindings.findChildViewById(rootView, id);
      if (peekButton == null) {
        break missingId;
      }

      id = R.id.startCardLayout;
      MaterialCardView startCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (startCardLayout == null) {
        break missingId;
      }

      // Lookups run in the same alphabetical order as the fields, so when several views are
      // missing only the first in that order is reported, here stepOneLayout ahead of
      // stepThreeLayout and stepTwoLayout.
      id = R.id.stepOneLayout;
      LinearLayout stepOneLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepOneLayout == null) {
        break missingId;
      }

      id = R.id.stepThreeLayout;
      LinearLayout stepThreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepThreeLayout == null) {
        break missingId;
      }

      id = R.id.stepTwoLayout;
      LinearLayout stepTwoLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepTwoLayout == null) {
        break missingId;
      }

      id = R.id.undoButton;
      FloatingActionButton undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      id = R.id.upDownLayout;
      LinearLayout upDownLayout = ViewBindings.findChildViewById(rootView, id);
      if (upDownLayout == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; the cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new ControlPickerFragmentBinding((FrameLayout) rootView, changeLayerButton,
          controlDownButton, controlLeftButton, controlRightButton, controlUpButton, endCardLayout,
          hintButton, layerLayout, layerOneCardLayout, layerTwoCardLayout, leftRightLayout,
          nextButton, peekButton, startCardLayout, stepOneLayout, stepThreeLayout, stepTwoLayout,
          undoButton, upDownLayout);
    }
    // Converts the failing id to its full resource name, such as
    // com.solvotia.mazestories:id/nextButton, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException rather than a resource exception, so that is
    // the type a caller would have to catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
