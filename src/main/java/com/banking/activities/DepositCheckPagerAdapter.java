/*
 * Ties action-bar tabs to a view pager on the deposit check screen, so choosing a tab moves the
 * pager and swiping the pager selects the tab. Each addTab call stores a TabInfo with a fragment
 * class and an id, and the list order is the page order. getItem builds the fragment from that
 * class and registers it with the activity under the tab id, and destroyItem unregisters it.
 * onPageSelected reports the tab id for tracking.
 */
package com.banking.activities;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.ViewGroup;

import com.banking.controller.BankingFragmentWithHeader;
import com.banking.controller.IFSActivityController;

import java.util.ArrayList;

public final class DepositCheckPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener, ActionBar.TabListener {
  final DepositCheckActivity activity;
  private final ActionBar actionBar;
  private final Context context;
  private final ViewPager viewPager;
  private final ArrayList<TabInfo> tabs = new ArrayList<>();

  public DepositCheckPagerAdapter(DepositCheckActivity depositCheckActivity, IFSActivityController controller, ViewPager pager)
  {
    super(controller.getSupportFragmentManager());
    activity = depositCheckActivity;
    context = controller;
    actionBar = controller.actionBarWrapper.actionBar;
    viewPager = pager;
    // The adapter installs itself on the pager at construction, so callers only need to add tabs.
    viewPager.setAdapter(this);
    viewPager.setOnPageChangeListener(this);
  }

  public final void addTab(ActionBar.Tab tab, Class<?> clazz, int id)
  {
    TabInfo tabinfo = new TabInfo(this, clazz, id);
    tab.setTag(tabinfo);
    tab.setTabListener(this);
    tabs.add(tabinfo);
    actionBar.addTab(tab);
    // Tells the pager the page count grew by one.
    notifyDataSetChanged();
  }

  @Override
  public final void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft)
  {
    Object obj = tab.getTag();
    // Matched by identity against the TabInfo set as the tab's tag in addTab; a tab not added
    // through addTab moves nothing.
    for (int i = 0; i < tabs.size(); i++)
    {
      if (tabs.get(i) == obj)
      {
        viewPager.setCurrentItem(i);
      }
    }
  }

  @Override
  public final void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft)
  {
  }

  @Override
  public final void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft)
  {
  }

  @Override
  public final Fragment getItem(int position)
  {
    TabInfo tabinfo = (TabInfo)tabs.get(position);
    // args is null in every TabInfo, so the fragment gets no arguments; the cast below requires
    // the class to extend BankingFragmentWithHeader.
    Fragment fragment = Fragment.instantiate(context, tabinfo.clazz.getName(), tabinfo.args);
    activity.registerFragment((BankingFragmentWithHeader)fragment, tabinfo.tabId);
    return fragment;
  }

  @Override
  public final int getCount()
  {
    return tabs.size();
  }

  @Override
  public final void onPageScrollStateChanged(int arg0)
  {
  }

  @Override
  public final void onPageScrolled(int position, float arg1, int arg2)
  {
  }

  /**
   * Positions index tabs directly, so trackTabScreen gets the selected tab's id.
   */
  @Override
  public final void onPageSelected(int position)
  {
    // Keeps the tab bar in step after a swipe; the onTabSelected call this triggers asks for the
    // position that is already current.
    actionBar.setSelectedNavigationItem(position);
	DepositCheckActivity.trackTabScreen(((TabInfo)tabs.get(position)).tabId);
  }


@Override
public final void destroyItem(ViewGroup viewgroup, int i, Object obj) {
	super.destroyItem(viewgroup, i, obj);
	// Position i maps to tabs.get(i), so the id unregistered here is the one getItem registered.
	TabInfo tabinfo = tabs.get(i);
	activity.unregisterFragment(tabinfo.tabId);
}
}
