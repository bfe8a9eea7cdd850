/*
 * Holds typed references to the views of the main activity layout, so callers can reach them
 * without repeated lookups. Either inflate overload inflates the layout and hands its root to
 * bind. bind fetches each required child by id and checks it is present, and only then builds an
 * instance through the private constructor. A missing child stops binding with an exception that
 * names its id. Once built, every field is final, and getRoot returns the layout's root
 * RelativeLayout.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.solvotia.mazestories.R;

/**
 * A view binding for the main activity layout
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The layout's root, kept private and exposed only through getRoot; bind gets it by casting the
   * view it was given.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Back button
   */
  @NonNull
  public final FloatingActionButton backButton;

  /**
   * Image of the currency
   */
  @NonNull
  public final ImageView currencyImage;

  /**
   * Textbox showing the currency amount
   */
  @NonNull
  public final TextView currencyText;

  /**
   * Container for the loading screen
   */
  @NonNull
  public final ConstraintLayout loading;

  /**
   * Spinner shown while loading
   */
  @NonNull
  public final CircularProgressIndicator loadingSpinner;

  /**
   * Title text to say 'loading'
   */
  @NonNull
  public final TextView loadingTextView;

  /**
   * Maze logo
   */
  @NonNull
  public final ImageView mazeLogo;

  /**
   * A divider for the side menu
   */
  @NonNull
  public final CardView menuDivider;

  /**
   * The empty space beside the side menu
   */
  @NonNull
  public final ConstraintLayout menuEmptyLayout;

  /**
   * The part of the side menu that isn't the empty space
   */
  @NonNull
  public final ConstraintLayout menuLayout;

  /**
   * Maze logo in the menu
   */
  @NonNull
  public final ImageView menuMazeLogo;

  /**
   * The side part of the menu
   */
  @NonNull
  public final MaterialCardView menuSideLayout;

  /**
   * "Menu" text on side menu
   */
  @NonNull
  public final TextView menuTitleTextView;

  /**
   * Container hosting the navigation fragments
   */
  @NonNull
  public final FragmentContainerView navHostFragment;

  /**
   * The button to open settings
   */
  @NonNull
  public final MaterialButton settingsButton;

  /**
   * The button for supporting the project
   */
  @NonNull
  public final MaterialButton supportUsButton;

  /**
   * The title textbox
   */
  @NonNull
  public final TextView titleTextView;

  /**
   * The top bar layout
   */
  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument is
   * non-null; the argument order must match the order bind passes them.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull FloatingActionButton backButton,
      @NonNull ImageView currencyImage, @NonNull TextView currencyText,
      @NonNull ConstraintLayout loading, @NonNull CircularProgressIndicator loadingSpinner,
      @NonNull TextView loadingTextView, @NonNull ImageView mazeLogo,
      @NonNull CardView menuDivider, @NonNull ConstraintLayout menuEmptyLayout,
      @NonNull ConstraintLayout menuLayout, @NonNull ImageView menuMazeLogo,
      @NonNull MaterialCardView menuSideLayout, @NonNull TextView menuTitleTextView,
      @NonNull FragmentContainerView navHostFragment, @NonNull MaterialButton settingsButton,
      @NonNull MaterialButton supportUsButton, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.currencyImage = currencyImage;
    this.currencyText = currencyText;
    this.loading = loading;
    this.loadingSpinner = loadingSpinner;
    this.loadingTextView = loadingTextView;
    this.mazeLogo = mazeLogo;
    this.menuDivider = menuDivider;
    this.menuEmptyLayout = menuEmptyLayout;
    this.menuLayout = menuLayout;
    this.menuMazeLogo = menuMazeLogo;
    this.menuSideLayout = menuSideLayout;
    this.menuTitleTextView = menuTitleTextView;
    this.navHostFragment = navHostFragment;
    this.settingsButton = settingsButton;
    this.supportUsButton = supportUsButton;
    this.titleTextView = titleTextView;
    this.topBar = topBar;
  }

  /**
   * Returns the same RelativeLayout object that was handed to bind, so changes to it show up in
   * the live view tree.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout parameters and stays detached; the
   * caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it receives the new root through
   * addView.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent, which
    // is what bind needs; a given parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout view whether or not it
    // is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception comes after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, because the lookups search beneath it and the final
   * cast requires a RelativeLayout.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; a missing one breaks out with its id for the error.
    int id;
    // The block ends in a return, so control reaches the lines after it only through a break, with
    // id still holding the failing lookup's id. For example, if backButton and currencyImage are
    // found but currencyText is not, id is R.id.currencyText when the break fires.
    missingId: {
      id = R.id.backButton;
      // The generic lookup takes its view type from the variable, so a view with this id but
      // another class fails with ClassCastException at this assignment rather than giving null.
      FloatingActionButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.currencyImage;
      ImageView currencyImage = ViewBindings.findChildViewById(rootView, id);
      if (currencyImage == null) {
        break missingId;
      }

      id = R.id.currencyText;
      TextView currencyText = ViewBindings.findChildViewById(rootView, id);
      if (currencyText == null) {
        break missingId;
      }

      id = R.id.loading;
      ConstraintLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      CircularProgressIndicator loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.loadingTextView;
      TextView loadingTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadingTextView == null) {
        break missingId;
      }

      id = R.id.mazeLogo;
      ImageView mazeLogo = ViewBindings.findChildViewById(rootView, id);
      if (mazeLogo == null) {
        break missingId;
      }

      id = R.id.menuDivider;
      CardView menuDivider = ViewBindings.findChildViewById(rootView, id);
      if (menuDivider == null) {
        break missingId;
      }

      id = R.id.menuEmptyLayout;
      ConstraintLayout menuEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuEmptyLayout == null) {
        break missingId;
      }

      id = R.id.menuLayout;
      ConstraintLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.menuMazeLogo;
      ImageView menuMazeLogo = ViewBindings.findChildViewById(rootView, id);
      if (menuMazeLogo == null) {
        break missingId;
      }

      id = R.id.menuSideLayout;
      MaterialCardView menuSideLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuSideLayout == null) {
        break missingId;
      }

      id = R.id.menuTitleTextView;
      TextView menuTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (menuTitleTextView == null) {
        break missingId;
      }

      // The id name nav_host_fragment differs from the field name navHostFragment, and an error
      // message reports the id form.
      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      MaterialButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.supportUsButton;
      MaterialButton supportUsButton = ViewBindings.findChildViewById(rootView, id);
      if (supportUsButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new ActivityMainBinding((RelativeLayout) rootView, backButton, currencyImage,
          currencyText, loading, loadingSpinner, loadingTextView, mazeLogo, menuDivider,
          menuEmptyLayout, menuLayout, menuMazeLogo, menuSideLayout, menuTitleTextView,
          navHostFragment, settingsButton, supportUsButton, titleTextView, topBar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, for instance
    // com.solvotia.mazestories:id/currencyText, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so that is the type a caller would have to
    // catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
