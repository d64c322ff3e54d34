/*
 * Holds typed references to the login screen's scroll view root and its seven named child views,
 * so callers never repeat id lookups. Either inflate overload builds the view tree from the login
 * layout and passes it to bind. bind checks each required id in a fixed order and fills the
 * immutable holder, and it can also wrap a tree that already exists. Callers set getRoot as the
 * content view and reach the inputs, buttons and progress bar through the public fields.
 */
package ro.prirefen.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ro.prirefen.parent.R;

/* View binding for layout activity_login.xml */
public final class ActivityLoginBinding implements ViewBinding {
    /**
     * Kept private and read only through getRoot, which narrows the ViewBinding return type to
     * ScrollView.
     */
    private final ScrollView rootView;
    public final MaterialButton btnGoToRegister;
    public final MaterialButton btnLogin;
    public final TextInputEditText etEmail;
    public final TextInputEditText etPassword;
    public final LinearProgressIndicator progressBar;
    public final TextInputLayout tilEmail;
    public final TextInputLayout tilPassword;

    private ActivityLoginBinding(ScrollView rootView, MaterialButton btnGoToRegister, MaterialButton btnLogin,
            TextInputEditText etEmail, TextInputEditText etPassword, LinearProgressIndicator progressBar,
            TextInputLayout tilEmail, TextInputLayout tilPassword) {
        this.rootView = rootView;
        this.btnGoToRegister = btnGoToRegister;
        this.btnLogin = btnLogin;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.progressBar = progressBar;
        this.tilEmail = tilEmail;
        this.tilPassword = tilPassword;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and attachToParent false, so the caller must
     * attach or set the returned root itself.
     */
    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, because with attach true it would return parent
     * rather than the layout root, and bind needs the layout root. parent therefore only supplies
     * layout params here, and it must be non-null whenever attachToParent is true.
     */
    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing id throws a NullPointerException with its full resource name, so a layout
     * that lacks a view fails here rather than later at use. For example, a layout without both
     * btnLogin and tilEmail reports btnLogin. A view of the wrong class raises ClassCastException
     * at its assignment.
     */
    public static ActivityLoginBinding bind(View rootView) {
        int id = R.id.btnGoToRegister;
        MaterialButton btnGoToRegister = ViewBindings.findChildViewById(rootView, id);
        if (btnGoToRegister == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.btnLogin;
        MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
        if (btnLogin == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.etEmail;
        TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
        if (etEmail == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.etPassword;
        TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
        if (etPassword == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.progressBar;
        LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tilEmail;
        TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
        if (tilEmail == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tilPassword;
        TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
        if (tilPassword == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root must itself be a ScrollView, or this cast fails after all lookups have passed.
        return new ActivityLoginBinding((ScrollView) rootView, btnGoToRegister, btnLogin, etEmail, etPassword,
                progressBar, tilEmail, tilPassword);
    }
}
