/*
 * Gives typed access to the withdraw-success alert's close and record views. inflate turns the
 * layout into a view tree, adds it to a parent if asked, and passes it to bind. bind finds both
 * views by id under the root and wraps them together with the root LinearLayout.
 */
package cm.largeboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import cm.largeboard.R;

/**
 * Holds the views of alert_withdraw_success.
 */
public final class AlertWithdrawSuccessBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView recordButton;

  public AlertWithdrawSuccessBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView recordButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.recordButton = recordButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertWithdrawSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertWithdrawSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the parent's layout params without adding the view,
    // so the addView below is the only attach. A null parent with attachToParent true fails at
    // that call.
    View root = inflater.inflate(R.layout.alert_withdraw_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * close_button is checked before record_button, so if both are absent the exception names
   * close_button. A root that is not a LinearLayout fails the cast with a ClassCastException.
   */
  @NonNull
  public static AlertWithdrawSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.record_button;
      TextView recordButton = rootView.findViewById(id);
      if (recordButton == null) {
        break missingId;
      }

      return new AlertWithdrawSuccessBinding((LinearLayout) rootView, closeButton, recordButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
