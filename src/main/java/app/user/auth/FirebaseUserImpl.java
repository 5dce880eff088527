/*
 * Holds a user's account info (`in`), the list of per-provider UserInfoImpl entries and flags such
 * as anonymity and new-user status. It can be sent through a Parcel. C0 fills the provider lists
 * and picks a primary provider. Most profile getters (g0, m0, o0, q0, r0, u0) read from that
 * primary provider, and F0, G0 and t0 read from the account info. The account info must therefore
 * be set through I0 before those three are used. writeToParcel writes fields with ids 1 to 12, and
 * v0 computes and caches the anonymity flag.
 */
package app.user.auth;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.in;
import com.google.firebase.auth.d1_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import core.App;
import parcels.ParcelWriter;

public final class FirebaseUserImpl extends com.google.firebase.auth.y_2 {

    public static final Parcelable.Creator<FirebaseUserImpl> CREATOR = new EmptyStateModel();

    /**
     * Null until I0 or the full constructor sets it; F0 and G0 dereference it without a check.
     */
    private in accountInfo;
    private UserInfoImpl primaryProvider;
    private final String appName;
    private String userClassName;
    private List<UserInfoImpl> providerData;
    private List<String> providerIds;
    private String version;
    /**
     * Tri-state cache for v0: null means not yet computed, FALSE is final, and TRUE is recomputed
     * on each v0 call.
     */
    private Boolean anonymousCache;
    private UserMultiFactor multiFactor;
    private boolean newUser;
    private d1_2 userMetadata;
    private ProviderDataList userInfoList;

    /**
     * The app name is stored rather than the App, and A0 looks the App up again by that name; the
     * class name and version "2" are fixed defaults.
     */
    public FirebaseUserImpl(App app, List<? extends com.google.firebase.auth.q0_2> list) {
        com.google.android.gms.common.internal.j_2.j(app);
        this.appName = app.getName();
        this.userClassName = "com.google.firebase.auth.internal.DefaultFirebaseUser";
        this.version = "2";
        C0(list);
    }

    @Override
    public final App A0() {
        return App.getInstance(this.appName);
    }

    @Override
    public final com.google.firebase.auth.y_2 B0() {
        // Forcing the cache to FALSE makes v0 return false from now on without recomputing.
        markNotAnonymous();
        return this;
    }

    @Override
    public final com.google.firebase.auth.y_2 C0(List<? extends com.google.firebase.auth.q0_2> list) {
        // The list must not be empty when it has no "firebase" entry, because the fallback get(0)
        // below would then throw. Every element must be a UserInfoImpl, or the casts throw.
        com.google.android.gms.common.internal.j_2.j(list);
        this.providerData = new ArrayList(list.size());
        this.providerIds = new ArrayList(list.size());
        for (int i = 0; i < list.size(); i++) {
            com.google.firebase.auth.q0_2 userInfo = list.get(i);
            // Example: for entries [firebase, google.com], the firebase entry becomes
            // primaryProvider, providerIds becomes ["google.com"], and providerData keeps both
            // entries in input order.
            if (userInfo.g0().equals("firebase")) {
                this.primaryProvider = (UserInfoImpl) userInfo;
            } else {
                this.providerIds.add(userInfo.g0());
            }
            providerData.add((UserInfoImpl) userInfo);
        }
        if (this.primaryProvider == null) {
            // When no entry has provider id "firebase", the first entry is used as primary.
            this.primaryProvider = this.providerData.get(0);
        }
        return this;
    }


    @Override
    public final String F0() {
        return this.accountInfo.p0();
    }

    @Override
    public final String G0() {
        return this.accountInfo.s0();
    }

    @Override
    public final void I0(in accountInfo) {
        this.accountInfo = com.google.android.gms.common.internal.j_2.j(accountInfo);
    }

    @Override
    public final void J0(List<com.google.firebase.auth.f0_2> list) {
        // A null or empty list clears the stored list, so getProviderUserInfo then returns a new
        // empty list.
        if ((list == null) || (list.isEmpty())) {
            this.userInfoList = null;
        } else {
            ArrayList<com.google.firebase.auth.m0_2> providers = new ArrayList<>();
            Iterator<com.google.firebase.auth.f0_2> iterator = list.iterator();
            while (iterator.hasNext()) {
                com.google.firebase.auth.f0_2 info = iterator.next();
                // Only m0_2 entries are kept. If none match, an empty ProviderDataList is stored
                // rather than null.
                if ((info instanceof com.google.firebase.auth.m0_2)) {
                    providers.add((com.google.firebase.auth.m0_2) info);
                }
            }
            this.userInfoList = new ProviderDataList(providers);
        }
    }

    public final FirebaseUserImpl markNotAnonymous() {
        this.anonymousCache = Boolean.FALSE;
        return this;
    }

    public final List<com.google.firebase.auth.f0_2> getProviderUserInfo() {
        if (this.userInfoList != null) {
            return this.userInfoList.getUserInfoList();
        }
        // A new list is returned on each call when nothing is stored, so callers may modify the
        // result.
        return new ArrayList();
    }

    @Override
    public final String g0() {
        return this.primaryProvider.g0();
    }

