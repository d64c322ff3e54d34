/*
 * Binds a card layout whose MaterialCardView root holds three MaterialButtons and four TextViews,
 * and exposes each one as a final public field. The inflate overloads build the tree and hand it
 * to bind. bind resolves the seven children in a fixed order and either builds the binding in one
 * constructor call or throws with the name of the first absent id. Because every field is final
 * and set only in the constructor, a binding always points at the tree it was created from and
 * never at a later one.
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
 * ViewBinding for {@code item_child.xml}
 */
public final class ItemChildBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnBaseBudget;

  @NonNull
  public final MaterialButton btnPairCode;

  @NonNull
  public final MaterialButton btnSetPin;

  @NonNull
  public final TextView tvBaseBudget;

  @NonNull
  public final TextView tvBudget;

  @NonNull
  public final TextView tvChildAge;

  @NonNull
  public final TextView tvChildName;

  private ItemChildBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnBaseBudget, @NonNull MaterialButton btnPairCode,
      @NonNull MaterialButton btnSetPin, @NonNull TextView tvBaseBudget,
      @NonNull TextView tvBudget, @NonNull TextView tvChildAge, @NonNull TextView tvChildName) {
    this.rootView = rootView;
    this.btnBaseBudget = btnBaseBudget;
    this.btnPairCode = btnPairCode;
    this.btnSetPin = btnSetPin;
    this.tvBaseBudget = tvBaseBudget;
    this.tvBudget = tvBudget;
    this.tvChildAge = tvChildAge;
    this.tvChildName = tvChildName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false is passed here even when attaching is requested, so that the returned view is the card
    // and not the parent. A non-null parent still shapes the card's layout params.
    View root = inflater.inflate(R.layout.item_child, parent, false);
    // A null parent combined with attachToParent true fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChildBinding bind(@NonNull View rootView) {
    int id;
    // If btn_set_pin is missing, id still holds R.id.btn_set_pin when the break skips the
    // constructor. The two buttons found before it are simply dropped, and the later four lookups
    // never run.
    missingId: {
      id = R.id.btn_base_budget;
      MaterialButton btnBaseBudget = ViewBindings.findChildViewById(rootView, id);
      if (btnBaseBudget == null) {
        break missingId;
      }

      id = R.id.btn_pair_code;
      MaterialButton btnPairCode = ViewBindings.findChildViewById(rootView, id);
      if (btnPairCode == null) {
        break missingId;
      }

      id = R.id.btn_set_pin;
      MaterialButton btnSetPin = ViewBindings.findChildViewById(rootView, id);
      if (btnSetPin == null) {
        break missingId;
      }

      id = R.id.tv_base_budget;
      TextView tvBaseBudget = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseBudget == null) {
        break missingId;
      }

      id = R.id.tv_budget;
      TextView tvBudget = ViewBindings.findChildViewById(rootView, id);
      if (tvBudget == null) {
        break missingId;
      }

      id = R.id.tv_child_age;
      TextView tvChildAge = ViewBindings.findChildViewById(rootView, id);
      if (tvChildAge == null) {
        break missingId;
      }

      id = R.id.tv_child_name;
      TextView tvChildName = ViewBindings.findChildViewById(rootView, id);
      if (tvChildName == null) {
        break missingId;
      }

      // The constructor only runs with all seven views non-null, which keeps the @NonNull fields
      // honest. The cast requires the root to be a MaterialCardView.
      return new ItemChildBinding((MaterialCardView) rootView, btnBaseBudget, btnPairCode,
          btnSetPin, tvBaseBudget, tvBudget, tvChildAge, tvChildName);
    }
    // Converts the failing id into its full resource name for the exception message, for example a
    // string ending in id/btn_set_pin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
