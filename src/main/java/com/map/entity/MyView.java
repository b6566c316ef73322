/*
 * A custom view whose drawing pass strokes a hollow blue circle of radius 100 centred at (200,
 * 200) and a horizontal line at y = 60 from x = 0 to 500, in canvas pixels, before the base view's
 * own onDraw runs.
 */
package com.map.entity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class MyView extends View {	
    public MyView(Context context) {
        super(context);
    }

  @Override
  public void onDraw(Canvas canvas)
  {
    Paint paint = new Paint();//创建画笔
    paint.setColor(Color.BLUE);//设置画笔颜色为蓝色
 
    paint.setTextSize(100);//设置字体大小

    paint.setStyle(Paint.Style.STROKE);//设置画笔模式为描边
    paint.setStrokeWidth(5f);//设置画笔宽度为5px

    canvas. drawCircle(200, 200, 100, paint);//画圆空心圆

    canvas.drawLine(0, 60, 500, 60, paint);//画线

    super.onDraw(canvas);
  }
}
