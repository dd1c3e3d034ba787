/*
 * Spaces grid items by giving each one the same right and bottom offset in pixels and no left or
 * top offset. The first row and column therefore touch the edges while the last ones get a
 * trailing gap, and the gaps show the RecyclerView's background.
 */
package com.app.dongdukeji.studentsreading.utils.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格间距（间隙透出背景，color 不另绘制）
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpace;
    private final int verticalSpace;

    public DividerGridItemDecoration(Context context, int horizontalSpace, int verticalSpace, int color) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, horizontalSpace, verticalSpace);
    }
}
