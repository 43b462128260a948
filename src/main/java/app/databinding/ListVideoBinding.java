/*
 * Holds typed references to the list-video layout's views: a guide view, an included head view and
 * a vertical view pager under a LinearLayout root. The inflate overloads inflate the layout and
 * pass its root to bind. bind checks the three children in a fixed order and throws with the
 * resource name of the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cm.videoplayer.R;
import cm.videoplayer.view.GuideView;
import cm.videoplayer.view.VerticalViewPager;

public final class ListVideoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, since bind fills it by casting the root itself.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final GuideView guideView;

  @NonNull
  public final View includeHead;

  @NonNull
  public final VerticalViewPager viewPager;

  public ListVideoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayout,
      @NonNull GuideView guideView, @NonNull View includeHead,
      @NonNull VerticalViewPager viewPager) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.guideView = guideView;
    this.includeHead = includeHead;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred: the parent only supplies layout parameters here. addView below runs
    // only when attachToParent is true, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_list_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with a
      // ClassCastException rather than the missing-view error.
      LinearLayout linearLayout = (LinearLayout) rootView;
      id = R.id.guide_view;
      GuideView guideView = rootView.findViewById(id);
      if (guideView == null) {
        break missingId;
      }

      // Reached only once guide_view is found; with both guide_view and include_head absent, the
      // message names guide_view.
      id = R.id.include_head;
      View includeHead = rootView.findViewById(id);
      if (includeHead == null) {
        break missingId;
      }

      id = R.id.view_pager;
      VerticalViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ListVideoBinding((LinearLayout) rootView, linearLayout, guideView, includeHead,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
