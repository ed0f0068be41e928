/*
 * Binds the activity_oracao_dois layout to typed fields for its floating action button, tab strip,
 * toolbar and view pager. inflate builds the view tree without attaching it, optionally adds it to
 * the given parent, then passes the root to bind. bind looks up each required child by id in a
 * fixed order and either returns a binding holding all four views or throws once one is absent.
 * The root must be a ConstraintLayout, because bind casts it to that type.
 */
package com.jalrevio.prayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.jalrevio.prayer.R;
import com.jalrevio.ui.components.TransparentToolbar;

public final class ActivityOracaoDoisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TransparentToolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  private ActivityOracaoDoisBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull TabLayout tabs, @NonNull TransparentToolbar toolbar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.fab = fab;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOracaoDoisBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the layout is inflated without parent
    // layout parameters and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOracaoDoisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false here and then calling addView keeps attaching under this method's
    // control; the parent still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_oracao_dois, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOracaoDoisBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run in the order fab, tabs, toolbar, view_pager, so when several views are missing,
    // only the first in that order is reported.
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      TransparentToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityOracaoDoisBinding((ConstraintLayout) rootView, fab, tabs, toolbar,
          viewPager);
    }
    // id still holds the last id assigned, which is the lookup that failed, so the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
