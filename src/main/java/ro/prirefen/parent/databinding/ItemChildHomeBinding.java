/*
 * Binds a card layout showing a CircularProgressIndicator and three TextViews, with the card as
 * root. Inflation always goes through bind. bind looks up the four children in order, stops at the
 * first one that is absent, and throws with that id's resource name. Otherwise it builds a binding
 * whose final fields are fixed for its lifetime.
 */
package ro.prirefen.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import ro.prirefen.parent.R;

/**
 * ViewBinding for {@code item_child_home.xml}
 */
public final class ItemChildHomeBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final CircularProgressIndicator progressBudget;

  @NonNull
  public final TextView tvBudgetMinutes;

  @NonNull
  public final TextView tvChildName;

  @NonNull
  public final TextView tvTimeDetail;

  private ItemChildHomeBinding(@NonNull MaterialCardView rootView,
      @NonNull CircularProgressIndicator progressBudget, @NonNull TextView tvBudgetMinutes,
      @NonNull TextView tvChildName, @NonNull TextView tvTimeDetail) {
    this.rootView = rootView;
    this.progressBudget = progressBudget;
    this.tvBudgetMinutes = tvBudgetMinutes;
    this.tvChildName = tvChildName;
    this.tvTimeDetail = tvTimeDetail;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so that root is always the card. The optional
    // parent is used only for layout params here.
    View root = inflater.inflate(R.layout.item_child_home, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChildHomeBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so the exception reports exactly the lookup that failed.
    // For example, a layout lacking tv_time_detail passes the first three checks and reports
    // tv_time_detail.
    missingId: {
      id = R.id.progress_budget;
      CircularProgressIndicator progressBudget = ViewBindings.findChildViewById(rootView, id);
      if (progressBudget == null) {
        break missingId;
      }

      id = R.id.tv_budget_minutes;
      TextView tvBudgetMinutes = ViewBindings.findChildViewById(rootView, id);
      if (tvBudgetMinutes == null) {
        break missingId;
      }

      id = R.id.tv_child_name;
      TextView tvChildName = ViewBindings.findChildViewById(rootView, id);
      if (tvChildName == null) {
        break missingId;
      }

      id = R.id.tv_time_detail;
      TextView tvTimeDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDetail == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a tree whose root is not a
      // MaterialCardView.
      return new ItemChildHomeBinding((MaterialCardView) rootView, progressBudget, tvBudgetMinutes,
          tvChildName, tvTimeDetail);
    }
    // Resource name lookup happens only on the failure path, so successful binds pay nothing for
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
