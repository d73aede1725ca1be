/* Stand-in for the ExcelPanel library (not served by any registry): a table without scrolling. It lays out the
   adapter's views in plain LinearLayouts: a top row (the top-left view, then one top holder per column), and under it
   a left column (one left holder per row) beside the cells (one row of cell holders per left item). Holders are
   created and bound through the adapter; the grid is rebuilt whenever the adapter's data changes. The int passed to
   the onCreate...ViewHolder methods is the column (top) or row (left, cell) being built. */
package cn.zhouchaoyuan.excelpanel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class ExcelPanel extends FrameLayout {

    private final LinearLayout topRow;
    private final LinearLayout leftColumn;
    private final LinearLayout cells;
    private BaseExcelPanelAdapter<?, ?, ?> adapter;

    public ExcelPanel(Context context) {
        this(context, null);
    }

    public ExcelPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        topRow = new LinearLayout(context);
        topRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.HORIZONTAL);
        leftColumn = new LinearLayout(context);
        leftColumn.setOrientation(LinearLayout.VERTICAL);
        cells = new LinearLayout(context);
        cells.setOrientation(LinearLayout.VERTICAL);
        body.addView(leftColumn, wrap());
        body.addView(cells, wrap());
        root.addView(topRow, wrap());
        root.addView(body, wrap());
        addView(root, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(BaseExcelPanelAdapter<?, ?, ?> adapter) {
        if (this.adapter != null && this.adapter.panel == this) {
            this.adapter.panel = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.panel = this;
        }
        rebuild();
    }

    void rebuild() {
        topRow.removeAllViews();
        leftColumn.removeAllViews();
        cells.removeAllViews();
        if (adapter == null) {
            return;
        }
        View topLeft = adapter.onCreateTopLeftView();
        if (topLeft != null) {
            topRow.addView(topLeft);
        }
        int columns = adapter.getTopCount();
        int rows = adapter.getLeftCount();
        for (int col = 0; col < columns; col++) {
            RecyclerView.ViewHolder holder = adapter.onCreateTopViewHolder(topRow, col);
            topRow.addView(holder.itemView);
            adapter.onBindTopViewHolder(holder, col);
        }
        for (int row = 0; row < rows; row++) {
            RecyclerView.ViewHolder leftHolder = adapter.onCreateLeftViewHolder(leftColumn, row);
            leftColumn.addView(leftHolder.itemView);
            adapter.onBindLeftViewHolder(leftHolder, row);

            LinearLayout cellRow = new LinearLayout(getContext());
            cellRow.setOrientation(LinearLayout.HORIZONTAL);
            cells.addView(cellRow, wrap());
            for (int col = 0; col < columns; col++) {
                RecyclerView.ViewHolder cellHolder = adapter.onCreateCellViewHolder(cellRow, row);
                cellRow.addView(cellHolder.itemView);
                adapter.onBindCellViewHolder(cellHolder, row, col);
            }
        }
    }

    private static LinearLayout.LayoutParams wrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
