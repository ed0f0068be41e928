/*
 * Typed access to the views of attachment_layout. inflate builds the layout and passes its root to
 * bind, which finds the arquivo text view and keeps it together with the root. bind throws at once
 * when that view is missing, so code that holds this object can use arquivo without null checks.
 */
package com.jalrevio.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrevio.news.R;

/**
 * Holds the views of attachment_layout.
 */
public final class AttachmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView arquivo;

  private AttachmentLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView arquivo) {
    this.rootView = rootView;
    this.arquivo = arquivo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the root gets the parent's layout params; the root is
    // only added afterwards, when the flag asks for it.
    View root = inflater.inflate(R.layout.attachment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentLayoutBinding bind(@NonNull View rootView) {
    int id = R.id.arquivo;
    TextView arquivo = ViewBindings.findChildViewById(rootView, id);
    // A layout without the arquivo id fails here with a message naming the resource, such as one
    // ending in id/arquivo, rather than failing later on first use.
    if (arquivo == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast needs the layout's root to be a LinearLayout; any other root type throws
    // ClassCastException.
    return new AttachmentLayoutBinding((LinearLayout) rootView, arquivo);
  }
}
