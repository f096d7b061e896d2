/*
 * Backs an expandable list of plain strings: groups holds the headings and children holds, at the
 * same index, the rows under each heading. Every row is a TextView built in code by createTextView
 * rather than inflated from a layout. Group and child rows share one styling apart from text size,
 * so a recycled view only has its text replaced.
 */
package com.WeltaLix.poetassistant.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpandableAdapter extends BaseExpandableListAdapter {

    private List<String> groups;
    /**
     * Must hold one inner list per entry of groups, because getChildrenCount and getChildView
     * index it by group position; a shorter list throws IndexOutOfBoundsException when that group
     * is counted or expanded.
     */
    private List<List<String>> children;
    Map<String, Map<String, View>> viewCache = new HashMap<String, Map<String, View>>();
    private Context context;

    public ExpandableAdapter( Context context,List<String> groups,List<List<String>> children){
        this.groups=groups;
        this.children=children;
        this.context=context;
    }
     
    /**
     * Builds one full-width row whose height wraps its text; the padding is in pixels and the text
     * size in scaled pixels, 15 for child rows and 18 for headings.
     */
    private TextView createTextView(String text, boolean isChild) {
    	AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        TextView tv=new TextView(context);
        tv.setLayoutParams(layoutParams);
         // 垂直居中，靠左
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // 内边距
        tv.setPadding(80, 25, 0, 25);
        // 文字大小
        tv.setTextSize(isChild ? 15 : 18);
        tv.setText(text);
        return tv;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child's index within its group is its id, so children of different groups share the
        // ids 0, 1, 2 and so on.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
    	TextView v = null;
    	// A null convertView means there is nothing to recycle, so a fresh styled TextView is
    	// made; otherwise the recycled view is cast to TextView and only its text is swapped.
    	if (convertView == null) {
    		String text = children.get(groupPosition).get(childPosition);
            v = createTextView(text, true);
    	} else {
    		v = ((TextView) convertView);
    		v.setText(children.get(groupPosition).get(childPosition));
    	}
        return v;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
   
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
    	TextView v = null;
    	if (convertView == null) {
    		String text = groups.get(groupPosition);
            v = createTextView(text, false);

    	} else {
    		v = (TextView) convertView;
    		v.setText(groups.get(groupPosition));
    	}

        return v;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
