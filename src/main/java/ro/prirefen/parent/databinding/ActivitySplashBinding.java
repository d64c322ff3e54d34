/*
 * Inflates a splash layout whose root is a ConstraintLayout, and holds typed references to its
 * logo image and its tagline text. Both inflate overloads end in bind. bind looks up each child by
 * id and builds the holder only once every view is found; otherwise it throws, naming the first id
 * it could not find.
 */
package ro.prirefen.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ro.prirefen.parent.R;

public final class ActivitySplashBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final TextView tvTagline;

    /**
     * The constructor is private, so instances come only from bind, which has already checked that
     * every view is non-null.
     */
    private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLogo, @NonNull TextView tvTagline) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.tvTagline = tvTagline;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater give the root layout parameters that suit that parent,
        // while false keeps the root detached. Attaching is a separate step, and a true flag with
        // a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        int id = R.id.ivLogo;
        ImageView ivLogo = (ImageView)ViewBindings.findChildViewById(rootView, id);
        if (ivLogo != null) {
            id = R.id.tvTagline;
            TextView tvTagline = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (tvTagline != null) {
                return new ActivitySplashBinding((ConstraintLayout)rootView, ivLogo, tvTagline);
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
