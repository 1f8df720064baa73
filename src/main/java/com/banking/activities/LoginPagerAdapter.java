/*
 * Binds action bar tabs to pages of a LoginViewPager. Each addTab call creates a PageEntry, tags
 * the tab with it and appends it to pages. The pager then calls getItem, which builds the fragment
 * and registers it with the activity under the entry's position; destroyItem removes the entry and
 * unregisters it. Swiping to a page selects the matching tab and recolours the dot indicators, and
 * selecting a tab moves the pager.
 */
package com.banking.activities;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.app.ActionBar;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.components.LoginViewPager;
import com.banking.controller.BankingFragmentWithHeader;
import com.banking.controller.IFSActivityController;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;

/**
 * This class contains a collection of simple fragments and presents them as tab slots.
 */
public final class LoginPagerAdapter extends FragmentPagerAdapter implements OnPageChangeListener , ActionBar.TabListener {
	private final Context context;	
	/**
	 * List order is the pager index order; each entry's position field is the key used to register
	 * and unregister its fragment.
	 */
	final ArrayList<PageEntry> pages = new ArrayList<PageEntry>();	
	final ActionBar actionBar;
	final LoginViewPager pager;  	
	final LoginActivity activity;
	public LoginPagerAdapter(
			LoginActivity loginActivity,
			IFSActivityController ta,
			LoginViewPager vp) {
		super(ta.getSupportFragmentManager());		
		activity = loginActivity;
		context = ta;
		actionBar = ta.actionBarWrapper.actionBar;
        pager = vp;		
		// The adapter attaches itself here, and the count it reports stays zero until addTab is
		// called.
		pager.setAdapter(this);
		
        pager.setOnPageChangeListener(this);
	}   
	
    public final void addTab(ActionBar.Tab tab, Class<?> clss, int position) {
    	final PageEntry info = new PageEntry(this, clss, position);
        tab.setTag(info);
        tab.setTabListener(this);
        pages.add(info);        
        actionBar.addTab(tab);
        // Tells the pager the count has grown, so it can show the new page.
        notifyDataSetChanged();
		pager.setPagingEnabled(true);

    }
    
	@Override
	public final Fragment getItem(int position) {
        PageEntry info = pages.get(position);        
        // Arguments are always null, because PageEntry never sets them. The class must be a
        // BankingFragmentWithHeader, or the cast below throws ClassCastException.
        final Fragment fragment = android.support.v4.app.Fragment.instantiate(context, info.fragmentClass.getName(), info.arguments);
        activity.registerFragment((BankingFragmentWithHeader) fragment, info.position);
		return fragment;
	}
    
	@Override
	public final void destroyItem(ViewGroup container, int pos, Object object) {
		super.destroyItem(container, pos, object);
		final PageEntry pageEntry = pages.get(pos);
		// Removing the entry moves every later entry down one index.
		pages.remove(pos);
		activity.unregisterFragment(pageEntry.position);
	}

	@Override
    public final int getCount() {
        return pages.size();
    }
	
	@Override
	public final void onPageScrollStateChanged(int arg0) {
		// no op
	}
	
	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
		// no op
	}
	
	@Override
	public final void onPageSelected(int position) {
		actionBar.setSelectedNavigationItem(position);
		
		// tabDotsLayout must hold at least this many TextView children, or the cast or
		// setTextColor fails.
		final int pagerCount = activity.pagerAdapter.getCount();
		for(int i = 0; i < pagerCount; i++) {		
			final TextView dot = (TextView) activity.tabDotsLayout.getChildAt(i);
			// Every dot is reset to grey first, so only the selected dot stays highlighted
			// afterwards.
			dot.setTextColor(activity.getResources().getColor(R.color.android_grey));
		}
		
		// The selected dot uses the FI colour when a brand image is shown and white otherwise.
		if (activity.hasBrandImage()) {
			final TextView dot = (TextView) activity.tabDotsLayout.getChildAt(position);
			dot.setTextColor(activity.getResources().getColor(R.color.FI_Color));
		} else {
			final TextView dot = (TextView) activity.tabDotsLayout.getChildAt(position);
			dot.setTextColor(activity.getResources().getColor(R.color.white));
		}		
    }

	@Override
	public final void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		Object object = tab.getTag();
		// Matches by identity against the object tab.getTag() returns and moves the pager to that
		// index.
		for (int i = 0; i < pages.size(); i++) {
			if (pages.get(i) == object) {
				pager.setCurrentItem(i);
			}
		}
	}

	@Override
	public final void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public final void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
}
