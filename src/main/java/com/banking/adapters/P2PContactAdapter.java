/*
 * Keeps contact entries in a list grouped by contact category and re-sorted after each add, for a
 * sticky-header list with a section index. Every add path appends and then sorts with one shared
 * ContactComparator. The base class's add and sort notify by default, which reaches the
 * notifyDataSetChanged override that rebuilds sectionTitles from the current rows. Header ids come
 * from the category ordinal and section lookups come from sectionTitles. Each row's edit arrow
 * reports back through the public contactListener via ContactEditClickListener.
 */
package com.banking.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.banking.controller.IFSApplication;
import com.banking.listeners.ContactResultListener;
import com.banking.model.datacontainer.p2p.P2PContactCategoryEnum;
import com.banking.model.datacontainer.p2p.P2PContactEntry;
import com.banking.p2p.ContactComparator;
import com.banking.p2p.ContactConverter;
import com.banking.tab.components.FontProvider;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

public final class P2PContactAdapter extends ArrayAdapter implements SectionIndexer, StickyListHeadersAdapter {
    private Context context;
    private LayoutInflater inflater;

    /**
     * Static, so one comparator instance serves every adapter.
     */
    private static Comparator<P2PContactEntry> contactComparator = new ContactComparator();

    /**
     * One title per category, in first-seen order. It is rebuilt from the current rows in
     * notifyDataSetChanged.
     */
    private ArrayList<String> sectionTitles = new ArrayList<String>();
    /**
     * Set from outside; while it is null, edit clicks are ignored.
     */
    public ContactResultListener contactListener;

    /**
     * Target size for recent-contact photos, taken from the small profile icon drawable.
     */
    private float defaultIcon;
    /**
     * Right padding in pixels for landscape rows: 15dp for regular rows and 5dp for recent ones.
     * At a display density of 2.0 these are 30 and 10 pixels.
     */
    private int normalPadding;
    private int recentPadding;

