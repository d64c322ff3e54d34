/*
 * Gives the registration screen typed access to its scroll view root and ten named children:
 * buttons, name, email and password fields with their layouts, a progress bar and a text view.
 * inflate turns the register layout into a view tree and passes it to bind. bind requires every id
 * to be present and fills the immutable public fields, and it can also wrap a tree inflated
 * elsewhere.
 */
package ro.prirefen.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ro.prirefen.parent.R;

/* View binding for layout activity_register.xml */
public final class ActivityRegisterBinding implements ViewBinding {
    /**
     * Private, so the root is read only via getRoot, whose return type is narrowed to ScrollView.
     */
    private final ScrollView rootView;
    public final MaterialButton btnGoToLogin;
    public final MaterialButton btnRegister;
    public final TextInputEditText etEmail;
    public final TextInputEditText etName;
    public final TextInputEditText etPassword;
    public final LinearProgressIndicator progressBar;
    public final TextInputLayout tilEmail;
    public final TextInputLayout tilName;
    public final TextInputLayout tilPassword;
    public final TextView tvGdpr;

    /**
     * Only bind calls this, after every view has been found, so none of the fields can be null.
     */
    private ActivityRegisterBinding(ScrollView rootView, MaterialButton btnGoToLogin, MaterialButton btnRegister,
            TextInputEditText etEmail, TextInputEditText etName, TextInputEditText etPassword,
            LinearProgressIndicator progressBar, TextInputLayout tilEmail, TextInputLayout tilName,
            TextInputLayout tilPassword, TextView tvGdpr) {
        this.rootView = rootView;
        this.btnGoToLogin = btnGoToLogin;
        this.btnRegister = btnRegister;
        this.etEmail = etEmail;
        this.etName = etName;
        this.etPassword = etPassword;
        this.progressBar = progressBar;
        this.tilEmail = tilEmail;
        this.tilName = tilName;
        this.tilPassword = tilPassword;
        this.tvGdpr = tvGdpr;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and no attach, so the caller must add or set the returned root
     * itself.
     */
    public static ActivityRegisterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attach true the inflater would return parent instead of the layout root, so the view is
     * added afterwards and bind always receives the register layout root. parent may be null only
     * while attachToParent is false.
     */
    public static ActivityRegisterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Ids are checked in a fixed order, and the first absent one throws a NullPointerException
     * naming its resource. For example, a layout lacking both etName and tvGdpr reports etName.
     * All ten views must be found before the holder is built, and a view of the wrong class fails
     * with ClassCastException at its assignment.
     */
    public static ActivityRegisterBinding bind(View rootView) {
        int id = R.id.btnGoToLogin;
        MaterialButton btnGoToLogin = ViewBindings.findChildViewById(rootView, id);
        if (btnGoToLogin == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.btnRegister;
        MaterialButton btnRegister = ViewBindings.findChildViewById(rootView, id);
        if (btnRegister == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.etEmail;
        TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
        if (etEmail == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.etName;
        TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
        if (etName == null) {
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
        id = R.id.tilName;
        TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
        if (tilName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tilPassword;
        TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
        if (tilPassword == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tvGdpr;
        TextView tvGdpr = ViewBindings.findChildViewById(rootView, id);
        if (tvGdpr == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The cast requires the root to be a ScrollView; any other root type fails here even after
        // every lookup succeeded.
        return new ActivityRegisterBinding((ScrollView) rootView, btnGoToLogin, btnRegister, etEmail, etName, etPassword,
                progressBar, tilEmail, tilName, tilPassword, tvGdpr);
    }
}
