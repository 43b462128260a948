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
 * Holds the views of activity_main_setting.
 */
public final class ActivityMainSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView itemAbout;

  @NonNull
  public final TextView itemDisabled;

  @NonNull
  public final TextView itemNotification;

  @NonNull
  public final TextView itemPermission;

  @NonNull
  public final TextView itemReserved;

  @NonNull
  public final TextView itemSuggest;

  public ActivityMainSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView itemAbout, @NonNull TextView itemDisabled, @NonNull TextView itemNotification, @NonNull TextView itemPermission, @NonNull TextView itemReserved, @NonNull TextView itemSuggest) {
    this.rootView = rootView;
    this.itemAbout = itemAbout;
    this.itemDisabled = itemDisabled;
    this.itemNotification = itemNotification;
    this.itemPermission = itemPermission;
    this.itemReserved = itemReserved;
    this.itemSuggest = itemSuggest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_about;
      TextView itemAbout = rootView.findViewById(id);
      if (itemAbout == null) {
        break missingId;
      }

      id = R.id.item_disabled;
      TextView itemDisabled = rootView.findViewById(id);
      if (itemDisabled == null) {
        break missingId;
      }

      id = R.id.item_notification;
      TextView itemNotification = rootView.findViewById(id);
      if (itemNotification == null) {
        break missingId;
      }

      id = R.id.item_permission;
      TextView itemPermission = rootView.findViewById(id);
      if (itemPermission == null) {
        break missingId;
      }

      id = R.id.item_reserved;
      TextView itemReserved = rootView.findViewById(id);
      if (itemReserved == null) {
        break missingId;
      }

      id = R.id.item_suggest;
      TextView itemSuggest = rootView.findViewById(id);
      if (itemSuggest == null) {
        break missingId;
      }

      return new ActivityMainSettingBinding((LinearLayout) rootView, itemAbout, itemDisabled, itemNotification, itemPermission, itemReserved, itemSuggest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
