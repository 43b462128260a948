/*
 * Binds the withdraw-rule alert's views to typed fields. inflate builds the view tree from the
 * layout and hands it to bind. bind looks each view up by id and builds the binding, and getRoot
 * returns the outer LinearLayout for use as content. Nothing is looked up again after
 * construction, so the fields stay tied to that one tree.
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
 * Holds the views of alert_withdraw_rule.
 */
public final class AlertWithdrawRuleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView tipsText;

  public AlertWithdrawRuleBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView okButton, @NonNull TextView tipsText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.okButton = okButton;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertWithdrawRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertWithdrawRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create fitting layout params. Attaching is
    // done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.alert_withdraw_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A view found at any depth under the root counts. The first null stops the lookups, and its
   * resource name goes into a NullPointerException. A root that is not a LinearLayout fails the
   * cast only after all three views are found.
   */
  @NonNull
  public static AlertWithdrawRuleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.tips_text;
      TextView tipsText = rootView.findViewById(id);
      if (tipsText == null) {
        break missingId;
      }

      return new AlertWithdrawRuleBinding((LinearLayout) rootView, closeButton, okButton, tipsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
