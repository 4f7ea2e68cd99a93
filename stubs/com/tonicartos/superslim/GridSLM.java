/*
 * Stand-in for SuperSLIM's GridSLM, which no registry serves: only LayoutParams.from, so that rows
 * given these parameters lay out in a plain GridLayoutManager.
 */
package com.tonicartos.superslim;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

public class GridSLM {

    public static class LayoutParams extends GridLayoutManager.LayoutParams {

        private LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public static LayoutParams from(ViewGroup.LayoutParams source) {
            if (source instanceof ViewGroup.MarginLayoutParams) {
                LayoutParams params = new LayoutParams(source);
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) source;
                params.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
                return params;
            }
            return new LayoutParams(source);
        }
    }
}
