/*
 * Holds direct references to the views of the tasks screen layout, so callers read fields instead
 * of repeating id lookups. Both inflate overloads create the view tree and pass it to bind. bind
 * can also be called on a tree that already exists; it finds each required child by id and fails
 * at once with the resource name of the first one it cannot find. A binding is returned only if
 * the root is a CoordinatorLayout and all five children are present.
 */
package ro.prirefen.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

/**
 * ViewBinding for {@code fragment_tasks.xml}
 */
public final class FragmentTasksBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddTask;

  @NonNull
  public final LinearProgressIndicator progressLoading;

  @NonNull
  public final LinearLayout rowChildSelector;

  @NonNull
  public final RecyclerView rvTasks;

  @NonNull
  public final TextView tvSelectedChild;

  private FragmentTasksBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabAddTask, @NonNull LinearProgressIndicator progressLoading,
      @NonNull LinearLayout rowChildSelector, @NonNull RecyclerView rvTasks,
      @NonNull TextView tvSelectedChild) {
    this.rootView = rootView;
    this.fabAddTask = fabAddTask;
    this.progressLoading = progressLoading;
    this.rowChildSelector = rowChildSelector;
    this.rvTasks = rvTasks;
    this.tvSelectedChild = tvSelectedChild;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTasksBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout params are not built from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent. A non-null parent still supplies layout params for the root, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_tasks, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTasksBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the id that was not
    // found. Checks run in field order: if both fab_add_task and rv_tasks are absent, the error
    // names fab_add_task.
    missingId: {
      id = R.id.fab_add_task;
      FloatingActionButton fabAddTask = ViewBindings.findChildViewById(rootView, id);
      if (fabAddTask == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      LinearProgressIndicator progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.row_child_selector;
      LinearLayout rowChildSelector = ViewBindings.findChildViewById(rootView, id);
      if (rowChildSelector == null) {
        break missingId;
      }

      id = R.id.rv_tasks;
      RecyclerView rvTasks = ViewBindings.findChildViewById(rootView, id);
      if (rvTasks == null) {
        break missingId;
      }

      id = R.id.tv_selected_child;
      TextView tvSelectedChild = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedChild == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast throws ClassCastException if the
      // root is not a CoordinatorLayout.
      return new FragmentTasksBinding((CoordinatorLayout) rootView, fabAddTask, progressLoading,
          rowChildSelector, rvTasks, tvSelectedChild);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view instead of giving an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
