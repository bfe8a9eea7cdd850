/*
 * Binds a layout of six level slots to typed references. Each slot, One to Six, has a
 * MaterialCardView, an image view, a text view and a Done image view; a LinearLayout named
 * levelRow is the twenty-fifth child. inflate builds the view tree and calls bind. bind looks up
 * all twenty-five ids in a fixed order and either returns a binding holding every view or throws a
 * NullPointerException naming the first id it could not find. Nothing is reassigned after the
 * private constructor runs.
 */
package com.solvotia.mazestories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.solvotia.mazestories.R;

public final class LevelRowBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the given view to ConstraintLayout, so the layout's root
   * must be one or bind throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Card fields and their lookups run Five, Four, One, Six, Three, Two, ordered by name rather
   * than by number, so an error can name a later-numbered slot before an earlier one.
   */
  @NonNull
  public final MaterialCardView levelCardFive;

  @NonNull
  public final MaterialCardView levelCardFour;

  @NonNull
  public final MaterialCardView levelCardOne;

  @NonNull
  public final MaterialCardView levelCardSix;

  @NonNull
  public final MaterialCardView levelCardThree;

  @NonNull
  public final MaterialCardView levelCardTwo;

  /**
   * The Done image views follow the same name ordering as the cards, so levelFiveDone is found
   * first and levelTwoDone last.
   */
  @NonNull
  public final ImageView levelFiveDone;

  @NonNull
  public final ImageView levelFourDone;

  @NonNull
  public final ImageView levelImageViewFive;

  @NonNull
  public final ImageView levelImageViewFour;

  @NonNull
  public final ImageView levelImageViewOne;

  @NonNull
  public final ImageView levelImageViewSix;

  @NonNull
  public final ImageView levelImageViewThree;

  @NonNull
  public final ImageView levelImageViewTwo;

  @NonNull
  public final ImageView levelOneDone;

  /**
   * levelRow is looked up by id among the root's descendants like every other view, and missing it
   * fails the whole bind even if all six slots are present.
   */
  @NonNull
  public final LinearLayout levelRow;

  @NonNull
  public final ImageView levelSixDone;

  @NonNull
  public final TextView levelTextViewFive;

  @NonNull
  public final TextView levelTextViewFour;

  @NonNull
  public final TextView levelTextViewOne;

  @NonNull
  public final TextView levelTextViewSix;

  @NonNull
  public final TextView levelTextViewThree;

  @NonNull
  public final TextView levelTextViewTwo;

  @NonNull
  public final ImageView levelThreeDone;

  @NonNull
  public final ImageView levelTwoDone;

  /**
   * Twenty-six parameters filled by position, with runs of six that share a type; bind must pass
   * them in this exact order, because swapping two ImageView or TextView arguments compiles and
   * quietly binds the wrong slot.
   */
  private LevelRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView levelCardFive, @NonNull MaterialCardView levelCardFour,
      @NonNull MaterialCardView levelCardOne, @NonNull MaterialCardView levelCardSix,
      @NonNull MaterialCardView levelCardThree, @NonNull MaterialCardView levelCardTwo,
      @NonNull ImageView levelFiveDone, @NonNull ImageView levelFourDone,
      @NonNull ImageView levelImageViewFive, @NonNull ImageView levelImageViewFour,
      @NonNull ImageView levelImageViewOne, @NonNull ImageView levelImageViewSix,
      @NonNull ImageView levelImageViewThree, @NonNull ImageView levelImageViewTwo,
      @NonNull ImageView levelOneDone, @NonNull LinearLayout levelRow,
      @NonNull ImageView levelSixDone, @NonNull TextView levelTextViewFive,
      @NonNull TextView levelTextViewFour, @NonNull TextView levelTextViewOne,
      @NonNull TextView levelTextViewSix, @NonNull TextView levelTextViewThree,
      @NonNull TextView levelTextViewTwo, @NonNull ImageView levelThreeDone,
      @NonNull ImageView levelTwoDone) {
    this.rootView = rootView;
    this.levelCardFive = levelCardFive;
    this.levelCardFour = levelCardFour;
    this.levelCardOne = levelCardOne;
    this.levelCardSix = levelCardSix;
    this.levelCardThree = levelCardThree;
    this.levelCardTwo = levelCardTwo;
    this.levelFiveDone = levelFiveDone;
    this.levelFourDone = levelFourDone;
    this.levelImageViewFive = levelImageViewFive;
    this.levelImageViewFour = levelImageViewFour;
    this.levelImageViewOne = levelImageViewOne;
    this.levelImageViewSix = levelImageViewSix;
    this.levelImageViewThree = levelImageViewThree;
    this.levelImageViewTwo = levelImageViewTwo;
    this.levelOneDone = levelOneDone;
    this.levelRow = levelRow;
    this.levelSixDone = levelSixDone;
    this.levelTextViewFive = levelTextViewFive;
    this.levelTextViewFour = levelTextViewFour;
    this.levelTextViewOne = levelTextViewOne;
    this.levelTextViewSix = levelTextViewSix;
    this.levelTextViewThree = levelTextViewThree;
    this.levelTextViewTwo = levelTextViewTwo;
    this.levelThreeDone = levelThreeDone;
    this.levelTwoDone = levelTwoDone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params; whoever adds it to a list or
    // container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params for the root; the
    // addView below performs any attaching.
    View root = inflater.inflate(R.layout.level_row, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, before bind
      // runs.
      parent.addView(root);
    }
    // The same lookups run attached or not, so a layout missing any of the twenty-five views fails
    // in bind either way.
    return bind(root);
  }

  @NonNull
  public static LevelRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.levelCardFive;
      // Each step stores the id before searching, so when a lookup returns null the break leaves
      // id holding exactly the view that was not found.
      MaterialCardView levelCardFive = ViewBindings.findChildViewById(rootView, id);
      if (levelCardFive == null) {
        break missingId;
      }

      id = R.id.levelCardFour;
      MaterialCardView levelCardFour = ViewBindings.findChildViewById(rootView, id);
      if (levelCardFour == null) {
        break missingId;
      }

      id = R.id.levelCardOne;
      // Example: if both levelCardOne and levelCardTwo are missing, the error names levelCardOne,
      // the third lookup, and levelCardTwo at sixth is never searched.
      MaterialCardView levelCardOne = ViewBindings.findChildViewById(rootView, id);
      if (levelCardOne == null) {
        break missingId;
      }

      id = R.id.levelCardSix;
      MaterialCardView levelCardSix = ViewBindings.findChildViewById(rootView, id);
      if (levelCardSix == null) {
        break missingId;
      }

      id = R.id.levelCardThree;
      MaterialCardView levelCardThree = ViewBindings.findChildViewById(rootView, id);
      if (levelCardThree == null) {
        break missingId;
      }

      id = R.id.levelCardTwo;
      MaterialCardView levelCardTwo = ViewBindings.findChildViewById(rootView, id);
      if (levelCardTwo == null) {
        break missingId;
      }

      id = R.id.levelFiveDone;
      ImageView levelFiveDone = ViewBindings.findChildViewById(rootView, id);
      if (levelFiveDone == null) {
        break missingId;
      }

      id = R.id.levelFourDone;
      ImageView levelFourDone = ViewBindings.findChildViewById(rootView, id);
      if (levelFourDone == null) {
        break missingId;
      }

      id = R.id.levelImageViewFive;
      ImageView levelImageViewFive = ViewBindings.findChildViewById(rootView, id);
      if (levelImageViewFive == null) {
        break missingId;
      }

      id = R.id.levelImageViewFour;
      ImageView levelImageViewFour = ViewBindings.findChildViewById(rootView, id);
      if (levelImageViewFour == null) {
        break missingId;
      }

      id = R.id.levelImageViewOne;
      ImageView levelImageViewOne = ViewBindings.findChildViewById(rootView, id);
      if (levelImageViewOne == null) {
        break missingId;
      }

      id = R.id.levelImageViewSix;
      ImageView levelImageViewSix = ViewBindings.findChildViewById(rootView, id);
      if (levelImageViewSix == null) {
        break missingId;
      }

      id = R.id.levelImageViewThree;
      ImageView levelImageViewThree = ViewBindings.findChildViewById(rootView, id);
      if (levelImageViewThree == null) {
        break missingId;
      }

      id = R.id.levelImageViewTwo;
      ImageView levelImageViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (levelImageViewTwo == null) {
        break missingId;
      }

      id = R.id.levelOneDone;
      ImageView levelOneDone = ViewBindings.findChildViewById(rootView, id);
      if (levelOneDone == null) {
        break missingId;
      }

      id = R.id.levelRow;
      // Unlike the slot views this is the only LinearLayout; if the id exists on a view of another
      // type, the result is not checked for type here.
      LinearLayout levelRow = ViewBindings.findChildViewById(rootView, id);
      if (levelRow == null) {
        break missingId;
      }

      id = R.id.levelSixDone;
      ImageView levelSixDone = ViewBindings.findChildViewById(rootView, id);
      if (levelSixDone == null) {
        break missingId;
      }

      id = R.id.levelTextViewFive;
      TextView levelTextViewFive = ViewBindings.findChildViewById(rootView, id);
      if (levelTextViewFive == null) {
        break missingId;
      }

      id = R.id.levelTextViewFour;
      TextView levelTextViewFour = ViewBindings.findChildViewById(rootView, id);
      if (levelTextViewFour == null) {
        break missingId;
      }

      id = R.id.levelTextViewOne;
      TextView levelTextViewOne = ViewBindings.findChildViewById(rootView, id);
      if (levelTextViewOne == null) {
        break missingId;
      }

      id = R.id.levelTextViewSix;
      TextView levelTextViewSix = ViewBindings.findChildViewById(rootView, id);
      if (levelTextViewSix == null) {
        break missingId;
      }

      id = R.id.levelTextViewThree;
      TextView levelTextViewThree = ViewBindings.findChildViewById(rootView, id);
      if (levelTextViewThree == null) {
        break missingId;
      }

      id = R.id.levelTextViewTwo;
      TextView levelTextViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (levelTextViewTwo == null) {
        break missingId;
      }

      id = R.id.levelThreeDone;
      ImageView levelThreeDone = ViewBindings.findChildViewById(rootView, id);
      if (levelThreeDone == null) {
        break missingId;
      }

      id = R.id.levelTwoDone;
      ImageView levelTwoDone = ViewBindings.findChildViewById(rootView, id);
      if (levelTwoDone == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups succeed; the ConstraintLayout cast is where a
      // root of another type fails.
      return new LevelRowBinding((ConstraintLayout) rootView, levelCardFive, levelCardFour,
          levelCardOne, levelCardSix, levelCardThree, levelCardTwo, levelFiveDone, levelFourDone,
          levelImageViewFive, levelImageViewFour, levelImageViewOne, levelImageViewSix,
          levelImageViewThree, levelImageViewTwo, levelOneDone, levelRow, levelSixDone,
          levelTextViewFive, levelTextViewFour, levelTextViewOne, levelTextViewSix,
          levelTextViewThree, levelTextViewTwo, levelThreeDone, levelTwoDone);
    }
    // getResourceName turns the integer id into a name such as package:id/levelCardOne, so the
    // message identifies the view; only the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
