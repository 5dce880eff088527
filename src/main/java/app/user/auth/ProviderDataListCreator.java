/*
 * Rebuilds a ProviderDataList from a Parcel by reading field id 1 as a typed list of m0_2 and
 * skipping any other field id.
 */
package app.user.auth;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import parcels.ParcelReader;

public final class ProviderDataListCreator
  implements Parcelable.Creator<ProviderDataList>
{
  public final ProviderDataList createFromParcel(Parcel parcel)
  {
    int end = ParcelReader.validateHeader(parcel);
    // Stays null when field 1 is absent; the ProviderDataList constructor then swaps in an empty
    // list.
    ArrayList providers = null;
    while (parcel.dataPosition() < end)
    {
      int header = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(header))
      {
      default: 
        ParcelReader.skipField(parcel, header);
        break;
      case 1: 
        providers = ParcelReader.readTypedList(parcel, header, com.google.firebase.auth.m0_2.CREATOR);
      }
    }
    // Confirms the read position matches the end offset recorded from the header before the object
    // is built.
    ParcelReader.ensureAtEnd(parcel, end);
    return new ProviderDataList(providers);
  }
  
  public final ProviderDataList[] newArray(int size)
  {
    return new ProviderDataList[size];
  }
}
