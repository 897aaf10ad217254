/*
 * Draws three strokes that morph from a hamburger icon at progress 0 into an arrow at progress 1,
 * while the whole figure turns half a turn. setProgress and setFlip store state and invalidate;
 * draw interpolates every line end from that state with lerp.
 */
package com.ibm.tz.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ibm.tz.R;

/**
 * 抽屉图标：三条横线随抽屉滑出变为返回箭头
 */
public class DrawerArrowDrawable extends Drawable {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float barSize, topBottomArrowSize, middleArrowSize, gap;
	private final int size;
	private float progress;
	private boolean flip;

	public DrawerArrowDrawable(Context context) {
		Resources res = context.getResources();
		paint.setColor(res.getColor(R.color.ldrawer_color));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(res.getDimension(R.dimen.ldrawer_thickness));
		size = res.getDimensionPixelSize(R.dimen.ldrawer_drawableSize);
		barSize = res.getDimension(R.dimen.ldrawer_barSize);
		topBottomArrowSize = res.getDimension(R.dimen.ldrawer_topBottomBarArrowSize);
		middleArrowSize = res.getDimension(R.dimen.ldrawer_middleBarArrowSize);
		// gap adds the stroke thickness, so the visible space between bars equals the gap
		// dimension.
		gap = res.getDimension(R.dimen.ldrawer_gapBetweenBars) + res.getDimension(R.dimen.ldrawer_thickness);
	}

	/** 从右到左布局时图标镜像 */
	public boolean isLayoutRtl() {
		return false;
	}

	/** 0为三条横线，1为箭头 */
	public void setProgress(float progress) {
		this.progress = progress;
		invalidateSelf();
	}

	/** 为true时反向旋转（抽屉关闭时） */
	public void setFlip(boolean flip) {
		this.flip = flip;
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		float p = progress;
		float middle = lerp(barSize, middleArrowSize, p) / 2;
		// head is the horizontal and vertical reach of an arrowhead line of length
		// topBottomArrowSize at 45 degrees.
		float head = (float) (topBottomArrowSize * Math.cos(Math.PI / 4));
		// save and restore keep the translate and rotate from reaching later drawing on the
		// canvas.
		canvas.save();
		canvas.translate(b.exactCenterX(), b.exactCenterY());
		if (isLayoutRtl()) {
			canvas.scale(-1, 1);
		}
		// Rotation is progress times 180 degrees, negative when flipped; at 0.5 the figure stands
		// at 90 degrees.
		canvas.rotate(p * (flip ? -180 : 180));
		canvas.drawLine(-middle, 0, middle, 0, paint);
		// sign -1 draws the top bar and 1 the bottom. At 0 each runs from -barSize/2 to barSize/2
		// at height gap; at 1 each runs from the middle tip back to (middle - head, head).
		for (int sign = -1; sign <= 1; sign += 2) {
			// 上下两条线：箭头时从中线右端斜向收拢
			canvas.drawLine(lerp(-barSize / 2, middle, p), sign * lerp(gap, 0, p),
					lerp(barSize / 2, middle - head, p), sign * lerp(gap, head, p), paint);
		}
		canvas.restore();
	}

	private static float lerp(float a, float b, float t) {
		return a + (b - a) * t;
	}

	@Override
	public int getIntrinsicWidth() {
		return size;
	}

	@Override
	public int getIntrinsicHeight() {
		return size;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
