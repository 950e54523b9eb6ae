// Stand-in for Smart Lock for Passwords' CredentialsClient (play-services-auth; the Google account
// store can't be had here). It holds only the credentials the app saved through it, per
// application, and answers a request with the one saved last.
package com.google.android.gms.auth.api.credentials;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class CredentialsClient {
    private static final Map<Context, LinkedHashMap<String, Credential>> SAVED = new WeakHashMap<>();

    private final Context app;

    CredentialsClient(Context context) {
        this.app = context.getApplicationContext();
    }

    /** Fails with SIGN_IN_REQUIRED when nothing the request asks for was saved. */
    public Task<CredentialRequestResponse> request(CredentialRequest request) {
        Credential last = null;
        synchronized (SAVED) {
            for (Credential credential : saved().values()) {
                if (request.passwordLoginSupported || credential.getPassword() == null) last = credential;
            }
        }
        if (last == null) return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        return Tasks.forResult(new CredentialRequestResponse(last));
    }

    /** Saving again under the same id replaces the credential. */
    public Task<Void> save(Credential credential) {
        synchronized (SAVED) {
            saved().remove(credential.getId());
            saved().put(credential.getId(), credential);
        }
        return Tasks.forResult(null);
    }

    /** Nothing here signs in by itself, so there is nothing to turn off. */
    public Task<Void> disableAutoSignIn() {
        return Tasks.forResult(null);
    }

    private LinkedHashMap<String, Credential> saved() {
        return SAVED.computeIfAbsent(app, a -> new LinkedHashMap<>());
    }
}
