/*
 * Adapts a list of AreaBean.FilterGroup.SubCategory entries to a ListView drop-down, one text row
 * per entry. getView inflates a row only when no recycled row is offered, keeps its ViewHolder in
 * the row tag, and hands both to bindItem, which writes the name and colors the selected row.
 * setSelectedPosition stores one shared index and refreshes every row. Starting at -1, no row is
 * colored until a position is chosen.
 */
package com.example.zhiyuanzhe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.zhiyuanzhe.R;
import com.example.zhiyuanzhe.R;

import com.example.zhiyuanzhe.model.AreaBean;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * @ClassName: ListDropDownAdapter2
 * @Description: 下拉菜单的ListView适配器
 *
 */
@ModuleAnnotation("comom_home")
public class ListDropDownAdapter2 extends BaseAdapter
{
    private Context context;
    private List<AreaBean.FilterGroup.SubCategory> items;
    /**
     * Index of the highlighted row; the starting -1 means nothing is highlighted and bindItem
     * leaves colors untouched.
     */
    private int selectedPosition = -1;
    public ListDropDownAdapter2(Context context, List<AreaBean.FilterGroup.SubCategory> items) {
        this.context = context;
        this.items = items;
    }

    private void bindItem(int position, final ViewHolder holder) {
        holder.mText.setText(items.get(position).getName());
        // For selection 0, row 0 gets red text and every other row black1, each on a white
        // background; -1 skips both.
        if (selectedPosition != -1) {
            if (selectedPosition == position) {
                holder.mText.setTextColor(context.getResources().getColor(
                        R.color.red));
                holder.mText.setBackgroundResource(R.color.white);
            } else {
                holder.mText.setTextColor(context.getResources().getColor(
                        R.color.black1));
                holder.mText.setBackgroundResource(R.color.white);
            }

        }
    }

    /**
     * 设置选中的position,并通知列表刷新
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot rather than a particular entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Recycled rows already hold their ViewHolder in the tag, which avoids a new inflation and
        // view lookup.
        if (convertView != null){
            holder = (ViewHolder) convertView.getTag();
        }else {
            // A null parent means the layout root's layout parameters are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_default_drop_down, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Both new and recycled rows pass through bindItem, so stale text from a recycled row is
        // replaced.
        bindItem(position,holder);
        return convertView;
    }

    @ModuleAnnotation("comom_home")
    static class ViewHolder {
        @BindView(R.id.text)
        TextView mText;
        ViewHolder(View view){
            // Looks up mText in the row view once, when the holder is built for a newly inflated
            // row.
            ButterKnife.bind(this,view);
        }
    }

}
