/* Stand-in for Cloud Functions for Firebase (see FirebaseFunctions): a callable function, which refuses every call. */
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        return Tasks.forException(new FirebaseFunctionsException(name + ": the purchase could not be verified"));
    }
}
