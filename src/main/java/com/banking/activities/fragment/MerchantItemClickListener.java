/*
 * Opens AddPayeeActivity for the merchant tapped in the search list, passing the merchant's fields
 * as intent extras. The clicked position indexes the fragment's merchantTags list directly, so
 * that list must be in the same order as the adapter's rows. Optional parts of the tag are copied
 * only when present, so the receiving activity must treat their keys as possibly absent.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.banking.activities.AddPayeeActivity;
import com.banking.utils.AppUtils;
import com.di.mobilesdk.bp.addpayee.dataobjs.IdTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.MerchantTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.MetaDataTag;

import java.util.List;

final class MerchantItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final BillPaySearchListFragment fragment;

    MerchantItemClickListener(BillPaySearchListFragment billpaysearchlistfragment)
    {
        fragment = billpaysearchlistfragment;
    }

    /**
     * The byte argument is ignored; this only forwards to the other constructor.
     */
    MerchantItemClickListener(BillPaySearchListFragment billpaysearchlistfragment, byte byte0)
    {
        this(billpaysearchlistfragment);
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // A null list or a null entry at the position makes the tap do nothing; an out-of-range
        // position still throws from get.
        if(fragment.merchantTags != null)
        {
            MerchantTag merchanttag = (MerchantTag)fragment.merchantTags.get(i);
            if(merchanttag != null)
            {
                StringBuilder stringbuilder = new StringBuilder();
                stringbuilder.append(i + 58).append(merchanttag.getName());
                AppUtils.checkLoggingEnabled();
                IdTag idtag = merchanttag.getId();
                MetaDataTag metadatatag = merchanttag.getMetaData();
                List list = merchanttag.getAlias();
                // The intent is built from the application-wide context but started from the
                // fragment.
                Intent intent = new Intent(AppUtils.getContext(), AddPayeeActivity.class);
                intent.putExtra("add_merchant_name_key", merchanttag.getName());
                intent.putExtra("add_merchant_globe_key", merchanttag.isGlobal());
                intent.putExtra("add_merchant_groupname_key", merchanttag.getGroupName());
                intent.putExtra("add_merchant_accountnumber_help_text_key", merchanttag.getAccountNumberHelpText());
                intent.putExtra("add_merchant_revision_key", merchanttag.getRevision());
                if(idtag != null)
                {
                    intent.putExtra("add_merchant_id_domain_key", idtag.getDomainId());
                    intent.putExtra("add_merchant_id_value_key", idtag.getValue());
                }
                if(metadatatag != null)
                {
                    intent.putExtra("add_merchant_created_time_key", metadatatag.getCreatedTime());
                    intent.putExtra("add_merchant_last_updated_time_key", metadatatag.getLastUpdatedTime());
                }
                // An empty alias list is treated like null, so the alias key is set only when
                // there is at least one alias; two aliases become a String array of length 2.
                if(list != null && list.size() > 0)
                {
                    String as[] = new String[list.size()];
                    // Copying into a String array requires every alias element to be a String,
                    // otherwise toArray throws ArrayStoreException.
                    list.toArray(as);
                    intent.putExtra("add_merchant_alias_key", as);
                }
                fragment.startActivity(intent);
            }
        }
    }
}
