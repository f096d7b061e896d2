/*
 * Shows the rhyme groups as an expandable list and opens ShowYunActivity for the chosen rhyme.
 * onCreateView fills titles and items through a DatabaseManager opened and closed in that call,
 * then onActivityCreated binds an ExpandableAdapter to the same lists and passes the clicked rhyme
 * name as the "showYun" extra.
 */
package com.WeltaLix.poetassistant;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.WeltaLix.poetassistant.adapter.ExpandableAdapter;
import com.WeltaLix.poetassistant.database.DatabaseManager;
import com.WeltaLix.poetassistant.util.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 韵声览阙选择项目界面
 */
public class YunFragment extends Fragment {


	/**
	 * The fields below have no initializers, so the lists assigned here are not overwritten even
	 * though they are declared later.
	 */
	public YunFragment(){
		titles = new ArrayList<String>();
		items = new ArrayList<List<String>>();
	}

	/**
	 * 初始化标题和内容
	 */
	private void reloadData() {
		titles.clear();
		items.clear();
		// With a null cache both lists stay empty and the list shows nothing.
		if(cache != null){
			cache.loadYunGroups(titles, items);
		}
	}

	private List<String> titles;
	private List<List<String>> items;
	private DatabaseManager cache;
	private ExpandableListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Opened only for this load and closed two lines later, so the lists are a snapshot.
		cache = new DatabaseManager(getActivity());
		reloadData();
		cache.closeDatabases();

		View rootView = inflater.inflate(R.layout.fragment_yun, container, false);
		new LanguageUtil().applyBackground(rootView, getActivity());//设置背景
		return rootView;
	}

	/**
	 * 设置可展开列表，设有监听事件，点击后跳入韵的展示界面
	 * @param savedInstanceState
     */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = getView().findViewById(R.id.yunListView);
		ExpandableAdapter adapter = new ExpandableAdapter(getActivity(), titles, items);
		listView.setAdapter(adapter);

		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

				@Override
				public boolean onChildClick(ExpandableListView parent, View v,
											int groupPosition, int childPosition, long id) {
					Intent intent = new Intent(getActivity(), ShowYunActivity.class);
					// The child's text becomes the "showYun" extra that ShowYunFragment reads as
					// the rhyme name.
					intent.putExtra("showYun", items.get(groupPosition).get(childPosition));
					startActivity(intent);
					return false;

				}
			});
	}

}
