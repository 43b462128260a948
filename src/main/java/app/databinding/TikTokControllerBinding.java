/*
 * Binds the controller layout, a FrameLayout root with a thumbnail image and a play button image,
 * to a typed holder. Each inflate call inflates the layout and then runs bind. bind looks up
 * iv_thumb and then play_btn, and throws with the resource name of the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cm.videoplayer.R;

public final class TikTokControllerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final ImageView playButton;

  public TikTokControllerBinding(@NonNull FrameLayout rootView, @NonNull ImageView thumbImage,
      @NonNull ImageView playButton) {
    this.rootView = rootView;
    this.thumbImage = thumbImage;
    this.playButton = playButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TikTokControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TikTokControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only. The root is added afterwards when attachToParent
    // is true, so that case requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_tiktok_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TikTokControllerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_thumb;
      ImageView thumbImage = rootView.findViewById(id);
      if (thumbImage == null) {
        break missingId;
      }

      // Reached only after iv_thumb is found, so a missing play button reports play_btn even
      // though both lookups reuse one id variable.
      id = R.id.play_btn;
      ImageView playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      return new TikTokControllerBinding((FrameLayout) rootView, thumbImage, playButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
