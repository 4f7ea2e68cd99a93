/*
 * Typed holder for the id-bearing views of activity_photocollage: toolbar, frameContainer,
 * nativeContainer and bannercontainer. The inflate overloads create the layout and return this
 * binding, and bind wraps an existing root view. Overloads without a component pass
 * DataBindingUtil's default component.
 */
package com.zi.spiral.collage.photoeditor.neonspiralphotoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zi.spiral.collage.photoeditor.neonspiralphotoeditor.R;

public abstract class ActivityPhotocollageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bannercontainer;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayout nativeContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the views located by a subclass; each field is final and marked NonNull, so the layout
   * is expected to contain all four views.
   */
  protected ActivityPhotocollageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bannercontainer, FrameLayout frameContainer, LinearLayout nativeContainer,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannercontainer = bannercontainer;
    this.frameContainer = frameContainer;
    this.nativeContainer = nativeContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityPhotocollageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhotocollageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; the binding is returned in
    // both cases.
    return ViewDataBinding.<ActivityPhotocollageBinding>inflateInternal(inflater, R.layout.activity_photocollage, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhotocollageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhotocollageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the view is detached and carries no parent layout parameters.
    return ViewDataBinding.<ActivityPhotocollageBinding>inflateInternal(inflater, R.layout.activity_photocollage, null, false, component);
  }

  public static ActivityPhotocollageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhotocollageBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolution goes through DataBinderMapperImpl.getDataBinder, which throws when the view lacks
    // the activity_photocollage layout tag.
    return (ActivityPhotocollageBinding)bind(component, view, R.layout.activity_photocollage);
  }
}
