/*
 * Wraps the notification layout, whose root is a RelativeLayout holding one ImageView and two
 * TextViews. inflate builds the tree, and bind locates the three children by ID before the private
 * constructor stores them, so every field of a returned binding is non-null.
 */
package com.solvotia.mazestories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvotia.mazestories.R;

public final class NotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView notificationAppLogo;

  @NonNull
  public final TextView notificationMessage;

  @NonNull
  public final TextView notificationTitle;

  /**
   * The two TextView parameters share a type, so swapping message and title here or in the call in
   * bind would compile and show text in the wrong view.
   */
  private NotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView notificationAppLogo, @NonNull TextView notificationMessage,
      @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.notificationAppLogo = notificationAppLogo;
    this.notificationMessage = notificationMessage;
    this.notificationTitle = notificationTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the layout's root; adding to parent
    // happens only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported below.
    int id;
    missingId: {
      // The lookups use these underscore IDs while the fields carry camel-case names, so a search
      // of the layout for the field names would not find them.
      id = R.id.notification_app_logo;
      ImageView notificationAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (notificationAppLogo == null) {
        break missingId;
      }

      id = R.id.notification_message;
      TextView notificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (notificationMessage == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      return new NotificationBinding((RelativeLayout) rootView, notificationAppLogo,
          notificationMessage, notificationTitle);
    }
    // Reports whichever of the three IDs was being searched when the break happened, expanded to
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
