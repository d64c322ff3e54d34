/*
 * Binds a layout wrapped in a NestedScrollView. It holds two RecyclerViews (rvChildren and
 * rvPending), three TextViews and a LinearProgressIndicator. inflate builds the tree, adds it to a
 * parent when asked, and hands the root to bind. bind resolves the six ids in sequence and returns
 * a holder only when all exist; otherwise it throws with the name of the first id it could not
 * find.
 */
package ro.prirefen.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ro.prirefen.parent.R;

public final class FragmentHomeBinding implements ViewBinding {

    /**
     * The root is a NestedScrollView, so both lists are descendants of one vertically scrolling
     * container, and getRoot returns that container.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final LinearProgressIndicator progressLoading;

    @NonNull
    public final RecyclerView rvChildren;

    @NonNull
    public final RecyclerView rvPending;

    @NonNull
    public final TextView tvChildrenLabel;

    @NonNull
    public final TextView tvGreeting;

    @NonNull
    public final TextView tvNoPending;

    private FragmentHomeBinding(@NonNull NestedScrollView rootView, @NonNull LinearProgressIndicator progressLoading, @NonNull RecyclerView rvChildren, @NonNull RecyclerView rvPending, @NonNull TextView tvChildrenLabel, @NonNull TextView tvGreeting, @NonNull TextView tvNoPending) {
        this.rootView = rootView;
        this.progressLoading = progressLoading;
        this.rvChildren = rvChildren;
        this.rvPending = rvPending;
        this.tvChildrenLabel = tvChildrenLabel;
        this.tvGreeting = tvGreeting;
        this.tvNoPending = tvNoPending;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    /**
     * This overload has the same contract as the single-argument one, which passes a null parent
     * and false. Here, attachToParent true requires a non-null parent.
     */
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // Six nested checks each reassign id before their lookup. For example, if tv_greeting is
        // absent, the lookups from progress_loading through tv_children_label succeed and id
        // becomes tv_greeting. That null check then fails, and control falls to the throw with
        // that id.
        int id = R.id.progress_loading;
        LinearProgressIndicator progressLoading = (LinearProgressIndicator)ViewBindings.findChildViewById(rootView, id);
        if (progressLoading != null) {
            id = R.id.rv_children;
            RecyclerView rvChildren = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
            if (rvChildren != null) {
                // rv_pending and rv_children are distinct ids, so the two lists are bound
                // independently even though both are RecyclerViews.
                id = R.id.rv_pending;
                RecyclerView rvPending = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
                if (rvPending != null) {
                    id = R.id.tv_children_label;
                    TextView tvChildrenLabel = (TextView)ViewBindings.findChildViewById(rootView, id);
                    if (tvChildrenLabel != null) {
                        id = R.id.tv_greeting;
                        TextView tvGreeting = (TextView)ViewBindings.findChildViewById(rootView, id);
                        if (tvGreeting != null) {
                            id = R.id.tv_no_pending;
                            TextView tvNoPending = (TextView)ViewBindings.findChildViewById(rootView, id);
                            if (tvNoPending != null) {
                                return new FragmentHomeBinding((NestedScrollView)rootView, progressLoading, rvChildren, rvPending, tvChildrenLabel, tvGreeting, tvNoPending);
                            }
                        }
                    }
                }
            }
        }

        // Converting the id to its resource name makes the message name the view instead of
        // showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
