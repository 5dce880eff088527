/*
 * Rebuilds a UserInfoImpl from a Parcel. Field ids 1 to 6 and 8 are read as strings and id 7 as a
 * boolean. Unknown ids are skipped, and absent fields stay null, or false for id 7.
 */
package app.user.auth;

import android.os.Parcel;
import android.os.Parcelable;

import parcels.ParcelReader;

public final class ProviderInfoCreator
  implements Parcelable.Creator<UserInfoImpl>
{
  public final UserInfoImpl createFromParcel(Parcel parcel)
  {
    int end = ParcelReader.validateHeader(parcel);
    String field8 = null;
    String field1 = null;
    String field2 = null;
    String field3 = null;
    String field4 = null;
    String field5 = null;
    boolean flag = false;
    String field6 = null;
    // Fields are accepted in any order; if an id appears twice, the later value overwrites the
    // earlier one.
    while (parcel.dataPosition() < end)
    {
      int header = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(header))
      {
      default: 
        ParcelReader.skipField(parcel, header);
        break;
      case 8: 
        field8 = ParcelReader.readString(parcel, header);
        break;
      case 7: 
        flag = ParcelReader.readBoolean(parcel, header);
        break;
      case 6: 
        field6 = ParcelReader.readString(parcel, header);
        break;
      case 5: 
        field5 = ParcelReader.readString(parcel, header);
        break;
      case 4: 
        field4 = ParcelReader.readString(parcel, header);
        break;
      case 3: 
        field3 = ParcelReader.readString(parcel, header);
        break;
      case 2: 
        field2 = ParcelReader.readString(parcel, header);
        break;
      case 1: 
        field1 = ParcelReader.readString(parcel, header);
        break;
      }
    }
    // Checks that reading stopped exactly at the end offset taken from the header before the
    // object is built.
    ParcelReader.ensureAtEnd(parcel, end);
    // Fields 3 and 5 are passed to the constructor in swapped order.
    return new UserInfoImpl(field1, field2, field5, field4, field3, field6, flag, field8);
  }
  
  public final UserInfoImpl[] newArray(int size)
  {
    return new UserInfoImpl[size];
  }
}
