/*
 * Binds the views of the puzzle_border layout: two TextViews and three SeekBars. inflate builds
 * the layout unattached and hands its root to bind. bind finds the five views in a fixed order and
 * builds the binding only when all are found. The first id that finds nothing is turned into its
 * resource name and thrown in a NullPointerException.
 */
package com.bramerel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.bramerel.app.R;

/**
 * Holds the views of puzzle_border.
 */
public final class PuzzleBorderBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a layout with another root type throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final SeekBar seekBarCorner;

  @NonNull
  public final SeekBar seekBarInnerBorder;

  @NonNull
  public final SeekBar seekBarOuterBorder;

  /**
   * bind calls this only once each of the five lookups has found its view.
   */
  public PuzzleBorderBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel, @NonNull TextView btnOk, @NonNull SeekBar seekBarCorner, @NonNull SeekBar seekBarInnerBorder, @NonNull SeekBar seekBarOuterBorder) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.seekBarCorner = seekBarCorner;
    this.seekBarInnerBorder = seekBarInnerBorder;
    this.seekBarOuterBorder = seekBarOuterBorder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PuzzleBorderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML go unused.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PuzzleBorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand, so bind always gets the layout's root and
    // never the parent.
    View root = inflater.inflate(R.layout.puzzle_border, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PuzzleBorderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // btn_cancel and btn_ok are looked up only under this root, so the same ids can exist in
      // other layouts without clashing.
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.seekBar_corner;
      // A view of another class under this id throws ClassCastException at this assignment instead
      // of breaking.
      SeekBar seekBarCorner = rootView.findViewById(id);
      if (seekBarCorner == null) {
        break missingId;
      }

      id = R.id.seekBar_inner_border;
      SeekBar seekBarInnerBorder = rootView.findViewById(id);
      if (seekBarInnerBorder == null) {
        break missingId;
      }

      id = R.id.seekBar_outer_border;
      SeekBar seekBarOuterBorder = rootView.findViewById(id);
      if (seekBarOuterBorder == null) {
        break missingId;
      }

      return new PuzzleBorderBinding((LinearLayout) rootView, btnCancel, btnOk, seekBarCorner, seekBarInnerBorder, seekBarOuterBorder);
    }
    // If seekBar_corner is missing, id still holds R.id.seekBar_corner, and the message ends with
    // package:id/seekBar_corner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
