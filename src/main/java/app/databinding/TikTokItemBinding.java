/*
 * Holds typed references to the video item layout: a FrameLayout root plus twelve child views.
 * These include content and operation areas, an ad frame, a like view, a Lottie progress
 * animation, images, a praise layout, the TikTokView and three text views. Both inflate overloads
 * inflate the layout and pass the root to bind. bind checks the twelve ids in a fixed order and
 * throws with the resource name of the first one it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cm.videoplayer.R;
import cm.videoplayer.view.LikeView;
import cm.videoplayer.view.TikTokView;

import com.airbnb.lottie.LottieAnimationView;

public final class TikTokItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Set from the same root as rootView, so both fields refer to one FrameLayout.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final LikeView likeView;

  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView zanImage;

  @NonNull
  public final LinearLayout praiseLayout;

  @NonNull
  public final ConstraintLayout operationLayout;

  @NonNull
  public final TikTokView tikTokView;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView zanText;

  /**
   * Every argument is stored as given with no checks; bind is the path that confirms each one was
   * found in the inflated tree before calling this.
   */
  public TikTokItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout adFrame,
      @NonNull LikeView likeView, @NonNull LottieAnimationView progressBar,
      @NonNull ImageView backImage, @NonNull ImageView zanImage,
      @NonNull LinearLayout praiseLayout, @NonNull ConstraintLayout operationLayout,
      @NonNull TikTokView tikTokView, @NonNull TextView authorText, @NonNull TextView nameText,
      @NonNull TextView zanText) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.contentLayout = contentLayout;
    this.adFrame = adFrame;
    this.likeView = likeView;
    this.progressBar = progressBar;
    this.backImage = backImage;
    this.zanImage = zanImage;
    this.praiseLayout = praiseLayout;
    this.operationLayout = operationLayout;
    this.tikTokView = tikTokView;
    this.authorText = authorText;
    this.nameText = nameText;
    this.zanText = zanText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TikTokItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TikTokItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Adding happens below when attachToParent is
    // true, and that then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_tik_tok, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TikTokItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException instead of the missing-view error.
      FrameLayout frameLayout = (FrameLayout) rootView;
      id = R.id.content_layout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.fl_ad;
      FrameLayout adFrame = rootView.findViewById(id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.item_like_view;
      LikeView likeView = rootView.findViewById(id);
      if (likeView == null) {
        break missingId;
      }

      // The id is looked up exactly as declared, double underscore included, so the layout entry
      // must keep this name for the binding to succeed.
      id = R.id.item_progress__bar;
      LottieAnimationView progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.iv_item_back;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.iv_item_zan;
      ImageView zanImage = rootView.findViewById(id);
      if (zanImage == null) {
        break missingId;
      }

      id = R.id.ll_praise;
      LinearLayout praiseLayout = rootView.findViewById(id);
      if (praiseLayout == null) {
        break missingId;
      }

      id = R.id.operation_item_layout;
      ConstraintLayout operationLayout = rootView.findViewById(id);
      if (operationLayout == null) {
        break missingId;
      }

      // Later lookups run only once all earlier ones succeed. If both tiktok_View and tv_item_zan
      // were absent, for example, the block is left here and the message names tiktok_View only.
      id = R.id.tiktok_View;
      TikTokView tikTokView = rootView.findViewById(id);
      if (tikTokView == null) {
        break missingId;
      }

      id = R.id.tv_item_video_author;
      TextView authorText = rootView.findViewById(id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.tv_item_video_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_item_zan;
      TextView zanText = rootView.findViewById(id);
      if (zanText == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as the already cast frameLayout,
      // matching the constructor's first two parameters.
      return new TikTokItemBinding((FrameLayout) rootView, frameLayout, contentLayout, adFrame,
          likeView, progressBar, backImage, zanImage, praiseLayout, operationLayout, tikTokView,
          authorText, nameText, zanText);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message names the
    // layout entry that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
