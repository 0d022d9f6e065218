/*
 * Feeds an ExpandableListView whose groups are the strings in parentData and whose children come
 * from mList. Child lookups ignore the group position, so every group shows the same full mList as
 * its children. Group and child ids are plain positions. Each view method inflates its layout only
 * when no recycled view is given and returns the TextView found inside it.
 */
package com.cn.zendalio.cyberway11.classes.module.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.module.work.bean.ItemCategoryRootList;
import com.gzcf.YunZhuEmployee.R;

import java.util.ArrayList;
import java.util.List;

/*
 * ExpandableListView可扩张的列表，它是ListView的子类。
 * 我们可以使用ExpandableListAdapter进行管理。
 * 继承自BaseExpandableListAdapter的都行
 */
public class ListViewAdapter extends BaseExpandableListAdapter {
    /**
     * Used to obtain the LayoutInflater system service.
     */
    Context context;
    /**
     * Group titles; the group count and group text come from here.
     */
    List<String> parentData;
    /**
     * Child items shared by all groups.
     */
    ArrayList<ItemCategoryRootList.Item> mList;

    public ListViewAdapter(Context context, List<String> parentData, ArrayList<ItemCategoryRootList.Item> list) {
        this.context = context;
        this.parentData = parentData;
        this.mList=list;
    }

    /**
     * 获取一级标签内容
     */
    @Override
    public Object getGroup(int groupPosition) {
        return parentData.get(groupPosition);
    }

    /**
     * 获取一级标签的总数
     */
    @Override
    public int getGroupCount() {
        return parentData.size();
    }

    /**
     * 获取一级标签的ID
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Position doubles as id, e.g. group 2 has id 2.
        return groupPosition;
    }

    /*
     * 设置并返回一级标签
     * (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#getGroupView(int, boolean,
     * android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        TextView textView = null;
        // Inflate only without a recycled view; a given convertView is reused as is.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //设置一级标签展示内容
            convertView = inflater.inflate(R.layout.layout_parent, null);
        }
        // Looked up on every call, since no holder is cached.
        textView = (TextView) convertView.findViewById(R.id.parent_textview);
        textView.setText(parentData.get(groupPosition));
        // The TextView found in the layout is what the list receives as the group row.
        return textView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they only stay stable while parentData and mList keep their order.
        return true;
    }

    /**
     * 获取二级标签
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The group name is read, but the child is picked by childPosition alone: group 0 child 2
        // and group 3 child 2 both return mList.get(2).
        String groupName = parentData.get(groupPosition);
        ItemCategoryRootList.Item item = mList.get(childPosition);
        return item;
    }

    /**
     * 获取二级标签的ID
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /*
     * 设置二级标签
     * (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#getChildView(int, int,
     * boolean, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        TextView textView = null;
        // Child text is the item name at childPosition, whatever the group.
        ItemCategoryRootList.Item item = mList.get(childPosition);
        String childName = item.getItemName();
        // Same inflate-once rule as for group rows.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //设置二级标签展示内容
            convertView = inflater.inflate(R.layout.layout_children,
                    null);
        }
        textView = (TextView) convertView
                .findViewById(R.id.second_textview);
        textView.setText(childName);
        //设置二级标签点击事件
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });
        return textView;
    }

    /**
     * 获取二级标签的总数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group reports mList.size() children: with 3 groups and 5 items, all groups
        // expanded show 15 child rows.
        String groupName = parentData.get(groupPosition);
        return mList.size();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be selected.
        return true;
    }

}
