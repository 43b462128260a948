/*
 * Binds the views of the activity_upload_material layout to typed fields. inflate builds the
 * layout and passes its root to bind. bind finds seven views in a fixed order and returns a
 * binding only when every one is found. Otherwise it throws a NullPointerException naming the
 * first id that found nothing. The three rl fields are TextViews, as bind looks them up.
 */
package com.bramerel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.bramerel.app.R;

/**
 * Holds the views of activity_upload_material.
 */
public final class ActivityUploadMaterialBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout, so any other root type throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView rlBackground;

  @NonNull
  public final TextView rlChickenSoup;

  @NonNull
  public final TextView rlPaster;

  @NonNull
  public final TextView textAddTopicName;

  /**
   * bind calls this only once all seven lookups have succeeded.
   */
  public ActivityUploadMaterialBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSubmit, @NonNull ImageView imageBack, @NonNull RecyclerView recyclerView, @NonNull TextView rlBackground, @NonNull TextView rlChickenSoup, @NonNull TextView rlPaster, @NonNull TextView textAddTopicName) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.imageBack = imageBack;
    this.recyclerView = recyclerView;
    this.rlBackground = rlBackground;
    this.rlChickenSoup = rlChickenSoup;
    this.rlPaster = rlPaster;
    this.textAddTopicName = textAddTopicName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes are not applied to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand, because inflating with attach set would
    // return the parent rather than the layout's root.
    View root = inflater.inflate(R.layout.activity_upload_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadMaterialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Storing each id first lets the code after the block report the missing view by name; the
      // order here picks which missing view is reported.
      id = R.id.btnSubmit;
      // A view of another class under this id throws ClassCastException at this assignment rather
      // than breaking.
      TextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.imageBack;
      ImageView imageBack = rootView.findViewById(id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rlBackground;
      TextView rlBackground = rootView.findViewById(id);
      if (rlBackground == null) {
        break missingId;
      }

      id = R.id.rlChickenSoup;
      TextView rlChickenSoup = rootView.findViewById(id);
      if (rlChickenSoup == null) {
        break missingId;
      }

      id = R.id.rlPaster;
      TextView rlPaster = rootView.findViewById(id);
      if (rlPaster == null) {
        break missingId;
      }

      id = R.id.textAddTopicName;
      TextView textAddTopicName = rootView.findViewById(id);
      if (textAddTopicName == null) {
        break missingId;
      }

      return new ActivityUploadMaterialBinding((LinearLayout) rootView, btnSubmit, imageBack, recyclerView, rlBackground, rlChickenSoup, rlPaster, textAddTopicName);
    }
    // For a missing rlPaster, id still holds R.id.rlPaster and the message ends with
    // package:id/rlPaster.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
