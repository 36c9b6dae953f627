/*
 * Draws a grid of rounded cells, 10 columns by 8 rows, filled from the bottom of each column
 * upward. Each cell is grey unless it is lit. Which cells are lit depends on the last setter
 * called: setPositions lights a bar of cells per column, and setPositionsCustom lights cells one
 * by one. onMeasure divides the available space into equal cells and remembers the bottom edge
 * that onDraw starts from. While playState(true) is in effect, each draw posts the next
 * invalidate, so the grid keeps repainting.
 */
package com.daltafen.sportbike.bluetooth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.daltafen.sportbike.R;

public class MatrixView extends View {
    /**
     * Gaps in pixels between rows (vertical) and between columns (horizontal); they sit only
     * between cells, so an axis holds one gap fewer than cells.
     */
    private int marginVertical = 5;/*竖*/
    private int marginHorizontal = 5;/*横*/

    /**
     * Cell size, set by onMeasure; a non-positive computed size leaves the previous value in
     * place.
     */
    private int rectangleWidth = 0;
    private int rectangleHeight = 0;

    /**
     * Grid shape; both position arrays are indexed by column first, then by row counted from the
     * bottom.
     */
    private int row = 8;
    private int column = 10;

    private Paint paint;
    RectF rectF;

    /**
     * defaultHeight is the y coordinate of the bottom row's lower edge, where every column starts
     * drawing.
     */
    private int defaultWidth, defaultHeight;
    private boolean play = false;

    /**
     * positions[i] is how many cells of column i are lit from the bottom; positionsCustom[i][j] >
     * 0 lights cell j of column i.
     */
    private int[] positions;
    private int[][] positionsCustom;

    /**
     * 1 makes onDraw read positionsCustom, any other value makes it read positions; each setter
     * overwrites it.
     */
    private int type;
    private int random;

    public MatrixView(Context context) {
        this(context, null);
    }

    public MatrixView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatrixView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.matrixColor));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        rectF = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Example: 300 px wide, no padding, 10 columns and 5 px gaps give 9 gaps = 45 px, so each
        // cell is (300 - 45) / 10 = 25 px after integer division.
        int totalMarginHorizontal = (column - 1) * marginHorizontal;
        int rectangleWidth = (widthSize - getPaddingRight() - getPaddingLeft() - totalMarginHorizontal) / column;

        int totalMarginVertical = (row - 1) * marginVertical;
        int rectangleHeight = (heightSize - getPaddingTop() - getPaddingBottom() - totalMarginVertical) / row;
        // A spec too small for the margins gives zero or a negative size; the guards keep the last
        // usable size instead.
        if (rectangleWidth > 0) {
            this.rectangleWidth = rectangleWidth;
        }

        if (rectangleHeight > 0) {
            this.rectangleHeight = rectangleHeight;
        }

        int width = widthSize - getPaddingRight() - getPaddingLeft();
        int height = heightSize - getPaddingTop() - getPaddingBottom();
        Log.d("gsy", "widthMeasureSpec =" + MeasureSpec.getSize(widthMeasureSpec)
                + "'heightMeasureSpec =" + MeasureSpec.getSize(heightMeasureSpec));
        // The inner height becomes the bottom edge for onDraw; the measured size excludes padding.
        defaultHeight = height;
        setMeasuredDimension(width, height);
    }

    private int getRealWidth(int widthSpec) {
        int result;//宽度
        int size;//wrap_content下推荐的宽

        int mode = MeasureSpec.getMode(widthSpec);//得到模式
        size = MeasureSpec.getSize(widthSpec);//得到尺寸
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        }else {
            result = rectangleWidth*column + (column-1) * marginHorizontal + getPaddingLeft() + getPaddingRight();
            defaultWidth = result;
            //wrap_content模式下，确定大小
            result = Math.min(result, size);
        }
        return result;
    }

    private int getRealHeight(int heightSpec){
        int result;
        int size;

        int mode = MeasureSpec.getMode(heightSpec);
        size = MeasureSpec.getSize(heightSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        }else {
            result = rectangleHeight*row + (row-1) * marginVertical + getPaddingTop() + getPaddingBottom();
            defaultHeight = result;
            result = Math.min(result, size);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int startX = 0;
        int startY = 0;
        for (int i = 0; i < column; i++) {
            //x轴方向开始位置
            startX = startX + (i == 0 ? 0 : (marginHorizontal + rectangleWidth));
            //y轴方向开始位置,默认从底部开始
            int h = defaultHeight;
            for (int j = 0; j < row; j++) {
                // Reset to grey for every cell so the lit colour of the previous cell does not
                // carry over.
                paint.setColor(getResources().getColor(R.color.grey666));
                if(type == 1) {
                    if(positionsCustom != null && positionsCustom.length > i && positionsCustom[i].length > j && positionsCustom[i][j] > 0) {
                        paint.setColor(getResources().getColor(R.color.matrixColor));
                    }
                }else if(positions != null && positions.length > 0){
                    // Lights the lowest positions[i] cells, e.g. 3 lights rows 0, 1 and 2; a
                    // non-empty array needs at least one entry per column.
                    if (j < positions[i]) {
                        paint.setColor(getResources().getColor(R.color.matrixColor));
                    }
                }
                // The rectangle runs from h upward by one cell height, with h being the cell's
                // lower edge.
                rectF.set(startX, h, startX + rectangleWidth, h - rectangleHeight);
                canvas.drawRoundRect(rectF,5,5,paint);
                // Move up by one cell plus the row gap; after the top row no gap is added.
                h -= j == row-1 ? rectangleHeight :(marginVertical + rectangleHeight);
            }
        }

        // While playing, every draw schedules the next one 500 ms later in place of any pending
        // one, so the view repaints about twice a second.
        if (play) {
            getHandler().removeCallbacks(runnable);
            getHandler().postDelayed(runnable,500);
        }
    }

    /**
     * Only requests a redraw; the rescheduling itself happens in onDraw while play is true.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    /**
     * invalidate only requests a draw, so when called on the UI thread play already holds true by
     * the time onDraw runs and starts the 500 ms cycle; setting false lets at most one pending
     * redraw run without scheduling another.
     */
    public void playState(boolean play) {
        if (play) {
            invalidate();
        }
        this.play = play;
    }

    public boolean getPlayState() {
        return play;
    }

    /**
     * Switches to bar mode and redraws; the array is kept by reference, so later changes to it
     * show on the next draw.
     */
    public void setPositions(int positions[]) {
        this.positions = positions;
        type = 0;
        invalidate();
    }

    /**
     * Switches to per-cell mode and redraws; the positions array stays stored but is ignored until
     * setPositions is called again.
     */
    public void setPositionsCustom(int positionCustom[][]) {
        type = 1;
        this.positionsCustom = positionCustom;
        invalidate();
    }
}
