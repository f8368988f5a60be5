package com.albelio.ixrafen.Models;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** The product grids' layout manager: the int is the span count. */
public class WrapContentLinearLayoutManager extends GridLayoutManager {
    public WrapContentLinearLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
