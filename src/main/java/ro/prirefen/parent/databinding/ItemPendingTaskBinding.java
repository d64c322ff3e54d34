/*
 * Binds a card layout with approve and reject MaterialButtons, an ImageView and three TextViews
 * under a MaterialCardView root. Callers either inflate through the two overloads or pass an
 * existing tree to bind. bind checks the six children in declaration order and throws with the
 * first missing id's name, so a binding exists only when every field can be non-null.
 */
package ro.prirefen.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ro.prirefen.parent.R;

/**
 * ViewBinding for {@code item_pending_task.xml}
 */
public final class ItemPendingTaskBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnApprove;

  @NonNull
  public final MaterialButton btnReject;

  @NonNull
  public final ImageView ivPhotoProof;

  @NonNull
  public final TextView tvChildName;

  @NonNull
  public final TextView tvMinutes;

  @NonNull
  public final TextView tvTaskName;

  private ItemPendingTaskBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnApprove, @NonNull MaterialButton btnReject,
      @NonNull ImageView ivPhotoProof, @NonNull TextView tvChildName, @NonNull TextView tvMinutes,
      @NonNull TextView tvTaskName) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnReject = btnReject;
    this.ivPhotoProof = ivPhotoProof;
    this.tvChildName = tvChildName;
    this.tvMinutes = tvMinutes;
    this.tvTaskName = tvTaskName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPendingTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the card's layout params are not derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPendingTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, which makes its return value the card itself. Attaching, when
    // asked for, is done by addView below.
    View root = inflater.inflate(R.layout.item_pending_task, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPendingTaskBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives one shared exit for all six checks. Breaking out skips the
    // constructor, and id is left at the failed lookup. If btn_reject and tv_minutes are both
    // missing, btn_reject is reported because it is checked first.
    missingId: {
      id = R.id.btn_approve;
      MaterialButton btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btn_reject;
      MaterialButton btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.iv_photo_proof;
      ImageView ivPhotoProof = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoProof == null) {
        break missingId;
      }

      id = R.id.tv_child_name;
      TextView tvChildName = ViewBindings.findChildViewById(rootView, id);
      if (tvChildName == null) {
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

      // Every argument has been checked for null above. The cast throws ClassCastException when
      // the root is not a MaterialCardView.
      return new ItemPendingTaskBinding((MaterialCardView) rootView, btnApprove, btnReject,
          ivPhotoProof, tvChildName, tvMinutes, tvTaskName);
    }
    // Builds the message from the resource name of the id left in id, not from the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
