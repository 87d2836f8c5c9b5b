/*
 * Dims the whole view except a rounded hole around a target view, which draw() places by turning
 * screen positions into this view's coordinates.
 */
package com.dalsalia.protostar.hall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A guide's dim backdrop with a clear hole around one view.
 */
public class GuideBgView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Empty until draw() is called, so at first the backdrop covers everything.
     */
    private final RectF mHole = new RectF();

    public GuideBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xB3000000);
    }

    /** Opens the hole around the target and returns it, in this view's coordinates. */
    public RectF draw(View target) {
        int[] mine = new int[2], its = new int[2];
        getLocationOnScreen(mine);
        target.getLocationOnScreen(its);
        // For example, with this view at (0, 50) and an 80 by 80 target at (100, 300), the hole is
        // (100, 250, 180, 330).
        mHole.set(its[0] - mine[0], its[1] - mine[1], its[0] - mine[0] + target.getWidth(), its[1] - mine[1] + target.getHeight());
        invalidate();
        // A copy is returned, so a caller changing it does not move the hole.
        return new RectF(mHole);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        // Under even-odd filling, the part inside both the rectangle and the rounded rectangle
        // counts as outside and is left unpainted.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addRoundRect(mHole, 16, 16, Path.Direction.CW);
        canvas.drawPath(path, mPaint);
    }
}
