/*
 * Wraps the settings_fragment layout: a FrameLayout root with a TextInputLayout, a
 * TextInputEditText, four Material buttons and a title. inflate produces the tree, bind locates
 * the seven children by ID, and the private constructor stores them as final fields that callers
 * use directly.
 */
package com.solvotia.mazestories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solvotia.mazestories.R;

public final class SettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * couponEditText and couponLayout are bound as two separate fields; bind requires both IDs, so a
   * layout holding only one of them fails.
   */
  @NonNull
  public final TextInputEditText couponEditText;

  @NonNull
  public final TextInputLayout couponLayout;

  @NonNull
  public final MaterialButton redeemCodeButton;

  @NonNull
  public final MaterialButton removeAdsButton;

  @NonNull
  public final MaterialButton requestLevelsButton;

  @NonNull
  public final TextView settingsTitle;

  @NonNull
  public final MaterialButton swapControlsButton;

  /**
   * Four parameters share the MaterialButton type, so the order here must match the call in bind;
   * a swap would compile and wire a button to the wrong field.
   */
  private SettingsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputEditText couponEditText, @NonNull TextInputLayout couponLayout,
      @NonNull MaterialButton redeemCodeButton, @NonNull MaterialButton removeAdsButton,
      @NonNull MaterialButton requestLevelsButton, @NonNull TextView settingsTitle,
      @NonNull MaterialButton swapControlsButton) {
    this.rootView = rootView;
    this.couponEditText = couponEditText;
    this.couponLayout = couponLayout;
    this.redeemCodeButton = redeemCodeButton;
    this.removeAdsButton = removeAdsButton;
    this.requestLevelsButton = requestLevelsButton;
    this.settingsTitle = settingsTitle;
    this.swapControlsButton = swapControlsButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach so that it returns this layout's root; parent, when
    // given, only supplies layout parameters unless attachToParent is true, which requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported below.
    int id;
    missingId: {
      // The edit field is checked before its layout, so if both are missing the error names
      // couponEditText.
      id = R.id.couponEditText;
      TextInputEditText couponEditText = ViewBindings.findChildViewById(rootView, id);
      if (couponEditText == null) {
        break missingId;
      }

      id = R.id.couponLayout;
      TextInputLayout couponLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.redeemCodeButton;
      MaterialButton redeemCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (redeemCodeButton == null) {
        break missingId;
      }

      id = R.id.removeAdsButton;
      MaterialButton removeAdsButton = ViewBindings.findChildViewById(rootView, id);
      if (removeAdsButton == null) {
        break missingId;
      }

      id = R.id.requestLevelsButton;
      MaterialButton requestLevelsButton = ViewBindings.findChildViewById(rootView, id);
      if (requestLevelsButton == null) {
        break missingId;
      }

      id = R.id.settingsTitle;
      TextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      id = R.id.swapControlsButton;
      MaterialButton swapControlsButton = ViewBindings.findChildViewById(rootView, id);
      if (swapControlsButton == null) {
        break missingId;
      }

      // Built only after all seven lookups succeed; the cast throws ClassCastException if the root
      // is not a FrameLayout.
      return new SettingsFragmentBinding((FrameLayout) rootView, couponEditText, couponLayout,
          redeemCodeButton, removeAdsButton, requestLevelsButton, settingsTitle,
          swapControlsButton);
    }
    // Expands the failed ID to its package:id/entry name so the message shows which of the seven
    // views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
