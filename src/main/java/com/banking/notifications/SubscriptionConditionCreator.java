/*
 * Restores SubscriptionCondition subclasses from a Parcel for Android's Parcelable framework: it
 * reads a class name, loads it and calls that class's public Parcel constructor, so each subclass
 * sent this way needs one.
 */
package com.banking.notifications;

import android.os.Parcel;
import android.os.Parcelable;

import com.banking.utils.AppUtils;

import java.lang.reflect.Constructor;

final class SubscriptionConditionCreator
  implements Parcelable.Creator<SubscriptionCondition>
{
  public final SubscriptionCondition createFromParcel(Parcel in)
  {
    SubscriptionCondition result = null;

    try
    {
      // The parcel starts with the concrete class name, which is built through its Parcel constructor
      String className = in.readString();
      // The class is loaded without being initialized; a name that is not a SubscriptionCondition
      // subtype yields null.
      Class typeClass = Class.forName(className, false, SubscriptionConditionCreator.class.getClassLoader());
      if (SubscriptionCondition.class.isAssignableFrom(typeClass))
      {
        Constructor constructor = typeClass.getConstructor(new Class[] { Parcel.class });
        result = (SubscriptionCondition)constructor.newInstance(new Object[] { in });
      }
    }
    catch (Throwable thrown)
    {
      // Any failure, such as an unknown class or a missing constructor, is swallowed and yields
      // null.
      thrown.getMessage();
      AppUtils.checkLoggingEnabled();
    }

    return result;
  }

  public final SubscriptionCondition[] newArray(int size)
  {
    return new SubscriptionCondition[size];
  }
}