    @Override
    public final String m0() {
        return this.primaryProvider.l0();
    }

    @Override
    public final String o0() {
        return this.primaryProvider.m0();
    }

    @Override
    public final com.google.firebase.auth.e0_2 p0() {
        // A new StatusType wrapping this user is built on every call.
        return new StatusType(this);
    }

    @Override
    public final String q0() {
        return this.primaryProvider.o0();
    }

    @Override
    public final Uri r0() {
        return this.primaryProvider.p0();
    }

    @Override
    public final List<? extends com.google.firebase.auth.q0_2> s0() {
        return this.providerData;
    }

    @Override
    public final String t0() {
        Map map;
        if ((this.accountInfo != null) && (this.accountInfo.p0() != null)) {
            // The value from accountInfo.p0() is decoded by a_2.a, and the tenant is read from the
            // nested "firebase" map of that result. The method returns null when there is no
            // account info, no such value, or no "firebase" map.
            map = (Map) com.google.firebase.auth.internal.a_2.a(this.accountInfo.p0()).a().get("firebase");
        } else {
            return null;
        }
        if (map != null) {
            return (String) map.get("tenant");
        }
        return null;
    }

    @Override
    public final String u0() {
        return this.primaryProvider.q0();
    }

    @Override
    public final boolean v0() {
        // Recomputes only when the cache is unset or TRUE; once FALSE, the answer stays false.
        if ((this.anonymousCache == null) || (this.anonymousCache.booleanValue())) {
            String str = "";
            if (this.accountInfo != null) {
                str = com.google.firebase.auth.internal.a_2.a(this.accountInfo.p0()).b();
            }
            // Anonymous means at most one provider entry and a b() value other than "custom".
            // Example: one entry with b() "password" gives true, while two entries give false
            // whatever b() is. Without account info, str stays "", which is not "custom".
            this.anonymousCache = Boolean.valueOf((this.providerData.size() <= 1) && ((str == null) || !str.equals("custom")));
        }
        return this.anonymousCache.booleanValue();
    }

    public final void writeToParcel(Parcel parcel, int flags) {

        // Field ids 1 to 12 written here are the keys the reading creator switches on; renumbering
        // one breaks reading of parcels written earlier.
        int start = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeParcelable(parcel, 1, this.accountInfo, flags, false);
        ParcelWriter.writeParcelable(parcel, 2, this.primaryProvider, flags, false);
        ParcelWriter.writeString(parcel, 3, this.appName, false);
        ParcelWriter.writeString(parcel, 4, this.userClassName, false);
        ParcelWriter.writeTypedList(parcel, 5, this.providerData, false);
        ParcelWriter.writeStringList(parcel, 6, this.providerIds, false);
        ParcelWriter.writeString(parcel, 7, this.version, false);
        // Writes v0()'s result rather than the raw cache, so writing a user can compute and cache
        // its anonymity flag.
        ParcelWriter.writeBooleanObject(parcel, 8, v0(), false);
        ParcelWriter.writeParcelable(parcel, 9, this.multiFactor, flags, false);
        ParcelWriter.writeBoolean(parcel, 10, this.newUser);
        ParcelWriter.writeParcelable(parcel, 11, this.userMetadata, flags, false);
        ParcelWriter.writeParcelable(parcel, 12, this.userInfoList, flags, false);
        ParcelWriter.finishHeader(parcel, start);
    }

    @Override
    public final in D0() {
        return this.accountInfo;
    }

    /**
     * Assigns every field exactly as given, with no null checks and no call to C0, so the provider
     * lists and primary provider must already agree.
     */
    FirebaseUserImpl(in accountInfo, UserInfoImpl primaryProvider, String appName, String userClassName, List<UserInfoImpl> providerData, List<String> providerIds, String version, Boolean anonymousCache, UserMultiFactor multiFactor, boolean newUser, d1_2 userMetadata, ProviderDataList userInfoList) {
        this.accountInfo = accountInfo;
        this.primaryProvider = primaryProvider;
        this.appName = appName;
        this.userClassName = userClassName;
        this.providerData = providerData;
        this.providerIds = providerIds;
        this.version = version;
        this.anonymousCache = anonymousCache;
        this.multiFactor = multiFactor;
        this.newUser = newUser;
        this.userMetadata = userMetadata;
        this.userInfoList = userInfoList;
    }

    @Override
    public final List<String> H0() {
        return this.providerIds;
    }

    public final com.google.firebase.auth.z_2 getMultiFactor() {
        return this.multiFactor;
    }

    public final d1_2 getUserMetadata() {
        return this.userMetadata;
    }

    public final FirebaseUserImpl setVersion(String version) {
        this.version = version;
        return this;
    }

    public final List<UserInfoImpl> getProviderData() {
        // Returns the stored list itself, so changes made by callers also change this user.
        return this.providerData;
    }

    public final void setUserMetadata(d1_2 userMetadata) {
        this.userMetadata = userMetadata;
    }

    public final void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public final void setMultiFactor(UserMultiFactor multiFactor) {
        this.multiFactor = multiFactor;
    }

    public final boolean isNewUser() {
        return this.newUser;
    }
}
