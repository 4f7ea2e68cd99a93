/*
 * Typed holder for the views of activity_image_cropping that carry ids: the crop view, the loading
 * row, toolbar2 with its title, bannercontainer, nativecontainer and the root layout. The static
 * inflate overloads create the layout and return this binding, and the bind overloads attach it to
 * a view that is already inflated. The deprecated variants take an explicit component, while the
 * others pass the default component.
 */
package com.zi.spiral.collage.photoeditor.neonspiralphotoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.zi.spiral.collage.photoeditor.neonspiralphotoeditor.R;

public abstract class ActivityImageCroppingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bannercontainer;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final LinearLayout loadingProgressLL;

  @NonNull
  public final ConstraintLayout mainBackgroundLayout;

  @NonNull
  public final LinearLayout nativecontainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout toolbar2;

  /**
   * Receives views already located by the subclass and stores them in final fields;
   * _localFieldCount is passed on to ViewDataBinding unchanged.
   */
  protected ActivityImageCroppingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bannercontainer, CropImageView cropImageView, LinearLayout loadingProgressLL,
      ConstraintLayout mainBackgroundLayout, LinearLayout nativecontainer, TextView title,
      LinearLayout toolbar2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannercontainer = bannercontainer;
    this.cropImageView = cropImageView;
    this.loadingProgressLL = loadingProgressLL;
    this.mainBackgroundLayout = mainBackgroundLayout;
    this.nativecontainer = nativecontainer;
    this.title = title;
    this.toolbar2 = toolbar2;
  }

  @NonNull
  public static ActivityImageCroppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImageCroppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the returned view stays
    // detached.
    return ViewDataBinding.<ActivityImageCroppingBinding>inflateInternal(inflater, R.layout.activity_image_cropping, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityImageCroppingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImageCroppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no layout parameters from a parent and stays
    // detached.
    return ViewDataBinding.<ActivityImageCroppingBinding>inflateInternal(inflater, R.layout.activity_image_cropping, null, false, component);
  }

  public static ActivityImageCroppingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityImageCroppingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout with its layout tag still set, since
    // DataBinderMapperImpl.getDataBinder throws on a missing or wrong tag.
    return (ActivityImageCroppingBinding)bind(component, view, R.layout.activity_image_cropping);
  }
}
