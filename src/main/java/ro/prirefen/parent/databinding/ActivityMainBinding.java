/*
 * Wraps the main screen's coordinator layout root with its bottom navigation bar and view pager,
 * each found once by id, so callers can wire the two together directly. The inflate overloads
 * build the view tree from the main layout and hand it to bind, which checks both ids in order
 * before building the holder.
 */
package ro.prirefen.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ro.prirefen.parent.R;

/* View binding for layout activity_main.xml */
public final class ActivityMainBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final BottomNavigationView bottomNav;
    public final ViewPager2 viewPager;

    private ActivityMainBinding(CoordinatorLayout rootView, BottomNavigationView bottomNav, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.bottomNav = bottomNav;
        this.viewPager = viewPager;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attach is done by hand so that bind always gets the layout root. parent gives only layout
     * params during inflation and must be non-null when attachToParent is true.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The bottom navigation bar is looked up first, so when both ids are absent the exception
     * names bottom_nav. A root that is not a CoordinatorLayout fails the final cast.
     */
    public static ActivityMainBinding bind(View rootView) {
        int id = R.id.bottom_nav;
        BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
        if (bottomNav == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.view_pager;
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new ActivityMainBinding((CoordinatorLayout) rootView, bottomNav, viewPager);
    }
}
