/*
 * Binds the activity_recuperar_senha layout to typed fields: two buttons, an email input and its
 * wrapping layout, several text views, an image, an inner ConstraintLayout and an ErrorComponent.
 * inflate builds the view tree without attaching it, optionally adds it to a parent, and hands the
 * root to bind. bind looks up each of the eleven required children by id in declaration order. It
 * returns a binding only when every lookup succeeds; otherwise it throws a NullPointerException
 * naming the first missing id. The root view must be a ConstraintLayout, because bind casts it to
 * that type.
 */
package com.jalrevio.recovery_password.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalrevio.recovery_password.R;
import com.jalrevio.ui.components.ErrorComponent;

public final class ActivityRecuperarSenhaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancelar;

  @NonNull
  public final Button btnEnviar;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextView emailTitle;

  @NonNull
  public final ErrorComponent errorComponent;

  @NonNull
  public final TextView errorEmailMsg;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout logoBackGround;

  @NonNull
  public final TextView textInformacao;

  @NonNull
  public final TextView welcomeTitle;

  /**
   * Private, so instances come only from bind, after every view has been found; this is why each
   * public field can be marked non-null.
   */
  private ActivityRecuperarSenhaBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancelar, @NonNull Button btnEnviar, @NonNull TextInputEditText email,
      @NonNull TextInputLayout emailLayout, @NonNull TextView emailTitle,
      @NonNull ErrorComponent errorComponent, @NonNull TextView errorEmailMsg,
      @NonNull ImageView logo, @NonNull ConstraintLayout logoBackGround,
      @NonNull TextView textInformacao, @NonNull TextView welcomeTitle) {
    this.rootView = rootView;
    this.btnCancelar = btnCancelar;
    this.btnEnviar = btnEnviar;
    this.email = email;
    this.emailLayout = emailLayout;
    this.emailTitle = emailTitle;
    this.errorComponent = errorComponent;
    this.errorEmailMsg = errorEmailMsg;
    this.logo = logo;
    this.logoBackGround = logoBackGround;
    this.textInformacao = textInformacao;
    this.welcomeTitle = welcomeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind was given, which callers pass to setContentView
    // or add to a container.
    return rootView;
  }

  @NonNull
  public static ActivityRecuperarSenhaBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no parent layout parameters and stays
    // detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecuperarSenhaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps attaching under this method's control;
    // the parent, when given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_recuperar_senha, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecuperarSenhaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step first stores the id in the outer variable and then looks it up. For example, if
    // emailLayout is absent, id equals R.id.emailLayout when the break runs, and no later view is
    // checked.
    missingId: {
      id = R.id.btnCancelar;
      Button btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.btnEnviar;
      Button btnEnviar = ViewBindings.findChildViewById(rootView, id);
      if (btnEnviar == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.emailTitle;
      TextView emailTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailTitle == null) {
        break missingId;
      }

      id = R.id.errorComponent;
      ErrorComponent errorComponent = ViewBindings.findChildViewById(rootView, id);
      if (errorComponent == null) {
        break missingId;
      }

      id = R.id.errorEmailMsg;
      TextView errorEmailMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorEmailMsg == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logoBackGround;
      // logoBackGround is a nested ConstraintLayout inside the root, looked up like any other
      // child.
      ConstraintLayout logoBackGround = ViewBindings.findChildViewById(rootView, id);
      if (logoBackGround == null) {
        break missingId;
      }

      id = R.id.textInformacao;
      TextView textInformacao = ViewBindings.findChildViewById(rootView, id);
      if (textInformacao == null) {
        break missingId;
      }

      id = R.id.welcomeTitle;
      TextView welcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTitle == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout's top view is not a
      // ConstraintLayout, even when all eleven children were found.
      return new ActivityRecuperarSenhaBinding((ConstraintLayout) rootView, btnCancelar, btnEnviar,
          email, emailLayout, emailTitle, errorComponent, errorEmailMsg, logo, logoBackGround,
          textInformacao, welcomeTitle);
    }
    // The resource name is looked up only on failure, so successful binds make no resource call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
