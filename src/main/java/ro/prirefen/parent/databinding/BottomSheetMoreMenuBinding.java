/*
 * Holds typed references to the four text items of a bottom-sheet menu layout rooted in a
 * LinearLayout: itemAbout, itemLogout, itemPrivacy and itemTerms. Callers either inflate the
 * layout, optionally adding it to a parent, or pass an existing view to bind. Both routes use the
 * same checked lookup, so a returned holder has all four items set.
 */
package ro.prirefen.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.prirefen.parent.R;

public final class BottomSheetMoreMenuBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView itemAbout;

    @NonNull
    public final TextView itemLogout;

    @NonNull
    public final TextView itemPrivacy;

    @NonNull
    public final TextView itemTerms;

    private BottomSheetMoreMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView itemAbout, @NonNull TextView itemLogout, @NonNull TextView itemPrivacy, @NonNull TextView itemTerms) {
        this.rootView = rootView;
        this.itemAbout = itemAbout;
        this.itemLogout = itemLogout;
        this.itemPrivacy = itemPrivacy;
        this.itemTerms = itemTerms;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BottomSheetMoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static BottomSheetMoreMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Here the parent only supplies layout parameters. The view joins the parent only through
        // the addView call below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.bottom_sheet_more_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static BottomSheetMoreMenuBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so when a lookup returns null, id still holds that
        // id. For example, if item_privacy is absent, the checks for item_about and item_logout
        // pass and the message names item_privacy.
        int id = R.id.item_about;
        TextView itemAbout = (TextView)ViewBindings.findChildViewById(rootView, id);
        if (itemAbout != null) {
            id = R.id.item_logout;
            TextView itemLogout = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (itemLogout != null) {
                id = R.id.item_privacy;
                TextView itemPrivacy = (TextView)ViewBindings.findChildViewById(rootView, id);
                if (itemPrivacy != null) {
                    id = R.id.item_terms;
                    TextView itemTerms = (TextView)ViewBindings.findChildViewById(rootView, id);
                    if (itemTerms != null) {
                        // The cast assumes the layout's root is a LinearLayout; any other root
                        // type raises ClassCastException here.
                        return new BottomSheetMoreMenuBinding((LinearLayout)rootView, itemAbout, itemLogout, itemPrivacy, itemTerms);
                    }
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
