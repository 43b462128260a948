/*
 * Gives typed access to a layout with a ConstraintLayout root holding a guide view and a vertical
 * view pager. The inflate overloads inflate the layout and call bind. bind resolves guide_view,
 * then view_pager, by id and throws a NullPointerException naming the first one not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cm.videoplayer.R;
import cm.videoplayer.view.GuideView;
import cm.videoplayer.view.VerticalViewPager;

public final class PrettyGirlBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GuideView guideView;

  @NonNull
  public final VerticalViewPager viewPager;

  public PrettyGirlBinding(@NonNull ConstraintLayout rootView, @NonNull GuideView guideView,
      @NonNull VerticalViewPager viewPager) {
    this.rootView = rootView;
    this.guideView = guideView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrettyGirlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrettyGirlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false keeps the parent's layout parameters
    // and leaves the add to the next step. That step needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pretty_girl2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrettyGirlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.guide_view;
      GuideView guideView = rootView.findViewById(id);
      if (guideView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      VerticalViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new PrettyGirlBinding((ConstraintLayout) rootView, guideView, viewPager);
    }
    // Converts the numeric id to its resource name so the message is readable; a missing
    // view_pager, for instance, yields a name of the form package:id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
