/*
 * Lists sites in an expandable list. When the static list is null or empty, it parses the bsdt XML
 * resource into BsdzSite groups with optional sub-sites, which later instances reuse. Tapping a
 * child, or a group without children, opens a BsdzDetailFragment for that site; groups with
 * children expand instead.
 */
package com.pelnoro.nsfw.view.gzfw.bsdz;

import android.content.res.XmlResourceParser;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;

import com.pelnoro.nsfw.bj.R;
import com.pelnoro.nsfwlib.base.BaseActivity;
import com.pelnoro.nsfwlib.base.BaseFragment;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import wyp.library.util.Logger;
import wyp.library.util.StringUtil;

public class BsdzListFragment extends BaseFragment 
	implements OnChildClickListener, OnGroupClickListener {
	
	/**
	 * Shared across instances for the life of the process; parsing fills it only when it is null
	 * or empty.
	 */
	public static ArrayList sites;

	private static final String TAG = BsdzListFragment.class.getSimpleName();
	
	/**
	 * Returns the list's last element, or null when the list is empty or null, because the
	 * exception from get(-1) or the null access is swallowed.
	 */
	private static BsdzSite findLastSite(ArrayList list) {
		BsdzSite last = null;
		try {
			last = (BsdzSite) list.get(list.size() - 1);
		} catch (Exception e) {}
		return last;
	}
	
	@Override
	public Object createView() {
		return R.layout.bsdz_list_new_fragment;
	}

	@Override
	public void setupViews() {
		super.setTitle("办税地址");
		
		if (sites == null || sites.isEmpty()) {
			XmlResourceParser xmlParser = null;
			try {
				float density = getResources().getDisplayMetrics().density;
				Logger.log(TAG, "Density：" + density);
				xmlParser = getResources().getXml(R.xml.bsdt);
				ArrayList list = null;
				// fieldName remembers the latest non-structural tag. inSubSite says whether text
				// belongs to the newest top-level site or to that site's newest sub-site.
				int eventType = xmlParser.next();
				String fieldName = null;
				boolean inSubSite = false;
				while (eventType != XmlPullParser.END_DOCUMENT) {
					if (eventType == XmlPullParser.START_DOCUMENT) {
						list = new ArrayList();
					} else if (eventType == XmlPullParser.START_TAG) {
						// A bsdt_list tag restarts the list, a bsdt tag appends a top-level site,
						// and a subsdt tag appends a child to the last top-level site.
						if ("bsdt_list".equalsIgnoreCase(xmlParser.getName())) {
							list = new ArrayList();
						} else if ("bsdt".equalsIgnoreCase(xmlParser.getName())) {
							BsdzSite site = new BsdzSite();
							list.add(site);
							
							inSubSite = false;
						} else if ("subsdt".equalsIgnoreCase(xmlParser.getName())) {
							BsdzSite site = new BsdzSite();
							BsdzSite parent = findLastSite(list);
							parent.children.add(site);
							
							inSubSite = true;
						} else {
							fieldName = xmlParser.getName();
						}
					} else if (eventType == XmlPullParser.END_TAG) {
						
					} else if (eventType == XmlPullParser.TEXT) {
						// Text goes to the field named by the most recent field tag, since end
						// tags do not clear fieldName.
						BsdzSite site = null;
						if (!inSubSite) {
							site = findLastSite(list);
						} else {
							site = findLastSite(findLastSite(list).children);
						}
						
						if ("name".equalsIgnoreCase(fieldName)) {
							site.name = xmlParser.getText();
						} else if ("address".equalsIgnoreCase(fieldName)) {
							site.address = xmlParser.getText();
						} else if ("longitude".equalsIgnoreCase(fieldName)) {
							site.longitude = Double.parseDouble(xmlParser.getText());
						} else if ("latitude".equalsIgnoreCase(fieldName)) {
							site.latitude = Double.parseDouble(xmlParser.getText());
						} else if ("phone".equalsIgnoreCase(fieldName)) {
							// Phones come as one comma-separated string; "a,,b" yields two
							// entries, a and b, because empty parts are dropped.
							String phone = xmlParser.getText();
							if (StringUtil.isNotEmpty(phone)) {
								String[] parts = phone.split(",");
								for (String part : parts) {
									if (StringUtil.isNotEmpty(part)) {
										site.phones.add(part);
									}
								}
							}
						}
					}
					
					eventType = xmlParser.next();
				}
				
				// Set only after the whole document parses, so an XML or IO error leaves sites as
				// it was.
				sites = list;
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (xmlParser != null) {
					xmlParser.close();
				}
			}
		}
		
		BsdzExpandableAdapter adapter = new BsdzExpandableAdapter(sites, hostActivity);
		ExpandableListView listView = (ExpandableListView) super.findView(R.id.expandlistview);
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(this);
		
		// Removing the default indicator leaves the adapter's own arrow image as the only cue that
		// a group expands.
		listView.setGroupIndicator(null);
		listView.setOnGroupClickListener(this);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		BsdzSite site = (BsdzSite) sites.get(groupPosition);
		BsdzSite child = (BsdzSite) site.children.get(childPosition);
		// The child is looked up in the static list rather than through the adapter, which relies
		// on both holding the same sites.
		hostActivity.startActivity(BaseActivity.createFragmentIntent(hostActivity, new BsdzDetailFragment(child)));
		return true;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		BsdzSite site = (BsdzSite) sites.get(groupPosition);
		boolean handled = false;
		// Groups without sub-sites open the detail page directly
		if (site.children.isEmpty()) {
			hostActivity.startActivity(BaseActivity.createFragmentIntent(hostActivity, new BsdzDetailFragment(site)));
			handled = true;
		}
		// Returning false for groups with children lets the list expand or collapse them as usual.
		return handled;
	}
}
