/*
 * Binds the landing screen layout to typed references, so callers reach its nine child views
 * through fields instead of looking them up by id. inflate builds the view tree from the layout
 * resource and hands it to bind. bind finds each child, builds the binding only if every one is
 * found, and otherwise throws naming the first id it could not find. After construction nothing
 * changes: each field and the root keep the views found at bind time.
 */
package com.solvotia.mazestories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solvotia.mazestories.R;

public final class LandingFragmentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the view it is given to FrameLayout, so a root of any
   * other type fails with ClassCastException before this field is set.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton dailyBread;

  @NonNull
  public final TextView dataMessage;

  @NonNull
  public final TextView downloadNow;

  @NonNull
  public final FloatingActionButton nextWorld;

  @NonNull
  public final FloatingActionButton previousWorld;

  @NonNull
  public final MaterialButton selectWorld;

  @NonNull
  public final TextView sizeTextView;

  @NonNull
  public final ImageView worldFinishedImage;

  @NonNull
  public final ImageSwitcher worldImageSwitcher;

  /**
   * Private, so bind is the only path that creates an instance, and it calls this only after all
   * nine lookups return non-null views.
   */
  private LandingFragmentBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton dailyBread,
      @NonNull TextView dataMessage, @NonNull TextView downloadNow,
      @NonNull FloatingActionButton nextWorld, @NonNull FloatingActionButton previousWorld,
      @NonNull MaterialButton selectWorld, @NonNull TextView sizeTextView,
      @NonNull ImageView worldFinishedImage, @NonNull ImageSwitcher worldImageSwitcher) {
    this.rootView = rootView;
    this.dailyBread = dailyBread;
    this.dataMessage = dataMessage;
    this.downloadNow = downloadNow;
    this.nextWorld = nextWorld;
    this.previousWorld = previousWorld;
    this.selectWorld = selectWorld;
    this.sizeTextView = sizeTextView;
    this.worldFinishedImage = worldFinishedImage;
    this.worldImageSwitcher = worldImageSwitcher;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout params from a container, so the
    // caller must supply them when adding it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent, when given, is only used to build the
    // root's layout params. Attaching happens below with addView.
    View root = inflater.inflate(R.layout.landing_fragment, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this throws NullPointerException before any
      // binding is made.
      parent.addView(root);
    }
    // Attached or not, the same lookups run on the new root, so a layout missing a required view
    // fails here.
    return bind(root);
  }

  @NonNull
  public static LandingFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.dailyBread;
      // Example: if the layout has dailyBread but not dataMessage, the second lookup returns null,
      // id still holds R.id.dataMessage, and the views after it are never searched.
      MaterialButton dailyBread = ViewBindings.findChildViewById(rootView, id);
      if (dailyBread == null) {
        break missingId;
      }

      id = R.id.dataMessage;
      TextView dataMessage = ViewBindings.findChildViewById(rootView, id);
      if (dataMessage == null) {
        break missingId;
      }

      id = R.id.downloadNow;
      TextView downloadNow = ViewBindings.findChildViewById(rootView, id);
      if (downloadNow == null) {
        break missingId;
      }

      id = R.id.nextWorld;
      FloatingActionButton nextWorld = ViewBindings.findChildViewById(rootView, id);
      if (nextWorld == null) {
        break missingId;
      }

      id = R.id.previousWorld;
      FloatingActionButton previousWorld = ViewBindings.findChildViewById(rootView, id);
      if (previousWorld == null) {
        break missingId;
      }

      id = R.id.selectWorld;
      MaterialButton selectWorld = ViewBindings.findChildViewById(rootView, id);
      if (selectWorld == null) {
        break missingId;
      }

      id = R.id.sizeTextView;
      TextView sizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (sizeTextView == null) {
        break missingId;
      }

      id = R.id.worldFinishedImage;
      ImageView worldFinishedImage = ViewBindings.findChildViewById(rootView, id);
      if (worldFinishedImage == null) {
        break missingId;
      }

      id = R.id.worldImageSwitcher;
      ImageSwitcher worldImageSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (worldImageSwitcher == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast is where a non-FrameLayout root
      // fails.
      return new LandingFragmentBinding((FrameLayout) rootView, dailyBread, dataMessage,
          downloadNow, nextWorld, previousWorld, selectWorld, sizeTextView, worldFinishedImage,
          worldImageSwitcher);
    }
    // getResourceName gives the full name, such as package:id/dataMessage, so the error names the
    // view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
