/*
 * Binds a card layout holding one MaterialButton and four TextViews, with a MaterialCardView root.
 * The two inflate overloads create the tree and delegate to bind, which is also usable on an
 * existing tree. bind resolves the children in order and throws naming the first absent id. On
 * success, the fields point at views that live inside the root returned by getRoot.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ro.prirefen.parent.R;

/**
 * ViewBinding for {@code item_task.xml}
 */
public final class ItemTaskBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnDeactivate;

  @NonNull
  public final TextView tvFrequency;

  @NonNull
  public final TextView tvMinutes;

  @NonNull
  public final TextView tvTaskName;

  @NonNull
  public final TextView tvVerify;

  private ItemTaskBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnDeactivate, @NonNull TextView tvFrequency,
      @NonNull TextView tvMinutes, @NonNull TextView tvTaskName, @NonNull TextView tvVerify) {
    this.rootView = rootView;
    this.btnDeactivate = btnDeactivate;
    this.tvFrequency = tvFrequency;
    this.tvMinutes = tvMinutes;
    this.tvTaskName = tvTaskName;
    this.tvVerify = tvVerify;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is the card and not the parent. The parent, if
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.item_task, parent, false);
    // Needs a non-null parent when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set just before each lookup, the message always matches the view that was
    // missing. For example, a missing tv_verify is reported only after the other four have been
    // found.
    missingId: {
      id = R.id.btn_deactivate;
      MaterialButton btnDeactivate = ViewBindings.findChildViewById(rootView, id);
      if (btnDeactivate == null) {
        break missingId;
      }

      id = R.id.tv_frequency;
      TextView tvFrequency = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequency == null) {
        break missingId;
      }

      id = R.id.tv_minutes;
      TextView tvMinutes = ViewBindings.findChildViewById(rootView, id);
      if (tvMinutes == null) {
        break missingId;
      }

      id = R.id.tv_task_name;
      TextView tvTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskName == null) {
        break missingId;
      }

      id = R.id.tv_verify;
      TextView tvVerify = ViewBindings.findChildViewById(rootView, id);
      if (tvVerify == null) {
        break missingId;
      }

      // Runs only once all five lookups return non-null. The root must be a MaterialCardView, or
      // the cast fails with ClassCastException.
      return new ItemTaskBinding((MaterialCardView) rootView, btnDeactivate, tvFrequency, tvMinutes,
          tvTaskName, tvVerify);
    }
    // The failing id is turned into its package:type/name resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
