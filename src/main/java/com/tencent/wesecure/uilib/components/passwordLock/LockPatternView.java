package com.tencent.wesecure.uilib.components.passwordLock;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.tencent.wesecure.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.filesafe.BitmapUtils;
import app.filesafe.UiHelper;

/**
 * 九宫格 view
 */
public class LockPatternView extends LinearLayout {
    // 以下常数可以修改
    // 等份圆半径渐变
    private static final int DIVISOR = 25;
    private static final boolean DEBUG = false;
    static final int DIVISOR_COPY = DIVISOR;
    public static final int WRONG_PATTERN_CLEAR_TIMEOUT_MS = 800;
    /**
     * 动画中每个点的时长（毫秒）
     */
    private static final int ANIM_STEP_MS = 700;

    /**
     * The minimum radius.
     */
    private static int minRadius = 45;
    /**
     * The maxmum radius.
     */
    private static int maxRadius = 100;

    /**
     * Integer division: a radius span under DIVISOR pixels gives a step of 0, and the radius then
     * stays at minRadius.
     */
    private static int radiusStep = (maxRadius - minRadius) / DIVISOR;
    private Context mContext;
    private boolean touchHandled = false;

    /**
     * Represents a cell in the 3 X 3 matrix of the unlock pattern view.
     */
    public class Cell {
        /**
         * Ripple state ready.
         */
        private static final int STATE_IDLE = 0;

        /**
         * Ripple state active.
         */
        private static final int STATE_ACTIVE = 1;

        /**
         * Ripple state faded.
         */
        private static final int STATE_FADED = 2;

        /**
         * No alpha.
         */
        private static final int NO_ALPHA = 0;

        /**
         * Full alpha.
         */
        private static final int FULL_ALPHA = 180;

        /**
         * Alpha step.
         */
        private static final int ALPHA_STEP = 7;
        int row;
        int column;
        private Drawable normalDrawable;
        private Drawable errorDrawable;
        private Drawable currentDrawable = null;

        /**
         * Only the grid instance built by the no-arg constructor fills this array. The nine cells
         * it holds keep their own arrays empty, so getCell, loadDrawables and resetCells are meant
         * for the grid instance only.
         */
        private Cell[][] cells = new Cell[3][3];
        /**
         * Ripple state.
         */
        private int rippleState = STATE_IDLE;
        /**
         * Ripple radius.
         */
        private int rippleRadius = minRadius;
        /**
         * Ripple alpha.
         */
        private int rippleAlpha = FULL_ALPHA;

