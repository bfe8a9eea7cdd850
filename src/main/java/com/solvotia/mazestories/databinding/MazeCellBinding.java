/*
 * Turns the maze_cell layout resource into an object whose final fields point straight at its
 * views, so callers never look children up by ID themselves. Either inflate overload builds the
 * view tree and hands it to bind. bind searches that tree for seventeen Material card views and
 * four constraint guidelines, then passes them with the root to the private constructor. A binding
 * exists only if all twenty-one children were found; otherwise bind throws before any object is
 * made. The fields are set once, so one binding stays tied to one inflated tree.
 */
package com.solvotia.mazestories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.solvotia.mazestories.R;

public final class MazeCellBinding implements ViewBinding {
  /**
   * The outermost view of the layout, kept private and exposed only through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each card field is non-null once constructed, because bind refuses to build the binding when
   * any lookup returns null.
   */
  @NonNull
  public final MaterialCardView cellBottomLeftCorner;

  @NonNull
  public final MaterialCardView cellBottomRightCorner;

  @NonNull
  public final MaterialCardView cellConnectorBottom;

  @NonNull
  public final MaterialCardView cellConnectorLeft;

  @NonNull
  public final MaterialCardView cellConnectorRight;

  @NonNull
  public final MaterialCardView cellConnectorTop;

  @NonNull
  public final MaterialCardView cellHole;

  @NonNull
  public final MaterialCardView cellPathDownTop;

  @NonNull
  public final MaterialCardView cellPathLeftRight;

  @NonNull
  public final MaterialCardView cellPathRightLeft;

  @NonNull
  public final MaterialCardView cellPathTopDown;

  @NonNull
  public final MaterialCardView cellTopLeftCorner;

  @NonNull
  public final MaterialCardView cellTopRightCorner;

  @NonNull
  public final MaterialCardView cellWallBottom;

  @NonNull
  public final MaterialCardView cellWallLeft;

  @NonNull
  public final MaterialCardView cellWallRight;

  @NonNull
  public final MaterialCardView cellWallTop;

  /**
   * The four guidelines are looked up like the cards and must also be present, even though
   * guidelines only position other views inside the ConstraintLayout.
   */
  @NonNull
  public final Guideline horizontalGuideBottom;

  @NonNull
  public final Guideline horizontalGuideTop;

  @NonNull
  public final Guideline verticalGuideLeft;

  @NonNull
  public final Guideline verticalGuideRight;

