/*
 * Binds a dialog layout inside a ScrollView. It exposes two text views, tvPairingCode and
 * tvAppUrl, and three MaterialButtons. Inflation passes through bind, which resolves the five ids
 * one by one and stops at the first null, so a holder exists only when every field is set.
 */
package ro.prirefen.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ro.prirefen.parent.R;

public final class DialogPairingCodeBinding implements ViewBinding {

    /**
     * The root is a ScrollView, so getRoot returns the scrolling container rather than the content
     * inside it.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final MaterialButton btnCopyCode;

    @NonNull
    public final MaterialButton btnCopyLink;

    @NonNull
    public final MaterialButton btnWhatsapp;

    @NonNull
    public final TextView tvAppUrl;

    @NonNull
    public final TextView tvPairingCode;

    private DialogPairingCodeBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnCopyCode, @NonNull MaterialButton btnCopyLink, @NonNull MaterialButton btnWhatsapp, @NonNull TextView tvAppUrl, @NonNull TextView tvPairingCode) {
        this.rootView = rootView;
        this.btnCopyCode = btnCopyCode;
        this.btnCopyLink = btnCopyLink;
        this.btnWhatsapp = btnWhatsapp;
        this.tvAppUrl = tvAppUrl;
        this.tvPairingCode = tvPairingCode;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogPairingCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static DialogPairingCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given, it supplies the layout parameters. Attaching is a separate,
        // explicit step controlled by attachToParent.
        View root = inflater.inflate(R.layout.dialog_pairing_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static DialogPairingCodeBinding bind(@NonNull View rootView) {
        // Lookups follow alphabetical id order: the three buttons, then tv_app_url, then
        // tv_pairing_code. If tv_app_url is absent, the tv_pairing_code lookup is skipped and the
        // error names tv_app_url.
        int id = R.id.btn_copy_code;
        MaterialButton btnCopyCode = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
        if (btnCopyCode != null) {
            id = R.id.btn_copy_link;
            MaterialButton btnCopyLink = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
            if (btnCopyLink != null) {
                id = R.id.btn_whatsapp;
                MaterialButton btnWhatsapp = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
                if (btnWhatsapp != null) {
                    id = R.id.tv_app_url;
                    TextView tvAppUrl = (TextView)ViewBindings.findChildViewById(rootView, id);
                    if (tvAppUrl != null) {
                        id = R.id.tv_pairing_code;
                        TextView tvPairingCode = (TextView)ViewBindings.findChildViewById(rootView, id);
                        if (tvPairingCode != null) {
                            return new DialogPairingCodeBinding((ScrollView)rootView, btnCopyCode, btnCopyLink, btnWhatsapp, tvAppUrl, tvPairingCode);
                        }
                    }
                }
            }
        }

        // The numeric id is converted to its resource name, so the NullPointerException message
        // identifies the view in readable form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