    public P2PContactAdapter(Context context) {
        // Starts with an empty list; entries arrive through the add overrides below.
        super(context, 0);
        this.context = context;

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.defaultIcon = ContactConverter.getImageSize(this.context.getResources().getDrawable(R.drawable.p2p_profile_icon_small));

        Resources r = this.context.getResources();
        this.normalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)15, r.getDisplayMetrics());
        this.recentPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)5, r.getDisplayMetrics());
    }

    @SuppressLint("NewApi")
    @Override
    public void addAll(Collection collection) {
        // Null or empty input changes nothing and skips the sort. Before Honeycomb the bulk addAll
        // is not available, so entries are added one at a time.
        if (collection != null && collection.size() > 0) {
            if (DeviceUtils.isHoneycombOrLater()) {
                super.addAll(collection);
            } else {
                for (P2PContactEntry v : (Collection<P2PContactEntry>)collection) {
                    super.add(v);
                }
            }
            // Sorting once after the whole batch gives one sort per call rather than one per
            // entry.
            sort(contactComparator);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void addAll(Object[] array) {
        // Casting a null array yields null, which the next test turns into a no-op.
        P2PContactEntry[] contacts = (P2PContactEntry[])array;
        if (contacts != null && contacts.length > 0) {
            if (DeviceUtils.isHoneycombOrLater()) {
                super.addAll(contacts);
            } else {
                for (P2PContactEntry c : contacts) {
                    super.add(c);
                }
            }
            sort(contactComparator);
        }
    }

    @Override
    public void add(Object object) {
        P2PContactEntry contact = (P2PContactEntry)object;
        // Null entries are dropped, and each single add re-sorts the whole list.
        if (contact != null) {
            super.add(contact);
            sort(contactComparator);
        }
    }

    @Override
    public Object[] getSections() {
        return sectionTitles.toArray(new String[sectionTitles.size()]);
    }

    @Override
    public int getPositionForSection(int section) {
        // Clamps section into range, then scans rows for the first whose category title matches,
        // ignoring case, and returns 0 if none match. For example, with titles [Recent, Phone],
        // section 3 becomes 1 and returns the first phone contact's row.
        if (section >= sectionTitles.size()) {
            section = sectionTitles.size() - 1;
        } else if (section < 0) {
            section = 0;
        }

        int count = getCount();
        for (int i=0; i<count; i++) {
            P2PContactEntry entry = (P2PContactEntry)super.getItem(i);
            String compareTo = categoryTitle(entry.getCategory());
            if (sectionTitles.get(section).equalsIgnoreCase(compareTo)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Clamps position to a real row and maps its category title to its index in sectionTitles.
        if (position >= getCount()) {
            position = getCount() - 1;
        } else if (position < 0) {
            position = 0;
        }

        P2PContactEntry entry = (P2PContactEntry)super.getItem(position);
        return sectionTitles.indexOf(categoryTitle(entry.getCategory()));
    }

    @Override
    public long getHeaderId(int position) {
        P2PContactEntry entry = (P2PContactEntry)super.getItem(position);
        // All rows of one category share this id, and so share one header.
        return (long)entry.getCategory().ordinal();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        P2PContactEntry entry = (P2PContactEntry)super.getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.p2pcontact_list_header, null);
        }

        TextView textViewInfoHeader = (TextView) convertView.findViewById(R.id.contact_info_header);
        textViewInfoHeader.setText(categoryTitle(entry.getCategory()));
        // The header background drawable is read through the application's resources.
        AppUtils.setViewBackground(textViewInfoHeader, ((IFSApplication)context.getApplicationContext()).getResources().getDrawable(R.drawable.section_header_gradient_background));
        return convertView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        P2PContactEntry contact = (P2PContactEntry)super.getItem(position);
        if (contact != null) {
            // convertView is not reused; each call inflates the layout that matches the category,
            // since recent contacts and other contacts use different cells.
            if (P2PContactCategoryEnum.RECENT_CONTACT == contact.getCategory()) {
                convertView = inflater.inflate(R.layout.p2precent_list_cell, null);

                if (AppUtils.isLandscape()) {
                    convertView.setPadding(convertView.getPaddingLeft(), convertView.getPaddingTop(), recentPadding, convertView.getPaddingBottom());
                }
                // The photo is loaded from its URI and scaled to defaultIcon; when no bitmap
                // results, the image view keeps its layout default.
                if (contact.getImageUri() != null) {
                    // this will request the contact bitmap
                    Bitmap b = ContactConverter.scaleBitmap(ContactConverter.loadBitmap(context, contact.getImageUri()), defaultIcon);
                    // now if we have the bitmap use it
                    if (b != null) {
                        ImageView imageView = (ImageView) convertView.findViewById(R.id.contact_contactimage);
                        imageView.setImageBitmap(b);
                    }
                }
            } else {
                convertView = inflater.inflate(R.layout.p2pcontact_list_cell, null);

                if (AppUtils.isLandscape()) {
                    convertView.setPadding(convertView.getPaddingLeft(), convertView.getPaddingTop(), normalPadding, convertView.getPaddingBottom());
                }
            }

            // common logic for all types
            Typeface tf = FontProvider.getTypeface(13);
            TextView firstNameView = (TextView) convertView.findViewById(R.id.contact_firstname);
            TextView lastNameView = (TextView) convertView.findViewById(R.id.contact_lastname);
            TextView infoTextView = (TextView) convertView.findViewById(R.id.contact_info);
            firstNameView.setText(contact.getFirstName());
            firstNameView.setTypeface(tf);
            lastNameView.setText(contact.getLastName());
            lastNameView.setTypeface(tf);
            infoTextView.setText(contact.getContactTokenInfo());
            infoTextView.setTypeface(tf);
            ImageView editImage = (ImageView) convertView.findViewById(R.id.edit_arrow_btn);
            // A new listener is attached on each bind, tying the arrow to this row's contact.
            editImage.setOnClickListener(new ContactEditClickListener(this, contact));
        }
        // For a null entry, the incoming convertView is returned unchanged.
        return convertView;
    }

    /**
     * Maps the three listed categories to their string resources; any other category gives null,
     * which would then be stored as a null title in sectionTitles.
     */
    private static String categoryTitle(P2PContactCategoryEnum category) {
        String title = null;
        switch (category) {
            case POPMONEY_CONTACT:
                title = AppUtils.getStringResource(R.string.p2p_popmoney_contacts);
                break;
            case LOCAL_CONTACT:
                title = AppUtils.getStringResource(R.string.p2p_phone_contacts);
                break;
            case RECENT_CONTACT:
                title = AppUtils.getStringResource(R.string.p2p_recent_contacts);
                break;
        }
        return title;
    }

    /**
     * Collects the title of every category present after each change. The list is rebuilt each
     * time, so titles of categories that have become empty are dropped.
     */
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        sectionTitles.clear();
        int count = getCount();
        for (int i=0; i<count; i++) {
            P2PContactEntry contact = (P2PContactEntry)super.getItem(i);

            String category = categoryTitle(contact.getCategory());
            if (!sectionTitles.contains(category)) {
                sectionTitles.add(category);
            }
        }
    }
}
