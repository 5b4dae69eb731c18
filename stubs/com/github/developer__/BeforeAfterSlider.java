// Replacement for the BeforeAfterSlider view, which no registry serves: the before image fills the
// view, the after image is drawn on the far side of the divide, the thumb sits on the divide, and
// a drag moves the divide.
package com.github.developer__;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BeforeAfterSlider extends View {

    private Drawable before, after, thumb;
    private float divide = 0.5f;

    public BeforeAfterSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBeforeImage(Drawable drawable) {
        before = drawable;
        invalidate();
    }

    public void setAfterImage(Drawable drawable) {
        after = drawable;
        invalidate();
    }

    public void setSliderThumb(Drawable drawable) {
        thumb = drawable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int x = (int) (getWidth() * divide);
        if (before != null) {
            before.setBounds(0, 0, getWidth(), getHeight());
            before.draw(canvas);
        }
        if (after != null) {
            canvas.save();
            canvas.clipRect(x, 0, getWidth(), getHeight());
            after.setBounds(0, 0, getWidth(), getHeight());
            after.draw(canvas);
            canvas.restore();
        }
        if (thumb != null) {
            int w = thumb.getIntrinsicWidth() / 2, h = thumb.getIntrinsicHeight() / 2;
            thumb.setBounds(x - w, getHeight() / 2 - h, x + w, getHeight() / 2 + h);
            thumb.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        divide = Math.max(0, Math.min(1, event.getX() / getWidth()));
        invalidate();
        return true;
    }
}
