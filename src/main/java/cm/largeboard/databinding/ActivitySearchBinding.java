package cm.largeboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import cm.largeboard.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Holds the views of activity_search.
 */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnHotList;

  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final ConstraintLayout consSearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout linHotWord;

  @NonNull
  public final TagFlowLayout tagHotWord;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final WebView webview;

  public ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull TextView btnHotList, @NonNull TextView btnSearch, @NonNull ConstraintLayout consSearch, @NonNull EditText etSearch, @NonNull LinearLayout linHotWord, @NonNull TagFlowLayout tagHotWord, @NonNull TextView tvBack, @NonNull WebView webview) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnHotList = btnHotList;
    this.btnSearch = btnSearch;
    this.consSearch = consSearch;
    this.etSearch = etSearch;
    this.linHotWord = linHotWord;
    this.tagHotWord = tagHotWord;
    this.tvBack = tvBack;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_hot_list;
      TextView btnHotList = rootView.findViewById(id);
      if (btnHotList == null) {
        break missingId;
      }

      id = R.id.btn_search;
      TextView btnSearch = rootView.findViewById(id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.cons_search;
      ConstraintLayout consSearch = rootView.findViewById(id);
      if (consSearch == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.lin_hot_word;
      LinearLayout linHotWord = rootView.findViewById(id);
      if (linHotWord == null) {
        break missingId;
      }

      id = R.id.tag_hot_word;
      TagFlowLayout tagHotWord = rootView.findViewById(id);
      if (tagHotWord == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      return new ActivitySearchBinding((LinearLayout) rootView, btnClose, btnHotList, btnSearch, consSearch, etSearch, linHotWord, tagHotWord, tvBack, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
