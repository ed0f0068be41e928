/*
 * Typed access to comm_item_list. inflate builds the layout and hands its root to bind, which
 * finds the newsItemList component and keeps both. If that view is missing, bind throws at once,
 * so anything holding this object can use newsItemList freely.
 */
package com.jalrevio.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrevio.news.R;
import com.jalrevio.ui.components.ItemListComponent;

/**
 * Holds the views of comm_item_list.
 */
public final class CommItemListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ItemListComponent newsItemList;

  private CommItemListBinding(@NonNull FrameLayout rootView, @NonNull ItemListComponent newsItemList) {
    this.rootView = rootView;
    this.newsItemList = newsItemList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the root can take its layout params; attaching it waits on
    // attachToParent.
    View root = inflater.inflate(R.layout.comm_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommItemListBinding bind(@NonNull View rootView) {
    int id = R.id.newsItemList;
    ItemListComponent newsItemList = ViewBindings.findChildViewById(rootView, id);
    // The message carries the resource name of the missing id, so the crash names the layout that
    // lacks it.
    if (newsItemList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Binding a view whose root is not a FrameLayout throws ClassCastException here.
    return new CommItemListBinding((FrameLayout) rootView, newsItemList);
  }
}
