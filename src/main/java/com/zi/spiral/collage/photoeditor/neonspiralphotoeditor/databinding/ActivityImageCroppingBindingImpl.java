/*
 * Concrete binding for activity_image_cropping: it finds the id-bearing views once through
 * mapBindings and hands them to the abstract holder. With no variables or observable fields,
 * executeBindings only clears the dirty flag.
 */
package com.zi.spiral.collage.photoeditor.neonspiralphotoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.zi.spiral.collage.photoeditor.neonspiralphotoeditor.R;

public class ActivityImageCroppingBindingImpl extends ActivityImageCroppingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Assigns each id a slot in the bindings array; slot 0 is the root, so seven slots are needed.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar2, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.nativecontainer, 3);
      sViewsWithIds.put(R.id.cropImageView, 4);
      sViewsWithIds.put(R.id.loadingProgressLL, 5);
      sViewsWithIds.put(R.id.bannercontainer, 6);
  }

    private long mDirtyFlags = -1L;

  public ActivityImageCroppingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityImageCroppingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order: slot 6 is bannercontainer
    // and slot 0 is the root ConstraintLayout.
    super(bindingComponent, root, 0
        ,(FrameLayout) bindings[6]
            , (CropImageView) bindings[4]
            , (LinearLayout) bindings[5]
        , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[1]
            );
    // Clears the layout tag that the mapper checked, then setRootTag records this binding on the
    // root view.
    this.mainBackgroundLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 marks a full rebind as pending; hasPendingBindings stays true until
        // executeBindings resets the flags to 0.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;


    }
  }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, so a change never forces a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
