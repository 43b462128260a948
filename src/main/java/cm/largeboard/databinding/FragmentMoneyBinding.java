/*
 * Wraps the money tab's layout, whose root is a CoordinatorLayout, so code reaches each of its
 * views through a typed field instead of an id lookup. inflate creates the tree and defers to
 * bind. bind resolves all seven views by id below the root in one pass, then either returns a
 * binding holding them or throws for the first one that is absent. The fields are final and set
 * once in the constructor, so a binding always refers to exactly one inflated tree.
 */
package cm.largeboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import cm.largeboard.R;
import cm.largeboard.view.MoneyHeaderView;
import cm.largeboard.view.PopTextView;

/**
 * Holds the views of fragment_money.
 */
public final class FragmentMoneyBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MoneyHeaderView headerView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final PopTextView popTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvNickname;

  public FragmentMoneyBinding(@NonNull CoordinatorLayout rootView, @NonNull MoneyHeaderView headerView, @NonNull ImageView ivAvatar, @NonNull ImageView ivSetting, @NonNull PopTextView popTextView, @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.ivAvatar = ivAvatar;
    this.ivSetting = ivSetting;
    this.popTextView = popTextView;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false, the caller must add the returned root itself. When it is true,
    // parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in declaration order from header_view to tv_nickname, and id keeps the last
   * one tried. For example, a layout lacking only pop_text_view reports that id, even though the
   * later views exist. findViewById searches the whole subtree, so views nested inside the scroll
   * view are found too. The cast to CoordinatorLayout happens only after every lookup succeeds.
   */
  @NonNull
  public static FragmentMoneyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.header_view;
      MoneyHeaderView headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.pop_text_view;
      PopTextView popTextView = rootView.findViewById(id);
      if (popTextView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      return new FragmentMoneyBinding((CoordinatorLayout) rootView, headerView, ivAvatar, ivSetting, popTextView, recyclerView, scrollView, tvNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
