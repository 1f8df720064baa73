package com.banking.components;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.banking.listeners.AccountGridListener;
import com.banking.listeners.ActionListener;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Wrapper for an {@link ActionBar} to expand access to features and expose reusable operations.
 */
public class ActionBarWrapper implements Parcelable, ActionListener
{
	/**
	 * A wrapper rebuilt from a parcel gets no activity, action bar, menu or listener list; those
	 * fields stay null.
	 */
	public static final Parcelable.Creator<ActionBarWrapper> CREATOR = new Parcelable.Creator<ActionBarWrapper>()
	{
		@Override
		public ActionBarWrapper createFromParcel(final Parcel source)
		{
			return new ActionBarWrapper(source);
		}

		@Override
		public ActionBarWrapper[] newArray(final int size)
		{
			return new ActionBarWrapper[size];
		}
	};

	/**
	 * Menu item ids; the second one is the default item changed by {@link #setDefaultItemState(int)}.
	 */
	public int idFirst = -1;

	public int idSecond = -1;

	public int idThird = -1;

	/**
	 * Stored states of menu items, keyed by item id.
	 */
	public SparseArray<ActionBarState> itemStates;

	/**
	 * List of callbacks to inform on action bar interaction.
	 */
	public List<AccountGridListener> listeners;

	/**
	 * Reference to the owning activity.
	 */
	public ActionBarActivity activity;

	/**
	 * Reference to a backwards compatible {@link android.support.v7.app.ActionBar} implementation.
	 */
	public ActionBar actionBar;

	/**
	 * Menu whose items are updated with the stored states.
	 */
	public Menu menu;

	/**
	 * The selected navigation index.
	 */
	private int selectedIndex = -1;

	/**
	 * The resource id of the action bar title.
	 */
	private int titleResId = -1;

	/**
	 * The resource id of the action bar subtitle.
	 */
	private int subtitleResId = -1;

	/**
	 * Flag indicating whether or not a home up icon is enabled for an {@link android.app.Activity}'s action bar.
	 */
	private boolean homeUpEnabled = true;

	/**
	 * Flag indicates whether or not the action bar should be visible for an {@link android.app.Activity}.
	 */
	private boolean navVisible = true;

	/**
	 * True if the selected index still has to be applied to the action bar.
	 */
	private boolean indexDirty = false;

	/**
	 * True if the action bar requires an updated name, and false otherwise.
	 */
	private boolean updatePending = true;

	/**
	 * The actual {@link java.lang.CharSequence} name to be displayed in lieu of a ref.
	 */
	private String titleText = null;

	/**
	 * Restores a wrapper from a parcel.
	 */
	public ActionBarWrapper(final Parcel source)
	{
		// Fields are read in exactly the order writeToParcel writes them: three item ids, the
		// index, the title and subtitle ids, then two flag bytes. Any change must be made on both
		// sides.
		this.idFirst = source.readInt();
		this.idSecond = source.readInt();
		this.idThird = source.readInt();
		this.selectedIndex = source.readInt();
		this.titleResId = source.readInt();
		this.subtitleResId = source.readInt();
		this.homeUpEnabled = 0x1 == source.readByte();
		this.navVisible = 0x1 == source.readByte();

		// Entry count. Each entry follows as one int key and two state bytes.
		final int len = source.readInt();

		this.itemStates = new SparseArray<ActionBarState>(len);

		for (int i = 0; i < len; ++i)
		{
			/* Key the id, a unique identifier, */

			final int key = source.readInt();

			/* And store the state based on the key. */

			final ActionBarState state = new ActionBarState(this);
			// expanded is read before visible, matching the write order.
			state.expanded = 0x1 == source.readByte();
			state.visible = 0x1 == source.readByte();

			this.itemStates.put(key, state);
		}
	}

	/**
	 * Constructs an action bar wrapper around an {@link android.support.v7.app.ActionBarActivity}'s action bar.
	 * 
	 * @param activity
	 *            the action bar activity
	 */
	public ActionBarWrapper(final ActionBarActivity activity)
	{
		this.itemStates = new SparseArray<ActionBarState>();
		this.listeners = new ArrayList<AccountGridListener>();

		this.activity = activity;

		if (null != this.activity)
		{
			// Any failure to get the action bar leaves it null. Every apply method then does
			// nothing.
			try
			{
				this.actionBar = this.activity.getSupportActionBar();
			}
			catch (final Throwable e)
			{
				this.actionBar = null;
			}
		}
	}

