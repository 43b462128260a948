package cm.largeboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import cm.largeboard.R;

/**
 * Holds the views of activity_setting.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView itemAbout;

  @NonNull
  public final TextView itemLogout;

  @NonNull
  public final TextView itemSuggest;

  public ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull TextView itemAbout, @NonNull TextView itemLogout, @NonNull TextView itemSuggest) {
    this.rootView = rootView;
    this.itemAbout = itemAbout;
    this.itemLogout = itemLogout;
    this.itemSuggest = itemSuggest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_about;
      TextView itemAbout = rootView.findViewById(id);
      if (itemAbout == null) {
        break missingId;
      }

      id = R.id.item_logout;
      TextView itemLogout = rootView.findViewById(id);
      if (itemLogout == null) {
        break missingId;
      }

      id = R.id.item_suggest;
      TextView itemSuggest = rootView.findViewById(id);
      if (itemSuggest == null) {
        break missingId;
      }

      return new ActivitySettingBinding((LinearLayout) rootView, itemAbout, itemLogout, itemSuggest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
