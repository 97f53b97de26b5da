/*
 * A LinearLayout that clips everything it draws, children included, to a rounded rectangle. The
 * rectangle is inset by margin on the left and top and reaches the measured right and bottom
 * edges. Each setter changes the radius or margin and invalidates, so the next draw rebuilds the
 * path with the new values.
 */
package com.nortetia.insta.square.text.editor3.utils;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomLayout extends LinearLayout {
  public CustomLayout(Context context) {
      super(context);
      this.context = context;
  }

  public CustomLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    // Only this constructor, the one used for XML inflation, makes the background transparent.
    setBackgroundColor(Color.TRANSPARENT);

  }

  public CustomLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
  }

  Paint paint;
  RectF bounds;
  Path path;

  float cornerRadius = 30;
  float strokeWidth = 6f;
  int margin=5;
  int width;
  int height;
  Context context;

  @Override
  public void draw(Canvas canvas) {


      // Saving and restoring the canvas limits the clip to this draw call, so the parent's later
      // drawing is not clipped.
      canvas.save();


paint = new Paint();
  paint.setAntiAlias(true);
  paint.setStrokeWidth(strokeWidth);
  paint.setStyle(Paint.Style.STROKE);
  BlurMaskFilter mBlur = new BlurMaskFilter(4.0f, BlurMaskFilter.Blur.SOLID);
  paint.setMaskFilter(mBlur);
  Rect rect = new Rect();
  // For example, with margin 5 and a 200×100 measured size, the rectangle is (5,5)-(200,100) and
  // its corners have radius 30.
  rect.left =margin;
  rect.top =margin;
  rect.right = getMeasuredWidth();
  rect.bottom = getMeasuredHeight();
  bounds = new RectF(rect);
  path = new Path();
  path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
  path.close();


      // Clip children to the rounded rectangle
      canvas.clipPath(path);
      super.draw(canvas);
      canvas.restore();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    width = w;
    height = h;
  }

  public final void setCornerRadius(float cornerRadius) {
      this.cornerRadius = cornerRadius;
      // Invalidating schedules a redraw so the new value takes effect; setMargin does the same.
      invalidate();
  }

  public final void setMargin(int margin) {
      this.margin = margin;
      invalidate();
  }

  }