  /**
   * Private so every instance passes through bind and its checks; seventeen arguments share the
   * MaterialCardView type, so the order must match the call in bind or a swap would compile yet
   * wire the wrong view.
   */
  private MazeCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cellBottomLeftCorner,
      @NonNull MaterialCardView cellBottomRightCorner,
      @NonNull MaterialCardView cellConnectorBottom,
      @NonNull MaterialCardView cellConnectorLeft,
      @NonNull MaterialCardView cellConnectorRight,
      @NonNull MaterialCardView cellConnectorTop, @NonNull MaterialCardView cellHole,
      @NonNull MaterialCardView cellPathDownTop, @NonNull MaterialCardView cellPathLeftRight,
      @NonNull MaterialCardView cellPathRightLeft, @NonNull MaterialCardView cellPathTopDown,
      @NonNull MaterialCardView cellTopLeftCorner,
      @NonNull MaterialCardView cellTopRightCorner, @NonNull MaterialCardView cellWallBottom,
      @NonNull MaterialCardView cellWallLeft, @NonNull MaterialCardView cellWallRight,
      @NonNull MaterialCardView cellWallTop, @NonNull Guideline horizontalGuideBottom,
      @NonNull Guideline horizontalGuideTop, @NonNull Guideline verticalGuideLeft,
      @NonNull Guideline verticalGuideRight) {
    this.rootView = rootView;
    this.cellBottomLeftCorner = cellBottomLeftCorner;
    this.cellBottomRightCorner = cellBottomRightCorner;
    this.cellConnectorBottom = cellConnectorBottom;
    this.cellConnectorLeft = cellConnectorLeft;
    this.cellConnectorRight = cellConnectorRight;
    this.cellConnectorTop = cellConnectorTop;
    this.cellHole = cellHole;
    this.cellPathDownTop = cellPathDownTop;
    this.cellPathLeftRight = cellPathLeftRight;
    this.cellPathRightLeft = cellPathRightLeft;
    this.cellPathTopDown = cellPathTopDown;
    this.cellTopLeftCorner = cellTopLeftCorner;
    this.cellTopRightCorner = cellTopRightCorner;
    this.cellWallBottom = cellWallBottom;
    this.cellWallLeft = cellWallLeft;
    this.cellWallRight = cellWallRight;
    this.cellWallTop = cellWallTop;
    this.horizontalGuideBottom = horizontalGuideBottom;
    this.horizontalGuideTop = horizontalGuideTop;
    this.verticalGuideLeft = verticalGuideLeft;
    this.verticalGuideRight = verticalGuideRight;
  }

  /**
   * Returns the same root that was inflated or passed to bind, typed as ConstraintLayout because
   * bind casts it to that class.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and the caller
   * must add it to one.
   */
  @NonNull
  public static MazeCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout parameters for the root from that container;
   * attachToParent true needs a non-null parent because the view is then added to it.
   */
  @NonNull
  public static MazeCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.maze_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, provided its root is a ConstraintLayout holding all
   * twenty-one IDs; a different root class fails at the cast with ClassCastException after every
   * lookup has succeeded.
   */
  @NonNull
  public static MazeCellBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported below.
    int id;
    // Leaving this labeled block with break skips the return and falls through to the error path,
    // with id still holding the ID that was being searched for.
    missingId: {
      // Assigning id before each lookup lets the error path name the exact child; the checks run
      // in this fixed order, so if cellHole and cellWallTop were both absent the message would
      // name cellHole only.
      id = R.id.cellBottomLeftCorner;
      MaterialCardView cellBottomLeftCorner = ViewBindings.findChildViewById(rootView, id);
      if (cellBottomLeftCorner == null) {
        break missingId;
      }

      id = R.id.cellBottomRightCorner;
      MaterialCardView cellBottomRightCorner = ViewBindings.findChildViewById(rootView, id);
      if (cellBottomRightCorner == null) {
        break missingId;
      }

      id = R.id.cellConnectorBottom;
      MaterialCardView cellConnectorBottom = ViewBindings.findChildViewById(rootView, id);
      if (cellConnectorBottom == null) {
        break missingId;
      }

      id = R.id.cellConnectorLeft;
      MaterialCardView cellConnectorLeft = ViewBindings.findChildViewById(rootView, id);
      if (cellConnectorLeft == null) {
        break missingId;
      }

      id = R.id.cellConnectorRight;
      MaterialCardView cellConnectorRight = ViewBindings.findChildViewById(rootView, id);
      if (cellConnectorRight == null) {
        break missingId;
      }

      id = R.id.cellConnectorTop;
      MaterialCardView cellConnectorTop = ViewBindings.findChildViewById(rootView, id);
      if (cellConnectorTop == null) {
        break missingId;
      }

      id = R.id.cellHole;
      MaterialCardView cellHole = ViewBindings.findChildViewById(rootView, id);
      if (cellHole == null) {
        break missingId;
      }

      id = R.id.cellPathDownTop;
      MaterialCardView cellPathDownTop = ViewBindings.findChildViewById(rootView, id);
      if (cellPathDownTop == null) {
        break missingId;
      }

      id = R.id.cellPathLeftRight;
      MaterialCardView cellPathLeftRight = ViewBindings.findChildViewById(rootView, id);
      if (cellPathLeftRight == null) {
        break missingId;
      }

      id = R.id.cellPathRightLeft;
      MaterialCardView cellPathRightLeft = ViewBindings.findChildViewById(rootView, id);
      if (cellPathRightLeft == null) {
        break missingId;
      }

      id = R.id.cellPathTopDown;
      MaterialCardView cellPathTopDown = ViewBindings.findChildViewById(rootView, id);
      if (cellPathTopDown == null) {
        break missingId;
      }

      id = R.id.cellTopLeftCorner;
      MaterialCardView cellTopLeftCorner = ViewBindings.findChildViewById(rootView, id);
      if (cellTopLeftCorner == null) {
        break missingId;
      }

      id = R.id.cellTopRightCorner;
      MaterialCardView cellTopRightCorner = ViewBindings.findChildViewById(rootView, id);
      if (cellTopRightCorner == null) {
        break missingId;
      }

      id = R.id.cellWallBottom;
      MaterialCardView cellWallBottom = ViewBindings.findChildViewById(rootView, id);
      if (cellWallBottom == null) {
        break missingId;
      }

      id = R.id.cellWallLeft;
      MaterialCardView cellWallLeft = ViewBindings.findChildViewById(rootView, id);
      if (cellWallLeft == null) {
        break missingId;
      }

      id = R.id.cellWallRight;
      MaterialCardView cellWallRight = ViewBindings.findChildViewById(rootView, id);
      if (cellWallRight == null) {
        break missingId;
      }

      id = R.id.cellWallTop;
      MaterialCardView cellWallTop = ViewBindings.findChildViewById(rootView, id);
      if (cellWallTop == null) {
        break missingId;
      }

      // Guidelines are checked last, so a layout missing both a card and a guideline reports the
      // card.
      id = R.id.horizontalGuideBottom;
      Guideline horizontalGuideBottom = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideBottom == null) {
        break missingId;
      }

      id = R.id.horizontalGuideTop;
      Guideline horizontalGuideTop = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideTop == null) {
        break missingId;
      }

      id = R.id.verticalGuideLeft;
      Guideline verticalGuideLeft = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideLeft == null) {
        break missingId;
      }

      id = R.id.verticalGuideRight;
      Guideline verticalGuideRight = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideRight == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null views.
      return new MazeCellBinding((ConstraintLayout) rootView, cellBottomLeftCorner,
          cellBottomRightCorner, cellConnectorBottom, cellConnectorLeft, cellConnectorRight,
          cellConnectorTop, cellHole, cellPathDownTop, cellPathLeftRight, cellPathRightLeft,
          cellPathTopDown, cellTopLeftCorner, cellTopRightCorner, cellWallBottom, cellWallLeft,
          cellWallRight, cellWallTop, horizontalGuideBottom, horizontalGuideTop, verticalGuideLeft,
          verticalGuideRight);
    }
    // getResourceName turns the integer ID into its full package:id/entry form, so a missing
    // cellHole is reported with text ending in id/cellHole rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an unchecked exception at bind time, so a layout that does not match this class
    // fails at once rather than later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
