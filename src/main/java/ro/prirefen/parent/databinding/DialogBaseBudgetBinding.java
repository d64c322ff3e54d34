/*
 * Binds a dialog layout that holds a MaterialSwitch, a minutes text input and the TextInputLayout
 * wrapping it. Its inflate overloads funnel into bind, which checks the three views in order. bind
 * either returns a holder whose fields are all non-null or throws with the name of the first id it
 * could not find.
 */
package ro.prirefen.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ro.prirefen.parent.R;

public final class DialogBaseBudgetBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextInputEditText etMinutes;

    @NonNull
    public final MaterialSwitch switchBaseBudget;

    /**
     * tilMinutes is bound separately from etMinutes. The wrapper and the edit text inside it are
     * distinct views with their own ids, and both must be present for bind to succeed.
     */
    @NonNull
    public final TextInputLayout tilMinutes;

    private DialogBaseBudgetBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText etMinutes, @NonNull MaterialSwitch switchBaseBudget, @NonNull TextInputLayout tilMinutes) {
        this.rootView = rootView;
        this.etMinutes = etMinutes;
        this.switchBaseBudget = switchBaseBudget;
        this.tilMinutes = tilMinutes;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogBaseBudgetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static DialogBaseBudgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only for layout parameters and never attaches the root.
        // Attaching happens only through addView below, so a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_base_budget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static DialogBaseBudgetBinding bind(@NonNull View rootView) {
        int id = R.id.et_minutes;
        TextInputEditText etMinutes = (TextInputEditText)ViewBindings.findChildViewById(rootView, id);
        if (etMinutes != null) {
            id = R.id.switch_base_budget;
            MaterialSwitch switchBaseBudget = (MaterialSwitch)ViewBindings.findChildViewById(rootView, id);
            if (switchBaseBudget != null) {
                id = R.id.til_minutes;
                TextInputLayout tilMinutes = (TextInputLayout)ViewBindings.findChildViewById(rootView, id);
                if (tilMinutes != null) {
                    // The root cast assumes the layout's top element is a LinearLayout.
                    return new DialogBaseBudgetBinding((LinearLayout)rootView, etMinutes, switchBaseBudget, tilMinutes);
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
