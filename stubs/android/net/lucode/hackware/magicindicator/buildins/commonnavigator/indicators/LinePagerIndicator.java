/*
 * Replacement for the MagicIndicator library's LinePagerIndicator (see MagicIndicator): a rounded
 * line under the current title that slides with the pager.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans its title's width. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line has lineWidth, centred under its title. */
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private List<Integer> colors;
    private List<PositionData> positions;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) return;
        PositionData now = positions.get(Math.min(position, positions.size() - 1));
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        float nowLeft = left(now), nowRight = nowLeft + width(now);
        float nextLeft = left(next), nextRight = nextLeft + width(next);
        rect.left = nowLeft + (nextLeft - nowLeft) * startInterpolator.getInterpolation(positionOffset);
        rect.right = nowRight + (nextRight - nowRight) * endInterpolator.getInterpolation(positionOffset);
        rect.bottom = getHeight();
        rect.top = getHeight() - lineHeight;
        // Only the colour at position (modulo the list) is set, so the colour jumps at each page,
        // while MagicIndicator's LinePagerIndicator blends it toward the next position's colour by
        // positionOffset.
        if (colors != null && !colors.isEmpty()) paint.setColor(colors.get(position % colors.size()));
        invalidate();
    }

    private float width(PositionData data) {
        return mode == MODE_EXACTLY ? lineWidth : data.width();
    }

    private float left(PositionData data) {
        return mode == MODE_EXACTLY ? data.horizontalCenter() - lineWidth / 2 : data.mLeft;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }

    public int getMode() { return mode; }

    /**
     * Any value is kept, and every mode but MODE_EXACTLY draws edge to edge, so 1 (the library's
     * MODE_WRAP_CONTENT) spans the whole title here, while the library throws
     * IllegalArgumentException for a mode it lacks.
     */
    public void setMode(int mode) { this.mode = mode; }

    public float getLineHeight() { return lineHeight; }

    public void setLineHeight(float lineHeight) { this.lineHeight = lineHeight; }

    public float getLineWidth() { return lineWidth; }

    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }

    public float getRoundRadius() { return roundRadius; }

    public void setRoundRadius(float roundRadius) { this.roundRadius = roundRadius; }

    public Interpolator getStartInterpolator() { return startInterpolator; }

    public void setStartInterpolator(Interpolator startInterpolator) { this.startInterpolator = startInterpolator; }

    public Interpolator getEndInterpolator() { return endInterpolator; }

    public void setEndInterpolator(Interpolator endInterpolator) { this.endInterpolator = endInterpolator; }

    public void setColors(Integer... colors) { this.colors = Arrays.asList(colors); }
}