        // private constructor
        private Cell() {
            // Builds the nine cells once. Each cell keeps its own drawables and ripple state.
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    Cell cell = new Cell(i, j);
                    cells[i][j] = cell;
                }
            }
        }

        private Cell(int row, int column) {
            checkRowColumn(row, column);
            this.row = row;
            this.column = column;
        }

        /**
         * Starts ripple.
         */
        private void startRipple() {
            // The ripple is filled with pageBgColor, so a page color of 0 leaves the cell idle and
            // draws no ripple.
            if (rippleState == STATE_IDLE) {
                if (pageBgColor != 0) {
                    rippleState = STATE_ACTIVE;
                }
            }
        }

        /**
         * Draws ripple.
         */
        private void drawRipple(Canvas canvas) {
            if (rippleState != STATE_ACTIVE) {
                return;
            }

            // The alpha is clamped at zero before it reaches setAlpha. With FULL_ALPHA 180 and a
            // step of 7, it drops below zero after 26 frames.
            if (rippleAlpha < NO_ALPHA)
                rippleAlpha = NO_ALPHA;

            fillPaint.setAlpha(rippleAlpha);
            canvas.drawCircle(getCenterX(column), getCenterY(row), rippleRadius,
                    fillPaint);

            // The ripple advances one step per drawn frame, so its speed follows the redraw rate
            // driven by drawRipplesAndInvalidate.
            rippleRadius += radiusStep;
            rippleAlpha -= ALPHA_STEP;

            // Fading is decided by radius alone. Once FADED, the ripple is not drawn again until
            // resetCells sets it back to IDLE.
            if (rippleRadius > maxRadius) {
                rippleState = STATE_FADED;
            }
        }

        private int getRow() {
            return row;
        }

        private int getColumn() {
            return column;
        }

        private synchronized Cell getCell(int row, int column) {
            checkRowColumn(row, column);
            return cells[row][column];
        }

        /**
         * Load drawable
         */
        private void loadDrawables(Context context, PasswordLockTheme theme) {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    cells[i][j].normalDrawable = UiHelper.appContext
                            .getResources().getDrawable(
                                    theme.icoDrawable);
                    cells[i][j].errorDrawable = UiHelper.appContext
                            .getResources().getDrawable(
                                    theme.missDrawable);
                }
            }
        }

        private void resetCells() {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    cells[i][j].currentDrawable = null;
                    cells[i][j].rippleRadius = minRadius;
                    cells[i][j].rippleState = STATE_IDLE;
                    // This value equals FULL_ALPHA.
                    cells[i][j].rippleAlpha = 180;
                }
            }
        }

        /**
         * @param row    The row of the cell.
         * @param column The column of the cell.
         */
        private void checkRowColumn(int row, int column) {
            if (row < 0 || row > 2)
                throw new IllegalArgumentException(
                        "row must be in range 0-2");
            if (column < 0 || column > 2)
                throw new IllegalArgumentException(
                        "column must be in range 0-2");
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }

        /**
         * Animate maps to no drawable, so the cell stays hidden until updateCellDisplay picks a
         * visible mode.
         */
        public void setDisplayMode(DisplayMode wrong) {
            switch (wrong) {
                case Wrong:
                    currentDrawable = errorDrawable;
                    break;
                case Correct:
                    currentDrawable = normalDrawable;
                    break;
                case Animate:
                default:
                    currentDrawable = null;
                    break;
            }

        }
    }

    /**
     * How to display the current pattern.
     */
    public enum DisplayMode { // 正确， 动画， 错误
        Correct,
        Animate,
        Wrong
    }

    /**
     * A call back interface for the lock pattern view to notify for lock
     * pattern events.
     */
    public interface OnPatternListener {

        /**
         * A new pattern has begun.
         */
        void onPatternStart();

        /**
         * The pattern was cleared.
         */
        void onPatternCleared();

        /**
         * The user extended the pattern currently being drawn by one cell.
         *
         * @param pattern The pattern with newly added cell.
         */
        void onPatternCellAdded(List<Cell> pattern);

        /**
         * A pattern was detected from the user.
         *
         * @param pattern The pattern.
         */
        void onPatternDetected(List<Cell> pattern);
    }

    private OnPatternListener listener; // 密码成功， 运用的接口

    /**
     * Cells in drawing order. The capacity matches the nine cells a pattern can hold at most.
     */
    private ArrayList<Cell> pattern = new ArrayList<Cell>(9);

    /**
     * Lookup table for the circles of the pattern we are currently drawing.
     * This will be the cells of the complete pattern unless we are animating,
     * in which case we use this to hold the cells we are drawing for the in
     * progress animation.
     */
    private boolean[][] selected = new boolean[3][3];
    /**
     * The width and height of one cell.
     */
    private float cellWidth;
    private float cellHeight;

    private int pageBgColor;
    private Paint linePaint;
    private Paint fillPaint;
    private float touchX = -1f; // 当前 touch x坐标
    private float touchY = -1f;
    private LockPatternBackgroundView backgroundView;
    /**
     * How the pattern is displayed.
     */
    private DisplayMode displayMode = DisplayMode.Correct;
    /**
     * Whether the view has input enabled.
     */
    private boolean inputEnabled = true;
    /**
     * Whether the view is in stealth mode.
     */
    private boolean stealthMode = false;
    /**
     * Whether the view will use tactile feedback.
     */
    private boolean tactileFeedbackEnabled = false;
    /**
     * Whether the pattern is in progress - when touch events are in progress.
     */
    private boolean patternInProgress = false;
    /**
     * Factor of the line radius used for the invalidated area.
     */
    private float diameterFactor = 0.5f;
    /**
     * Factor of the hit rectangle.
     */
    private float hitFactor = 0.6f;
    /**
     * Start time of the pattern animation.
     */
    private long animStartTime;
    private long[] vibratePattern;

    private int viewWidth;

    private int marginLeft;
    private int marginTop;
    private int gapX;
    private int gapY;
    private int cellSize;
    private int arrowLong;
    private int arrowMid;
    private int arrowWidth;

    private ArrayList<Path> pathList;

    private PasswordLockTheme theme;

    private final Rect invalidateRect = new Rect();


    public LockPatternView(Context context) {
        this(context, null);

        initView(context);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    /**
     * init must run before layout, touch or drawing, since cellGrid, the paints and backgroundView
     * are created there.
     */
    private void initView(Context context) {
        mContext = context;

        // These radii are static, so every instance overwrites the values shared by all views. If
        // dpToPx gives 90 and 198, the step becomes 108 / 25 = 4.
        minRadius = BitmapUtils.dpToPx(context, 30);
        maxRadius = BitmapUtils.dpToPx(context, 66);
        radiusStep = (maxRadius - minRadius) / DIVISOR_COPY;
    }


    /**
     * view init，读取相关风格
     */
    public void init(PasswordLockTheme style) {
        // A null style falls back to a default theme built with argument 0.
        if (style != null) {
            theme = style;
        } else {
            theme = new PasswordLockTheme(0);
        }
        setClickable(true);

        cellGrid = new Cell();
        cellGrid.loadDrawables(mContext, theme);
        pageBgColor = theme.pageBgColor;
        initPaints(); // 初始化画笔

        backgroundView = new LockPatternBackgroundView(mContext, theme);
        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
        // The background is the only child. The pattern is drawn over it in dispatchDraw.
        addView(backgroundView, lp);
    }

    /**
     * Initialize paints
     */
    private void initPaints() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setColor(theme.backgroundColor);
        linePaint.setAlpha(128);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(pageBgColor);
        try {
            // The ints are widened to longs. If the resource is missing, vibratePattern stays
            // null.
            int[] ia = getResources().getIntArray(
                    R.array.config_virtualKeyVibePattern);
            vibratePattern = new long[ia.length];
            for (int i = 0; i < ia.length; i++) {
                vibratePattern[i] = ia[i];
            }
        } catch (Resources.NotFoundException nfe) {
            nfe.printStackTrace();
        }
    }

    /**
     * Set whether the view is in stealth mode.
     *
     * @param inStealthMode Whether the view is in stealth mode.
     */
    public void setInStealthMode(boolean inStealthMode) {
        stealthMode = inStealthMode;
    }

    /**
     * Set whether the view will use tactile feedback. The default is false.
     *
     * @param tactileFeedbackEnabled Whether tactile feedback is enabled.
     */
    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    /**
     * Set the call back for lock pattern listener.
     *
     * @param onPatternListener The call back.
     */
    public void setOnPatternListener(OnPatternListener onPatternListener) {
        listener = onPatternListener;
    }

    /**
     * Set the pattern explicitely (rather than waiting for the user to input a
     * pattern).
     *
     * @param displayMode How to display the pattern.
     * @param pattern     The pattern.
     */
    public void setPattern(DisplayMode displayMode, List<Cell> pattern) {
        // The caller's list is copied, so later changes to it do not reach the view. Its cells
        // index selected by row and column, so each must lie in 0-2.
        this.pattern.clear();
        this.pattern.addAll(pattern);
        clearSelection();
        for (Cell cell : pattern) {
            selected[cell.getRow()][cell.getColumn()] = true;
        }
        setDisplayMode(displayMode);
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        // Animate restarts the timer and clears the selection, so dispatchDraw reveals the cells
        // again one step at a time, starting with the rubber band at the first cell.
        if (displayMode == DisplayMode.Animate) { // 动画 显示
            if (pattern.size() == 0) {
                throw new IllegalStateException(
                        "you must have a pattern to "
                                + "animate if you want to set the display mode to animate");
            }
            animStartTime = SystemClock.elapsedRealtime();
            final Cell first = pattern.get(0);
            touchX = getCenterX(first.getColumn());
            touchY = getCenterY(first.getRow());
            clearSelection();
        }
        invalidate();
    }

    public void clearPattern() {
        resetPattern();
    }

    public void recoverPattern() {
        backgroundView.reset();
    }

    /**
     * Returns to Correct mode with no cells selected and all ripples reset.
     */
    private void resetPattern() {
        pattern.clear();
        clearSelection();
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    /**
     * Clear the selection and reset the cells.
     */
    private void clearSelection() {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                selected[i][j] = false;
            }
        }

        // Resetting the cells also drops their current drawable, so cells outside the pattern stop
        // being drawn.
        cellGrid.resetCells();
    }

    /**
     * Disable input.
     */
    public void disableInput() {
        inputEnabled = false;
    }

    /**
     * Enable input.
     */
    public void enableInput() {
        inputEnabled = true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        String tmp = "onlayout  getWidth() :: " + backgroundView.getWidth();

        // 设置 width height
        viewWidth = backgroundView.getWidth();
        // Cells are square: both sizes are a third of the background width, because the height is
        // taken from the width too.
        cellWidth = viewWidth / 3f;
        cellHeight = viewWidth / 3f;

        updateDrawableNodes();
    }

    /**
     * 根据 viewWidth 调整相关参数
     */
    public void updateDrawableNodes() {
        // The horizontal fractions add up to the full width: margin 0.1, three cells of 0.2, two
        // gaps of 0.1 and 0.1 left over.
        cellSize = (int) (viewWidth * (double) 0.2f);

        marginLeft = (int) (viewWidth * (double) 0.1f);
        // The header height is added so the cell bounds sit below the header. getRowAt adds the
        // same header height.
        marginTop = (int) (viewWidth * (double) 0.0646f) + backgroundView.getHeaderHeight();
        gapX = (int) (viewWidth * (double) 0.1f);
        gapY = (int) (viewWidth * (double) 0.1f);

        arrowLong = (int) ((cellSize / 2.0) * 1.5);
        arrowMid = (int) ((cellSize / 2.0) * 0.75 * 1.5);
        arrowWidth = (int) ((cellSize / 2.0) * 0.25 * 1.5);

        // Line width is a sixteenth of a cell, using integer division. For example, cellSize 200
        // gives 12 px.
        int lineWidth = cellSize / 16;
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        int left;
        int top;
        int right;
        int bottom;
        Cell cell;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                left = (marginLeft + cellSize * j + gapX * j); // 图标x坐标
                top = (marginTop + cellSize * i + gapY * i); // 图标y坐标
                right = (left + cellSize);
                bottom = (top + cellSize);
                cell = cellGrid.getCell(i, j);
                cell.normalDrawable.setBounds(left, top, right, bottom);
                cell.errorDrawable.setBounds(left, top, right, bottom);
            }
        }
    }

    /**
     * Both top-level cells and inner cells go through this logic. This may
     * duplicate the last cell or re-add a cell. In the case of a re-add, a
     * cell (ex 1) can get "locked out" as you continue drawing your finger
     * (ex..3).
     *
     * @param x
     * @param y
     * @return 新命中的点，没有则为 null
     */
    private Cell detectAndAddCell(float x, float y) {
        Cell cell = null;
        Cell cellHit = getCellAt(x, y); // 经过点
        if (cellHit != null) {
            cell = null; // 前一个被选中点
            final ArrayList<Cell> pat = pattern;
            if (!pat.isEmpty()) { // 当前滑过点有prev
                final Cell lastCell = pat.get(pat.size() - 1);
                int dRow = cellHit.row - lastCell.row;
                int dColumn = cellHit.column - lastCell.column;

                int fillInRow = lastCell.row;
                int fillInColumn = lastCell.column;

                // A jump of two rows or two columns over a straight or diagonal line passes
                // through the cell between the two ends, so that cell is filled in. For example,
                // last (0,0) and hit (2,2) fill in (1,1), while last (0,0) and hit (2,1) fill in
                // nothing.
                if (Math.abs(dRow) == 2 && Math.abs(dColumn) != 1) {
                    fillInRow = lastCell.row + ((dRow > 0) ? 1 : -1);
                }

                if (Math.abs(dColumn) == 2 && Math.abs(dRow) != 1) {
                    fillInColumn = lastCell.column + ((dColumn > 0) ? 1 : -1);
                }

                // With no two-step jump, the fill-in position stays on lastCell, which is already
                // selected, so the check below never adds it.
                cell = cellGrid.getCell(fillInRow, fillInColumn);
            }

            // The fill-in is added before the hit cell so the pattern order follows the finger. An
            // already selected middle cell is passed over rather than added twice.
            if (cell != null && !selected[cell.row][cell.column]) {
                addCellToPattern(cell);
            }

            addCellToPattern(cellHit);
            if (tactileFeedbackEnabled) {
            }
            cell = cellHit;
        }
        return cell;
    }

    /**
     * 添加新点至 Pattern， Listener 事件
     *
     * @param newCell
     */
    private void addCellToPattern(Cell newCell) {
        selected[newCell.getRow()][newCell.getColumn()] = true;
        pattern.add(newCell);
        newCell.startRipple();
        if (listener != null) {
            listener.onPatternCellAdded(pattern);
        }
    }

    /**
     * @param x    The x coordinate.
     * @param y    The y coordinate.
     * @return The cell corresponding to the coordinates.
     */
    private Cell getCellAt(float x, float y) {
        int row = getRowAt(y);
        if (row < 0)
            return null;
        int column = getColumnAt(x);
        if (column < 0)
            return null;
        // Cells already in the pattern never count as a hit, so each cell enters the pattern at
        // most once. This caps the pattern at nine cells.
        if (selected[row][column])
            return null;
        return cellGrid.getCell(row, column);
    }

    /**
     * @param y    The y coordinate.
     * @return The row that y falls in, or -1 if the coordinate is outside the
     * matrix.
     */
    private int getRowAt(float y
    ) {
        // Only the middle hitFactor share of each third is a hit. For example, cellHeight 300
        // gives an offset of 60, so row 0 is hit for y from header+60 to header+240.
        float offset = (cellHeight - cellHeight * hitFactor) / 2.0f;
        for (int i = 0; i < 3; i++) {
            final float hitTop = i * cellHeight + offset + backgroundView.getHeaderHeight(); // cellHeight 会变动
            if (y >= hitTop && y <= hitTop + cellHeight * hitFactor) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @param x    The x coordinate.
     * @return The column that x falls in, or -1 if the coordinate is outside
     * the matrix.
     */
    private int getColumnAt(float x) {
        // Same banding as rows, without the header. For example, cellWidth 300 makes column 1 hit
        // for x from 360 to 540.
        float offset = (cellWidth - cellWidth * hitFactor) / 2.0f;
        for (int i = 0; i < 3; i++) {
            final float hitLeft = i * cellWidth + offset; // cellWidth 会变动
            if (x >= hitLeft && x <= hitLeft + cellWidth * hitFactor) {
                return i;
            }
        }
        return -1;
    }

    /* (non-Javadoc)
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }

        final float x = event.getX();
        final float y = event.getY();
        boolean ret = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // 按下 清理当前看法
                // Every touch down starts a fresh pattern, dropping the one shown before.
                resetPattern();
                Cell hitCell = detectAndAddCell(x, y);
                // patternInProgress is set only when a listener is present. Without one, the
                // rubber band line is not drawn.
                if (hitCell != null && listener != null) {
                    patternInProgress = true;
                    displayMode = DisplayMode.Correct;
                    listener.onPatternStart();
                } else if (listener != null) {
                    patternInProgress = false;
                    listener.onPatternCleared();
                }
                // HitCell 表示不是起点不 draw，butgetCell row column 在detectAndAddCell才会处理，所以判断此处的hitCell
                if (hitCell != null) {
                    final float startX = getCenterX(hitCell.column);
                    final float startY = getCenterY(hitCell.row);

                    final float widthOffset = cellWidth / 2f;
                    final float heightOffset = cellHeight / 2f;

                    invalidate((int) (startX - widthOffset),
                            (int) (startY - heightOffset),
                            (int) (startX + widthOffset),
                            (int) (startY + heightOffset));
                }
                // Taking the touch point here keeps the first move's distance check relative to
                // the down position.
                touchX = x;
                touchY = y;
                ret = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Handle pattern input
                int patternSizePreHitDetect = pattern.size();
                // 返回新选中的点
                Cell hitCellTmp = detectAndAddCell(x, y);
                int patternSize = pattern.size();
                // A size of 1 means the first cell was picked up on a move rather than on the
                // down, so the start is reported here once.
                if (hitCellTmp != null && listener != null && patternSize == 1) {
                    patternInProgress = true;
                    listener.onPatternStart();
                }
                // note current x and y for rubber banding of in progress
                // patterns
                final float dx = Math.abs(x - touchX);
                final float dy = Math.abs(y - touchY);
                // Moves under 1% of a cell width, summed over both axes, are ignored. For example,
                // cellWidth 300 means under 3 px.
                if (dx + dy > cellWidth * 0.01f) {
                    float oldX = touchX;
                    float oldY = touchY;
                    touchX = x;
                    touchY = y;
                    if (patternInProgress && patternSize > 0) {
                        final ArrayList<Cell> pattern = this.pattern;
                        // Half of diameterFactor times cellWidth, so a quarter of the cell width
                        // with the default 0.5. This margin covers the stroke beyond the segment
                        // ends.
                        final float radius = (cellWidth * diameterFactor * 0.5f);
                        final Cell lastCell = pattern.get(patternSize - 1); // 上一个点

                        // 计算路径两端的点坐标
                        float startX = getCenterX(lastCell.column);
                        float startY = getCenterY(lastCell.row);

                        // Adjust for drawn segment from last cell to (x,y). Radius
                        // accounts for line width.
                        float left = Math.min(startX, x) - radius;
                        float right = Math.max(startX, x) + radius;
                        float top = Math.min(startY, y) - radius;
                        float bottom = Math.max(startY, y) + radius;

                        invalidateRect.set((int) left, (int) top, (int) right,
                                (int) bottom);

                        // Adjust for drawn segment from last cell to the previous touch point
                        if (oldX < startX) {
                            left = oldX;
                            right = startX;
                        } else {
                            left = startX;
                            right = oldX;
                        }

                        if (oldY < startY) {
                            top = oldY;
                            bottom = startY;
                        } else {
                            top = startY;
                            bottom = oldY;
                        }

                        invalidateRect.union((int) (left - radius),
                                (int) (top - radius), (int) (right + radius),
                                (int) (bottom + radius));

                        // Invalidate between the pattern's new cell and the pattern's
                        // previous cell
                        if (hitCellTmp != null) {
                            final float widthOffset = cellWidth / 2f;
                            final float heightOffet = cellHeight / 2f;

                            startX = getCenterX(hitCellTmp.column);
                            startY = getCenterY(hitCellTmp.row);

                            // The index works out to patternSizePreHitDetect - 1, the last cell
                            // before this move. For example, 2 cells before plus 2 added gives
                            // index 1 of 4.
                            if (patternSize >= 2) {
                                // (re-using hitcell for old cell)
                                hitCellTmp = pattern.get(patternSize - 1
                                        - (patternSize - patternSizePreHitDetect));
                                oldX = getCenterX(hitCellTmp.column);
                                oldY = getCenterY(hitCellTmp.row);
                                if (startX < oldX) {
                                    left = startX;
                                    right = oldX;
                                } else {
                                    left = oldX;
                                    right = startX;
                                }

                                if (startY < oldY) {
                                    top = startY;
                                    bottom = oldY;
                                } else {
                                    top = oldY;
                                    bottom = startY;
                                }
                            } else {
                                // Respect a minimum "dirty" radius of cellwidth/2 around
                                // the start cell.
                                // 只有一个点时候， 刷新区域为cellwidth/2
                                left = startX;
                                right = startX;
                                top = startY;
                                bottom = startY;
                            }

                            // The new cell is invalidated over the cell width radius AND
                            // the center (start of the visible line)
                            left = (Math.min(startX, left - widthOffset));
                            right = (Math.max(startX, right + widthOffset));
                            top = (Math.min(startY, top - heightOffet));
                            bottom = (Math.max(startY, bottom + heightOffet));

                            invalidateRect.set((int) left, (int) top, (int) right,
                                    (int) bottom);
                        }

                        invalidate(invalidateRect);
                    } else {
                        invalidate();
                    }
                }
                ret = true;
                break;
            case MotionEvent.ACTION_UP:
                // Finish the pattern
                if (!pattern.isEmpty()) {
                    if (listener != null) {
                        patternInProgress = false;
                        listener.onPatternDetected(pattern);
                        invalidate();
                    }
                }

                ret = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                // Reset all
                resetPattern();
                if (listener != null) {
                    patternInProgress = false;
                    listener.onPatternCleared();
                }
                ret = true;
            // ACTION_CANCEL also reaches here, with no further effect.
            default:
                break;
        }
        return ret;
    }

    /**
     * @param column The column.
     * @return The x coordinate of the center of the column.
     */
    private float getCenterX(int column) {
        // Drawn centers come from the layout fractions. For example, viewWidth 1000 gives cellSize
        // 200, margin 100 and gap 100, so the centers are at 200, 500 and 800 plus the margin.
        // cellSize / 2 is integer division.
        return marginLeft + (cellSize + gapX) * column + cellSize / 2;
    }

    /**
     * @param row The row.
     * @return The y coordinate of the center of the row.
     */
    private float getCenterY(int row) {
        return marginTop + (cellSize + gapY) * row + cellSize / 2;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the pattern, cells and ripples are painted on top of the
        // background view.
        super.dispatchDraw(canvas);
        final ArrayList<Cell> pattern = this.pattern;
        final int count = pattern.size();
        final boolean[][] drawLookup = selected;
        if (displayMode == DisplayMode.Animate) {
            // figure out which circles to draw
            // + 1 so we pause on complete pattern. 动画显示时间
            final int oneCycle = (count + 1) * ANIM_STEP_MS;
            // With 4 cells, one cycle lasts 3500 ms. At 1050 ms, one cell is shown and the line is
            // halfway to the second. The last 700 ms hold the whole pattern.
            final int spotInCycle = (int) (SystemClock.elapsedRealtime() - animStartTime)
                    % oneCycle;
            final int numCircles = spotInCycle / ANIM_STEP_MS; // 画点数量
            // drawLookup is the same array as selected, so this rebuilds the selection every
            // frame. It also resets the cells' ripples and drawables.
            clearSelection();
            for (int i = 0; i < numCircles; i++) {
                final Cell cell = pattern.get(i);
                drawLookup[cell.getRow()][cell.getColumn()] = true;
            }

            // figure out where partial draw offset is
            final boolean needToUpdateFrame = (numCircles > 0 && numCircles < count);
            // No interpolation happens before the first cell or once all cells are shown.
            if (needToUpdateFrame) {
                final float percentageOfNextCircle = ((float) (spotInCycle % ANIM_STEP_MS))
                        / ANIM_STEP_MS;
                final Cell currentCell = pattern.get(numCircles - 1); // 之前的点
                final float centerX = getCenterX(currentCell.column);
                final float centerY = getCenterY(currentCell.row);
                final Cell nextCell = pattern.get(numCircles); // 之后的点
                final float dx = percentageOfNextCircle
                        * (getCenterX(nextCell.column) - centerX);
                final float dy = percentageOfNextCircle
                        * (getCenterY(nextCell.row) - centerY);
                touchX = centerX + dx;
                touchY = centerY + dy;
            }
            // Animate mode redraws continuously until the display mode changes.
            invalidate(); // 界面展示， 可进行连续刷新
        }

        float drawCenterX, drawCenterY;

        Path currentPath = new Path();
        currentPath.rewind();
        pathList = new ArrayList<>();
        // Stealth mode hides the line, and updateCellDisplay leaves the cells undrawn too, unless
        // the pattern is Wrong.
        if (!stealthMode || displayMode == DisplayMode.Wrong) { // 非隐身模式 or 错误模式
            boolean anyCircles = false;
            for (int i = 0; i < count; i++) {
                final Cell cell = pattern.get(i);
                // Only the selected prefix of the pattern is joined, which during animation is the
                // part revealed so far.
                if (!drawLookup[cell.row][cell.column]) {
                    break;
                }

                anyCircles = true;

                drawCenterX = getCenterX(cell.column);
                drawCenterY = getCenterY(cell.row);
                if (i == 0) {
                    currentPath.moveTo(drawCenterX, drawCenterY);
                } else {
                    currentPath.lineTo(drawCenterX, drawCenterY);
                }
                if (i != count - 1) { // 最后一个不需要画箭头
                    Path arrowTriAngle = new Path();
                    Cell nextCell = pattern.get(i + 1);
                    final float nextDrawCenterX = getCenterX(nextCell.column), nextDrawCenterY = getCenterY(nextCell.row);
                    double angleTriAngle = Math.atan2(drawCenterY - nextDrawCenterY, drawCenterX - nextDrawCenterX);
                    // pa, pb
                    float pax, pay, pbx, pby, pcx, pcy;
                    pax = drawCenterX - (float) (arrowLong * Math.cos(angleTriAngle));
                    pay = drawCenterY - (float) (arrowLong * Math.sin(angleTriAngle));
                    pbx = drawCenterX - (float) (arrowMid * Math.cos(angleTriAngle));
                    pby = drawCenterY - (float) (arrowMid * Math.sin(angleTriAngle));

                    arrowTriAngle.moveTo(pax, pay); // pA
                    arrowTriAngle.lineTo(pbx - (float) (arrowWidth * Math.cos(angleTriAngle + Math.PI / 2)), // pc
                            pby - (float) (arrowWidth * Math.sin(angleTriAngle + Math.PI / 2)));
                    pcx = pbx - (float) (arrowWidth * Math.cos(angleTriAngle - Math.PI / 2));
                    pcy = pby - (float) (arrowWidth * Math.sin(angleTriAngle - Math.PI / 2));
                    arrowTriAngle.lineTo(pcx, pcy);
                    arrowTriAngle.lineTo(pax, pay);

                    pathList.add(arrowTriAngle);
                }
            }

            // The line runs from the last drawn cell to the finger, or to the animated point,
            // while input or animation is ongoing.
            if ((patternInProgress || displayMode == DisplayMode.Animate)
                    && anyCircles) {
                currentPath.lineTo(touchX, touchY); // 自由移动路径
            }

            // draw the tail of the pattern
            updatePaintColor();
            canvas.drawPath(currentPath, linePaint); // 连线
            for (Path arrow : pathList) {
                canvas.drawPath(arrow, linePaint);
            }
        }
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                updateCellDisplay(i, j, drawLookup[i][j]);
            }
        }

        // draw the circles
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                if (cellGrid.getCell(i, j).currentDrawable != null) {
                    cellGrid.getCell(i, j).currentDrawable
                            .draw(canvas);
                }
            }
        }
        // Ripples are drawn last, over the cell drawables.
        drawRipplesAndInvalidate(canvas);
    }

    /**
     * Draws ripples.
     *
     * @param canvas The canvas to draw ripples.
     */
    private void drawRipples(Canvas canvas) {
        for (Cell cell : pattern) {
            cell.drawRipple(canvas);
        }
    }

    /**
     * Draws ripples and invalidates.
     *
     * @param canvas The canvas to draw ripples.
     */
    private void drawRipplesAndInvalidate(Canvas canvas) {
        boolean needToInvalidate = false;
        drawRipples(canvas);

        for (Cell cell : pattern) {
            // A redraw is posted while any ripple is still active, which moves each ripple forward
            // one step per frame.
            if (cell.rippleState == Cell.STATE_ACTIVE) {
                needToInvalidate = true;
                break;
            }
        }

        if (needToInvalidate) {
            postInvalidate();
        }
    }

    /**
     * @param row           The row of the cell.
     * @param col           The column of the cell.
     * @param partOfPattern Whether this cell is part of the pattern.
     */
    private void updateCellDisplay(int row, int col, boolean partOfPattern) {
        // Cells outside the pattern keep whatever drawable they have; resetCells is what clears
        // it.
        if (partOfPattern && (!stealthMode || displayMode == DisplayMode.Wrong)) {
            // While the finger is down, cells show as Correct whatever the display mode.
            if (patternInProgress) {
                cellGrid.getCell(row, col).setDisplayMode(DisplayMode.Correct);
            } else if (displayMode == DisplayMode.Wrong) {
                cellGrid.getCell(row, col).setDisplayMode(DisplayMode.Wrong);
            } else if (displayMode == DisplayMode.Correct
                    || displayMode == DisplayMode.Animate) {
                cellGrid.getCell(row, col).setDisplayMode(DisplayMode.Correct);
            } else {
                throw new IllegalStateException("unknown display mode " + displayMode);
            }
        }
    }

    public LinkedList<Integer> getCurrentPath() {
        LinkedList<Integer> ret = new LinkedList<Integer>();
        for (Cell cell : pattern) {
            // Cells are encoded as row * 3 + column, from 0 to 8. For example, (1,2) gives 5.
            ret.add(cell.getRow() * 3 + cell.getColumn());
        }
        return ret;
    }

    public boolean validInput(LinkedList<Integer> codes) {
        LinkedList<Integer> currLst = getCurrentPath();
        // Codes are compared in drawing order. A different length fails before any element is
        // compared.
        if (codes.size() != currLst.size())
            return false;

        for (int i = 0; i < codes.size(); ++i) {
            if (codes.get(i) != currLst.get(i))
                return false;
        }
        return true;
    }

    // 3 X 3 单元格容器
    private Cell cellGrid;

    public void setHeaderView(View view) {
        backgroundView.setHeaderView(view);
    }

    public void setFooterView(View view) {
        backgroundView.setFooterView(view);
    }

    public void startAnim(Animation.AnimationListener closeListener) {
        backgroundView.startAnim(closeListener);
    }

    public void startRebackAnim(Animation.AnimationListener animationListener) {
        backgroundView.startRebackAnim(animationListener);
    }

    //need syned
    private synchronized void updatePaintColor() {
        // Only Wrong mode switches the line to theme.lineColor; Correct and Animate use
        // theme.backgroundColor.
        if (displayMode == DisplayMode.Wrong) {
            linePaint.setColor(theme.lineColor);
        } else {
            linePaint.setColor(theme.backgroundColor);
        }
    }

    public void setPasswrodBackGround(int mode) {
        backgroundView.setPasswrodBackGround(mode);
    }
}
