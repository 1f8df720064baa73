/*
 * Rebuilds SubscriptionLink objects through their Parcel constructor and makes typed arrays for
 * the Parcelable framework.
 */
package com.banking.notifications;

import android.os.Parcel;
import android.os.Parcelable;

final class SubscriptionLinkCreator
  implements Parcelable.Creator<SubscriptionLink>
{
  public final SubscriptionLink createFromParcel(Parcel parcel)
  {
    return new SubscriptionLink(parcel);
  }

  public final SubscriptionLink[] newArray(int i)
  {
    return new SubscriptionLink[i];
  }
}
