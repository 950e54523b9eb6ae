/*
 * Static factory that builds a d7.d_2 as a CertificateProvider, using ApiOptions.DEFAULT, which
 * has no API name, when no options are given.
 */
package gms.common.internal;

import android.content.Context;

public abstract class ClientFactory {
    public static CertificateProvider getDefaultClient(Context context) {
        return createClient(context, ApiOptions.DEFAULT);
    }

    public static CertificateProvider createClient(Context context, ApiOptions options) {
        return new d7.d_2(context, options);
    }
}
