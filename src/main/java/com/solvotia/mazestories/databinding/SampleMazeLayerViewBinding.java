/*
 * Wraps the sample_maze_layer_view layout, whose root is a FrameLayout with no child views to
 * bind, so the binding holds only the root.
 */
package com.solvotia.mazestories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solvotia.mazestories.R;

public final class SampleMazeLayerViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SampleMazeLayerViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SampleMazeLayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SampleMazeLayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sample_maze_layer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SampleMazeLayerViewBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null view is rejected here, with the parameter
    // name as the message, instead of producing a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No children are looked up; the cast throws ClassCastException if the view is not a
    // FrameLayout.
    return new SampleMazeLayerViewBinding((FrameLayout) rootView);
  }
}
