// Stand-in for Smart Lock for Passwords' CredentialRequest (see CredentialsClient).
package com.google.android.gms.auth.api.credentials;

public final class CredentialRequest {
    final boolean passwordLoginSupported;

    private CredentialRequest(boolean passwordLoginSupported) {
        this.passwordLoginSupported = passwordLoginSupported;
    }

    public static final class Builder {
        private boolean passwordLoginSupported;

        public Builder setPasswordLoginSupported(boolean passwordLoginSupported) {
            this.passwordLoginSupported = passwordLoginSupported;
            return this;
        }

        /**
         * Builds with no sign-in method at all, where the library's build() throws.
         */
        public CredentialRequest build() {
            return new CredentialRequest(passwordLoginSupported);
        }
    }
}
