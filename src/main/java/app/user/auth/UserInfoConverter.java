/*
 * Converts mn records into m0_2 user info entries, dropping records whose q0 value is empty.
 */
package app.user.auth;

import android.text.TextUtils;

import com.google.android.gms.internal.firebase_auth_api.mn;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UserInfoConverter {

    /**
     * Returns null both for a null record and for one whose q0 is null or empty. Otherwise p0, o0,
     * l0 and the checked q0 become the four constructor arguments.
     */
    public static com.google.firebase.auth.f0_2 toUserInfo(mn userInfo) {

        com.google.firebase.auth.m0_2 result = null;
        if (userInfo == null) {
            return null;
        }
        if (!TextUtils.isEmpty(userInfo.q0()))
            result = new com.google.firebase.auth.m0_2(userInfo.p0(), userInfo.o0(), userInfo.l0(),
                    com.google.android.gms.common.internal.j_2.f(userInfo.q0()));

        return result;
    }

    public static List<com.google.firebase.auth.f0_2> toUserInfoList(List<mn> list) {
        // A null or empty input gives a new empty list instead of null.
        if (list != null && !list.isEmpty()) {
            ArrayList arrayList = new ArrayList();
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                mn source = (mn) iterator.next();
                com.google.firebase.auth.f0_2 converted = toUserInfo(source);
                // Records that convert to null are dropped. Example: three records, one with an
                // empty q0, give a list of two entries.
                if (converted != null) {
                    arrayList.add(converted);
                }
            }

            return arrayList;
        } else {
            return new ArrayList();
        }
    }
}
