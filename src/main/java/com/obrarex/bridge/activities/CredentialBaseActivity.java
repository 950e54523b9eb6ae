package com.obrarex.bridge.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Patterns;

import androidx.appcompat.app.AppCompatActivity;

import app.bridge.PrefKeys;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * Base of the screens that read or keep the user's sign-in (login, register, settings): the Smart
 * Lock credentials client and the email check their forms share.
 */
public abstract class CredentialBaseActivity extends AppCompatActivity {
    public interface CredentialCallback {
        void onCredentialResult(Credential credential);
    }

    protected CredentialsClient credentialsClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        credentialsClient = Credentials.getClient(this);
    }

    /**
     * A saved email and password go to the callback; with none saved nothing happens.
     */
    protected void readCredentials(Activity activity, CredentialCallback callback) {
        CredentialRequest request = new CredentialRequest.Builder().setPasswordLoginSupported(true).build();
        credentialsClient.request(request)
                .addOnSuccessListener(activity, response -> callback.onCredentialResult(response.getCredential()));
    }

    /**
     * Keeps the password for the login form and offers the pair to Smart Lock; onDone runs once
     * Smart Lock has answered, whether it saved them or not.
     */
    protected void saveCredentials(String email, String password, Runnable onDone) {
        Prefs.putString(PrefKeys.passwordKey, password);
        Credential credential = new Credential.Builder(email).setPassword(password).build();
        credentialsClient.save(credential).addOnCompleteListener(this, task -> onDone.run());
    }

    protected boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
