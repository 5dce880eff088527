/*
 * Parcelable holder for a list of m0_2 provider entries that FirebaseUserImpl stores and exposes
 * as f0_2 user info.
 */
package app.user.auth;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import parcels.ParcelWriter;
import parcels.ParcelableBase;

public final class ProviderDataList extends ParcelableBase {
    public static final Parcelable.Creator<ProviderDataList> CREATOR = new ProviderDataListCreator();

    private final List<com.google.firebase.auth.m0_2> providers;

    public final List<com.google.firebase.auth.f0_2> getUserInfoList() {
        // Copies into a new list on each call, so callers can change the result without touching
        // the stored entries.
        List<com.google.firebase.auth.f0_2> userInfoList = new ArrayList();
        for (com.google.firebase.auth.m0_2 provider: providers) {
            userInfoList.add(provider);
        }
        return userInfoList;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        i = ParcelWriter.beginHeader(parcel);
        // The list goes under field id 1, which is the only id ProviderDataListCreator reads.
        ParcelWriter.writeTypedList(parcel, 1, this.providers, false);
        ParcelWriter.finishHeader(parcel, i);
    }

    ProviderDataList(List<com.google.firebase.auth.m0_2> providerInfos) {
        // Null becomes an empty list, so getUserInfoList and writeToParcel never see null.
        this.providers = providerInfos == null ? new ArrayList<>() : providerInfos;
    }
}
