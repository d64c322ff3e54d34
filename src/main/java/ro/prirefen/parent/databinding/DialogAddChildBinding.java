/*
 * Binds a form layout rooted in a LinearLayout, with two text inputs, etChildName and etChildAge.
 * Both inflate and bind return a holder only after confirming that the two inputs exist, so
 * callers can use the fields without null checks.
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

import com.google.android.material.textfield.TextInputEditText;

import ro.prirefen.parent.R;

public final class DialogAddChildBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextInputEditText etChildAge;
    @NonNull
    public final TextInputEditText etChildName;

    private DialogAddChildBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText etChildAge, @NonNull TextInputEditText etChildName) {
        this.rootView = rootView;
        this.etChildAge = etChildAge;
        this.etChildName = etChildName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogAddChildBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a parent and is not attached to
        // anything.
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static DialogAddChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_add_child, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static DialogAddChildBinding bind(@NonNull View rootView) {
        // Age is looked up first, so a layout missing both inputs reports et_child_age. If only
        // et_child_name is absent, id is reassigned at the second lookup and that name is reported
        // instead.
        int id = R.id.et_child_age;
        TextInputEditText etChildAge = (TextInputEditText)ViewBindings.findChildViewById(rootView, id);
        if (etChildAge != null) {
            id = R.id.et_child_name;
            TextInputEditText etChildName = (TextInputEditText)ViewBindings.findChildViewById(rootView, id);
            if (etChildName != null) {
                return new DialogAddChildBinding((LinearLayout)rootView, etChildAge, etChildName);
            }
        }

        // This line is reached only after a lookup returns null, and id then holds the id that
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
