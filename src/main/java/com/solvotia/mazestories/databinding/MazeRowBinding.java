/*
 * Wraps the maze_row layout: inflate builds the tree, bind finds a RecyclerView and a
 * RelativeLayout inside it, and the private constructor stores both next to the ConstraintLayout
 * root. A binding exists only when both children are present.
 */
package com.solvotia.mazestories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvotia.mazestories.R;

public final class MazeRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView mazeCellRecycler;

  @NonNull
  public final RelativeLayout mazeRowLayout;

  private MazeRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView mazeCellRecycler, @NonNull RelativeLayout mazeRowLayout) {
    this.rootView = rootView;
    this.mazeCellRecycler = mazeCellRecycler;
    this.mazeRowLayout = mazeRowLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MazeRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MazeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the row's own root, not parent;
    // attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.maze_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MazeRowBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported below.
    int id;
    missingId: {
      id = R.id.mazeCellRecycler;
      RecyclerView mazeCellRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mazeCellRecycler == null) {
        break missingId;
      }

      // Checked second, so if both children are absent the error names mazeCellRecycler.
      id = R.id.mazeRowLayout;
      RelativeLayout mazeRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (mazeRowLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even though both
      // children were found.
      return new MazeRowBinding((ConstraintLayout) rootView, mazeCellRecycler, mazeRowLayout);
    }
    // id still holds the last ID tried, and getResourceName expands it to its package:id/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
