/*
 * Binds a screen layout rooted in a CoordinatorLayout, holding the RecyclerView rvChildren, the
 * TextView tvNoChildren, a LinearProgressIndicator and a FloatingActionButton. Both inflate
 * overloads end in bind, which resolves the four children in order. Any missing child aborts with
 * a NullPointerException that names it, so a returned holder never has null fields.
 */
package ro.prirefen.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import ro.prirefen.parent.R;

public final class FragmentChildrenBinding implements ViewBinding {

    /**
     * The root is typed as CoordinatorLayout, so getRoot returns that type without the caller
     * needing a cast.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FloatingActionButton fabAddChild;

    /**
     * The home layout binding also uses R.id.progress_loading. The constant is shared by name, so
     * each binding looks up the same numeric id, but only within its own root.
     */
    @NonNull
    public final LinearProgressIndicator progressLoading;

    @NonNull
    public final RecyclerView rvChildren;

    @NonNull
    public final TextView tvNoChildren;

    private FragmentChildrenBinding(@NonNull CoordinatorLayout rootView, @NonNull FloatingActionButton fabAddChild, @NonNull LinearProgressIndicator progressLoading, @NonNull RecyclerView rvChildren, @NonNull TextView tvNoChildren) {
        this.rootView = rootView;
        this.fabAddChild = fabAddChild;
        this.progressLoading = progressLoading;
        this.rvChildren = rvChildren;
        this.tvNoChildren = tvNoChildren;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentChildrenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static FragmentChildrenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, the root is added to parent here, which fails if parent is
        // null. With false, the root stays detached and adding it is left to the caller.
        View root = inflater.inflate(R.layout.fragment_children, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static FragmentChildrenBinding bind(@NonNull View rootView) {
        int id = R.id.fab_add_child;
        FloatingActionButton fabAddChild = (FloatingActionButton)ViewBindings.findChildViewById(rootView, id);
        if (fabAddChild != null) {
            id = R.id.progress_loading;
            LinearProgressIndicator progressLoading = (LinearProgressIndicator)ViewBindings.findChildViewById(rootView, id);
            if (progressLoading != null) {
                id = R.id.rv_children;
                RecyclerView rvChildren = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
                if (rvChildren != null) {
                    id = R.id.tv_no_children;
                    TextView tvNoChildren = (TextView)ViewBindings.findChildViewById(rootView, id);
                    if (tvNoChildren != null) {
                        // Reaching this line means all four lookups returned views. The cast then
                        // requires the layout's root to be a CoordinatorLayout.
                        return new FragmentChildrenBinding((CoordinatorLayout)rootView, fabAddChild, progressLoading, rvChildren, tvNoChildren);
                    }
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
