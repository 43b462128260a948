/*
 * Binds the views of the activity_puzzle layout to typed fields, so callers reach each one without
 * their own lookups. inflate builds the layout and passes its root to bind. bind finds eight views
 * by id in a fixed order and builds the binding only when all are present. The first id that finds
 * nothing is turned into its resource name and thrown in a NullPointerException. getRoot returns
 * the LinearLayout the layout starts with.
 */
package com.bramerel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.bramerel.app.R;
import com.huantansheng.easyphotos.models.puzzle.PuzzleView;

/**
 * Holds the views of activity_puzzle.
 */
public final class ActivityPuzzleBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout, so a layout with another root type throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnCompile;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final FrameLayout colorView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView funcRecycler;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final PuzzleView puzzleView;

  /**
   * bind calls this only after every lookup has found its view.
   */
  public ActivityPuzzleBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCompile, @NonNull TextView btnSave, @NonNull FrameLayout colorView, @NonNull FrameLayout container, @NonNull RecyclerView funcRecycler, @NonNull ImageView imageBack, @NonNull FrameLayout loadingContainer, @NonNull PuzzleView puzzleView) {
    this.rootView = rootView;
    this.btnCompile = btnCompile;
    this.btnSave = btnSave;
    this.colorView = colorView;
    this.container = container;
    this.funcRecycler = funcRecycler;
    this.imageBack = imageBack;
    this.loadingContainer = loadingContainer;
    this.puzzleView = puzzleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML have no parent to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and the root is added by hand. Inflating with true would return the
    // parent rather than the layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_puzzle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPuzzleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it names the view that was missing. This
      // order decides which missing view is reported when several are absent.
      id = R.id.btn_compile;
      // The generic lookup is cast to the variable's type, so a view of another class under this
      // id throws ClassCastException rather than breaking.
      TextView btnCompile = rootView.findViewById(id);
      if (btnCompile == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.color_view;
      FrameLayout colorView = rootView.findViewById(id);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.func_recycler;
      RecyclerView funcRecycler = rootView.findViewById(id);
      if (funcRecycler == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.loading_container;
      FrameLayout loadingContainer = rootView.findViewById(id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.puzzle_view;
      PuzzleView puzzleView = rootView.findViewById(id);
      if (puzzleView == null) {
        break missingId;
      }

      return new ActivityPuzzleBinding((LinearLayout) rootView, btnCompile, btnSave, colorView, container, funcRecycler, imageBack, loadingContainer, puzzleView);
    }
    // If btn_save is missing, id holds R.id.btn_save and the message ends with its full name in
    // the form package:id/btn_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