	/*
	 * Interface members
	 */

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel destination, final int flags)
	{
		// Mirrors the parcel constructor. Reordering one side without the other misreads every
		// later field.
		destination.writeInt(this.idFirst);
		destination.writeInt(this.idSecond);
		destination.writeInt(this.idThird);
		destination.writeInt(this.selectedIndex);
		destination.writeInt(this.titleResId);
		destination.writeInt(this.subtitleResId);
		destination.writeByte((byte) (this.homeUpEnabled ? 1 : 0));
		destination.writeByte((byte) (this.navVisible ? 1 : 0));

		// A null map is written as zero entries.
		final int len = null != this.itemStates ? this.itemStates.size() : 0;

		destination.writeInt(len);

		for (int i = 0; i < len; ++i)
		{
			/* Write the key / id, and then let the data follow. */

			destination.writeInt(this.itemStates.keyAt(i));

			final ActionBarState state = this.itemStates.valueAt(i);

			/* Write the state. */

			destination.writeByte((byte) (state.expanded ? 1 : 0));
			destination.writeByte((byte) (state.visible ? 1 : 0));
		}
	}

	/*
	 * Public methods
	 */

	/**
	 * Adds a callback to inform of action bar interaction.
	 * 
	 * @param listener
	 *            the listener
	 */
	public final void addListener(final AccountGridListener listener)
	{
		// Duplicates are ignored, so each listener is told once per event.
		if (!this.listeners.contains(listener))
		{
			this.listeners.add(listener);
		}
	}

	/**
	 * Sets the layout shown as the action bar's custom view.
	 * 
	 * @param index
	 *            the custom view layout resource id.
	 */
	public final void setSelectedIndex(final int index)
	{
		// Setting the same index again does nothing, so listeners are not told twice.
		if (this.selectedIndex != index)
		{
			this.selectedIndex = index;
			this.indexDirty = true;

			this.applyNavigation();
		}
	}

	/**
	 * 
	 * @param id The resource id of the title.
	 */
	public final void setTitleResId(final int id)
	{
		if (this.titleResId != id)
		{
			this.titleResId = id;
			// The resource id takes precedence over text in applyTitle. Clearing the text keeps
			// the stored state consistent with the choice just made.
			this.titleText = null;
			this.updatePending = true;

			this.applyTitle();		}
	}

	/**
	 * Assigns the action bar the specified title string.
	 * 
	 * @param name
	 *            the action bar title
	 */
	public final void setTitle(final String name)
	{
		// Null or empty names are ignored and the current title stays. -1 makes applyTitle use the
		// text instead of a resource.
		if (!TextUtils.isEmpty(name) && !TextUtils.equals(this.titleText, name))
		{
			this.titleText = name;
			this.titleResId = -1;
			this.updatePending = true;

			this.applyTitle();
		}
	}

	@Override
	public final void onActionSelected(int index)
	{
		// Listeners are asked in order until one returns true. The rest are skipped for that
		// action.
		boolean complete = false;

		for (final Iterator<AccountGridListener> i = this.listeners.iterator(); !complete && i.hasNext();)
		{
			final AccountGridListener listener = i.next();

			complete = listener.onActionViewItemSelected(index);
		}
	}

	/**
	 * Assigns the appropriate visibility state to the specified menu item id.
	 * 
	 * @param id
	 *            the menu item id
	 * @param visible
	 *            a boolean visible flag
	 */
	public final void setItemVisible(final int id, final boolean visible)
	{
		// In these states, expanded carries the item's visibility and visible carries its enabled
		// flag. A new entry starts with both set to the requested value.
		ActionBarState state = this.itemStates.get(id);

		/* Store the current state, or note that it's changed. */

		if (null == state)
		{
			state = new ActionBarState(this);
			state.visible = visible;

			this.itemStates.put(id, state);
		}

		state.expanded = visible;

		// Without a menu, the state is only stored.
		if (null != this.menu)
		{
			final MenuItem item;

			if (null != (item = this.menu.findItem(id)))
			{
				item.setVisible(state.expanded);
				// The enabled flag is re-read from the menu item so the stored state matches what
				// the menu shows.
				state.visible = item.isEnabled();
			}

			if (null != state.callback)
			{
				state.callback.setVisibility(state.expanded ? View.VISIBLE : View.GONE);
			}
		}
	}

	/**
	 * Assigns the appropriate enabled state to the specified menu item.
	 * 
	 * @param id
	 *            the menu item reference
	 * @param enabled
	 *            whether to enable or disable the item
	 */
	public final void setItemEnabled(final int id, final boolean enabled)
	{
		ActionBarState state = this.itemStates.get(id);

		/* Store the current state, or note that it's changed. */

		if (null == state)
		{
			state = new ActionBarState(this);
			state.expanded = enabled;

			this.itemStates.put(id, state);
		}

		state.visible = enabled;

		if (null != this.menu)
		{
			final MenuItem item;

			if (null != (item = this.menu.findItem(id)))
			{
				item.setEnabled(state.visible);
				// The visibility is re-read from the menu item so the stored state matches the
				// menu.
				state.expanded = item.isVisible();
			}

			if (null != state.callback)
			{
				state.callback.setEnabled(state.visible);
			}
		}
	}

	/**
	 * Changes the state of the default / fallback menu item.
	 * 
	 * @param state
	 *            the menu item state
	 */
	public final void setDefaultItemState(final int state)
	{
		// Visibility and enabled follow one flag. State 0 shows and enables the second item; any
		// other value hides and disables it.
		this.setItemVisible(this.idSecond, 0 == state);
		this.setItemEnabled(this.idSecond, 0 == state);
	}

	/**
	 * Sets whether the action bar is visible.
	 * 
	 * @param visible
	 *            a visible bool
	 */
	public final void setActionBarVisible(final boolean visible)
	{
		this.navVisible = visible;

		this.applyVisibility();
	}

	/**
	 * Disables the home up state and applies it to the action bar.
	 */
	public final void hideHomeUp()
	{
		this.homeUpEnabled = false;

		this.applyHomeUp();
	}

	public final void replaceUpWithDrawer()
	{
		// Looks up the platform's "up" view id at run time. 0 means the platform has none, and a
		// missing view is skipped.
		final int id = Resources.getSystem().getIdentifier("up", "id", "android");

		if (0 != id)
		{
			final ImageView view = (ImageView) this.activity.findViewById(id);

			if (null != view)
			{
				view.setImageResource(R.drawable.drawer_no_back_icon);
			}
		}
	}

	/**
	 * Assigns the custom view layout, if it has changed, and informs the listeners.
	 */
	public final void applyNavigation()
	{
		// Runs only with an action bar, a pending change and an index other than -1. Otherwise the
		// index stays pending for a later call.
		if (null != this.actionBar && this.indexDirty && -0x1 != this.selectedIndex)
		{
			this.actionBar.setCustomView(this.selectedIndex);
			this.actionBar.setDisplayShowCustomEnabled(true);

			// Listeners hear only about indexes that were actually applied to the action bar.
			this.indexDirty = false;

			for (final AccountGridListener l : this.listeners)
			{
				l.onActionItemChanged(this.selectedIndex);
			}
		}
	}

	/**
	 * Assigns the proper 'Home' behavior for an action bar.
	 */
	public final void applyHomeUp()
	{
		if (null != this.actionBar)
		{
			if (this.homeUpEnabled)
			{
				this.actionBar.setDisplayHomeAsUpEnabled(true);
			}
			else
			{
				this.actionBar.setDisplayHomeAsUpEnabled(false);
			}
		}
	}

	/**
	 * Assigns the action bar's visibility state.
	 */
	public final void applyVisibility()
	{
		if (null != this.actionBar)
		{
			this.actionBar.setDisplayHomeAsUpEnabled(this.navVisible);
			this.actionBar.setHomeButtonEnabled(this.navVisible);
		}
	}

	/**
	 * Assigns a title to an existing activity's action bar.
	 */
	public final void applyTitle()
	{
		// Runs only while a title change is pending. Without an action bar, the change stays
		// pending.
		if (null != this.actionBar && this.updatePending)
		{
			boolean nameApplied = false, subtitleApplied = false;

			// A resource id of 0 or more wins over titleText; -1 means no resource.
			if (0x0 <= this.titleResId)
			{
				this.actionBar.setTitle(this.titleResId);
				this.actionBar.setDisplayShowTitleEnabled(true);

				nameApplied = true;
			}
			else if (!TextUtils.isEmpty(this.titleText))
			{
				this.actionBar.setTitle(this.titleText);
				this.actionBar.setDisplayShowTitleEnabled(true);

				nameApplied = true;
			}

			if (this.subtitleResId >= 0) {
				this.actionBar.setSubtitle(this.subtitleResId);
				this.actionBar.setDisplayShowTitleEnabled(true);

				subtitleApplied = true;
			}

			// If neither title nor subtitle was applied, setDisplayShowTitleEnabled is called with false instead of true.
			if (!nameApplied && !subtitleApplied) {
				this.actionBar.setDisplayShowTitleEnabled(false);
			}
			
			// Cleared even when nothing was applied, so the next change is needed to run this
			// again.
			this.updatePending = false;
		}
	}
}
