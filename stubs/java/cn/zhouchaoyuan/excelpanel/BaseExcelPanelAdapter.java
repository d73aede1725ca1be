/* Stand-in for the ExcelPanel library (not served by any registry): the table adapter. It stores the top (column
   header), left (row header) and major (cell) data, and ExcelPanel builds and binds its holders; setting the data
   rebuilds the panel it is attached to. T = top item, L = left item, M = cell item. */
package cn.zhouchaoyuan.excelpanel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseExcelPanelAdapter<T, L, M> {

    private final Context context;
    private List<L> leftData = new ArrayList<>();
    private List<T> topData = new ArrayList<>();
    private List<List<M>> majorData = new ArrayList<>();
    private boolean headerEnabled = true;
    private boolean footerEnabled = true;
    ExcelPanel panel;

    public BaseExcelPanelAdapter(Context context) {
        this.context = context;
    }

    public void setAllData(List<L> leftData, List<T> topData, List<List<M>> majorData) {
        this.leftData = leftData == null ? new ArrayList<L>() : leftData;
        this.topData = topData == null ? new ArrayList<T>() : topData;
        this.majorData = majorData == null ? new ArrayList<List<M>>() : majorData;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (panel != null) {
            panel.rebuild();
        }
    }

    public T getTopItem(int position) {
        return position >= 0 && position < topData.size() ? topData.get(position) : null;
    }

    public L getLeftItem(int position) {
        return position >= 0 && position < leftData.size() ? leftData.get(position) : null;
    }

    public M getMajorItem(int verticalPosition, int horizontalPosition) {
        if (verticalPosition < 0 || verticalPosition >= majorData.size()) {
            return null;
        }
        List<M> row = majorData.get(verticalPosition);
        if (row == null || horizontalPosition < 0 || horizontalPosition >= row.size()) {
            return null;
        }
        return row.get(horizontalPosition);
    }

    public void disableHeader() {
        headerEnabled = false;
    }

    public void disableFooter() {
        footerEnabled = false;
    }

    int getTopCount() {
        return topData.size();
    }

    int getLeftCount() {
        return leftData.size();
    }

    public abstract RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindCellViewHolder(RecyclerView.ViewHolder holder, int verticalPosition, int horizontalPosition);

    public abstract RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindTopViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract View onCreateTopLeftView();
}
