// A small replacement for the wave progress view, which no registry here serves: a round view that
// fills from the bottom up to the level given to setProgress, 0 to 100, and redraws when it changes.
package com.yangp.ypwaveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class YPWaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circle = new Path();
    private int progress;

    public YPWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        circle.reset();
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        paint.setColor(0xFFF8BBD0);
        canvas.drawPaint(paint);
        paint.setColor(0xFFE91E63);
        float top = getHeight() / 2f + radius - 2 * radius * progress / 100f;
        canvas.drawRect(0, top, getWidth(), getHeight(), paint);
        canvas.restore();
    }
}
