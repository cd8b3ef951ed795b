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

/**
 * Groups are top-level sites and children are their sub-sites; every lookup indexes the shared
 * list directly.
 */
public final class BsdzExpandableAdapter extends BaseExpandableListAdapter {
 
	ArrayList sites = new ArrayList();
	Context context;
	
	public BsdzExpandableAdapter(ArrayList sites, Context context) {
		this.sites = sites;
		this.context = context;
	}
	
	@Override
	public Object getChild(int arg0, int arg1) {
		BsdzSite site = (BsdzSite) sites.get(arg0);
		BsdzSite biffer = (BsdzSite) site.children.get(arg1);
		return biffer;
	}
 
	@Override
	public long getChildId(int arg0, int arg1) {
		// Ids are positions within the group or list, so they stay valid only while the site list
		// does not change.
		return arg1;
	}
 
	@Override
	public View getChildView(int arg0, int arg1, boolean arg2, View arg3, ViewGroup arg4) {
		BsdzViewHolder holder = null;
		if (arg3 == null) {
			arg3 = LayoutInflater.from(context).inflate(R.layout.bsdz_list_item_item, null);
			holder = new BsdzViewHolder(this);
			holder.title = (TextView) arg3.findViewById(R.id.item_title_tv);
			arg3.setTag(holder);
		}
 
		else {
			holder = (BsdzViewHolder) arg3.getTag();
		}
		 
		holder.title.setText(((BsdzSite)getChild(arg0, arg1)).name);
		return arg3;
	}
 
	@Override
	public int getChildrenCount(int arg0) {
		return ((BsdzSite)sites.get(arg0)).children.size();
	}
 
	@Override
	public Object getGroup(int arg0) {
		return sites.get(arg0);
	}
 
	@Override
	public int getGroupCount() {
		return sites.size();
	}
 
	@Override
	public long getGroupId(int arg0) {
		return arg0;
	}
 
	@Override
	public View getGroupView(int arg0, boolean arg1, View arg2, ViewGroup arg3) {
		BsdzViewHolder holder = null;
		if (arg2 == null) {
			arg2 = LayoutInflater.from(context).inflate(R.layout.bsdz_list_item, null);
			holder = new BsdzViewHolder(this);
			holder.title = (TextView) arg2.findViewById(R.id.title_tv);
			holder.arrow = (ImageView) arg2.findViewById(R.id.arrow);
			arg2.setTag(holder);
		}
 
		else {
			holder = (BsdzViewHolder) arg2.getTag();
		}
		 
		// Reset to invisible first so a reused group row without children shows no arrow;
		// INVISIBLE keeps the arrow's space.
		holder.arrow.setVisibility(View.INVISIBLE);
		if (getChildrenCount(arg0) > 0) {
			holder.arrow.setVisibility(View.VISIBLE);
			// Expanded groups show the down arrow, and collapsed ones show the other icon.
			holder.arrow.setImageResource(R.drawable.bsdz_item_down);
			if (!arg1) {
				holder.arrow.setImageResource(R.drawable.bsdz_item);
			}
		}
		holder.title.setText(((BsdzSite)getGroup(arg0)).name);
		return arg2;
	}
 
	@Override
	public boolean hasStableIds() {
		return true;
	}
 
	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}
}
