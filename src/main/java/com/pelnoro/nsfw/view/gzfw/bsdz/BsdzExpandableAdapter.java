/*
 * Feeds an ExpandableListView from a list of BsdzSite groups, each with child BsdzSite entries
 * shown as sub-rows. Group and child views are recycled through BsdzViewHolder tags. The group
 * arrow reflects whether a group has children and whether it is expanded.
 */
package com.pelnoro.nsfw.view.gzfw.bsdz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnoro.nsfw.bj.R;

import java.util.ArrayList;

public final class BsdzExpandableAdapter extends BaseExpandableListAdapter {
 
	/**
	 * Holds BsdzSite elements. The constructor replaces this initial list with the caller's, which
	 * getGroupCount and getGroup read directly.
	 */
	ArrayList sites = new ArrayList();
	Context context;
	
	public BsdzExpandableAdapter(ArrayList sites, Context context) {
		this.sites = sites;
		this.context = context;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		BsdzSite site = (BsdzSite) sites.get(groupPosition);
		// Children are BsdzSite objects; getChildView casts them back to read the name.
		return site.children.get(childPosition);
	}
 
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// IDs are simply positions within the group or within the list.
		return childPosition;
	}
 
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		BsdzViewHolder holder = null;
		// Child and group rows use different layouts, and each holder is filled only for its own
		// layout, so a child holder has no arrow.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.bsdz_list_item_item, null);
			holder = new BsdzViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.item_title_tv);
			convertView.setTag(holder);
		}
 
		else {
			holder = (BsdzViewHolder) convertView.getTag();
		}
		 
		holder.title.setText(((BsdzSite)getChild(groupPosition, childPosition)).name);
		return convertView;
	}
 
	@Override
	public int getChildrenCount(int groupPosition) {
		return ((BsdzSite)sites.get(groupPosition)).children.size();
	}
 
	@Override
	public Object getGroup(int groupPosition) {
		return sites.get(groupPosition);
	}
 
	@Override
	public int getGroupCount() {
		return sites.size();
	}
 
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
 
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		BsdzViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.bsdz_list_item, null);
			holder = new BsdzViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.title_tv);
			holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
			convertView.setTag(holder);
		}
 
		else {
			holder = (BsdzViewHolder) convertView.getTag();
		}
		 
		// The arrow is hidden for groups without children. Otherwise it points down when the group
		// is expanded and shows the collapsed image when it is not. It is reset on each bind
		// because views are recycled.
		holder.arrow.setVisibility(View.INVISIBLE);
		if (getChildrenCount(groupPosition) > 0) {
			holder.arrow.setVisibility(View.VISIBLE);
			holder.arrow.setImageResource(R.drawable.bsdz_item_down);
			if (!isExpanded) {
				holder.arrow.setImageResource(R.drawable.bsdz_item);
			}
		}
		holder.title.setText(((BsdzSite)getGroup(groupPosition)).name);
		return convertView;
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
