/*
 * Data binding adapter: binding visibleGone to true shows the view, false makes it GONE.
 */
package com.norlabex.mars.adapters;

import android.view.View;

import androidx.databinding.BindingAdapter;

public final class VisibilityAdapters {

    @BindingAdapter({"visibleGone"})//可以填写多个value
    public static void setVisibleOrGone(View view, boolean visibleOrGone) {
        view.setVisibility(visibleOrGone ? View.VISIBLE : View.GONE);
    }
}
