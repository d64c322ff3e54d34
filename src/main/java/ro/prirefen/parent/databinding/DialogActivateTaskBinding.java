/*
 * Gives typed access to a dialog layout with a task spinner and a frequency radio group whose
 * buttons are rbOnce, rbDaily and rbWeekly. Inflation and binding share one path. inflate builds
 * the view tree, and bind resolves the five children by id. bind then either returns a complete
 * holder or throws, naming the missing id.
 */
package ro.prirefen.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.prirefen.parent.R;

public final class DialogActivateTaskBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RadioButton rbDaily;

    @NonNull
    public final RadioButton rbOnce;

    @NonNull
    public final RadioButton rbWeekly;

    @NonNull
    public final RadioGroup rgFrequency;

    @NonNull
    public final Spinner spinnerTask;

    private DialogActivateTaskBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbDaily, @NonNull RadioButton rbOnce, @NonNull RadioButton rbWeekly, @NonNull RadioGroup rgFrequency, @NonNull Spinner spinnerTask) {
        this.rootView = rootView;
        this.rbDaily = rbDaily;
        this.rbOnce = rbOnce;
        this.rbWeekly = rbWeekly;
        this.rgFrequency = rgFrequency;
        this.spinnerTask = spinnerTask;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogActivateTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static DialogActivateTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach. When attachToParent is set, the root is added to
        // parent as a separate step, and that step throws if parent is null.
        View root = inflater.inflate(R.layout.dialog_activate_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static DialogActivateTaskBinding bind(@NonNull View rootView) {
        // Lookups run in alphabetical order of id name, not in layout order. If several views are
        // absent, the exception reports the one that comes first alphabetically; for instance,
        // missing rb_weekly and spinner_task yields rb_weekly.
        int id = R.id.rb_daily;
        // The cast relies on the view under rb_daily being a RadioButton. A view of another class
        // under that id raises ClassCastException, not the missing-view error.
        RadioButton rbDaily = (RadioButton)ViewBindings.findChildViewById(rootView, id);
        if (rbDaily != null) {
            id = R.id.rb_once;
            RadioButton rbOnce = (RadioButton)ViewBindings.findChildViewById(rootView, id);
            if (rbOnce != null) {
                id = R.id.rb_weekly;
                RadioButton rbWeekly = (RadioButton)ViewBindings.findChildViewById(rootView, id);
                if (rbWeekly != null) {
                    id = R.id.rg_frequency;
                    RadioGroup rgFrequency = (RadioGroup)ViewBindings.findChildViewById(rootView, id);
                    if (rgFrequency != null) {
                        id = R.id.spinner_task;
                        Spinner spinnerTask = (Spinner)ViewBindings.findChildViewById(rootView, id);
                        if (spinnerTask != null) {
                            return new DialogActivateTaskBinding((LinearLayout)rootView, rbDaily, rbOnce, rbWeekly, rgFrequency, spinnerTask);
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric id into its full resource name, so the message names
        // the view, for example <package>:id/rb_weekly, rather than showing an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
