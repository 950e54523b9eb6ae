/*
 * Holds an optional API name, set through Builder, and turns it into a Bundle that has an "api"
 * entry only when the name is not null. equals and hashCode compare that name alone. DEFAULT is
 * built without a name, so its bundle has no entries.
 */
package gms.common.internal;

import android.os.Bundle;

public class ApiOptions implements com.google.android.gms.common.api.a_2.d_2 {
    public static final ApiOptions DEFAULT;
    static {
        DEFAULT = builder().build();
    }
    private final String apiName;

    ApiOptions(String apiName, TagIds tagIds) {
        this.apiName = apiName;
    }

    public static class Builder {
        private String apiName;

        public Builder setApiName(String apiName) {
            this.apiName = apiName;
            return this;
        }

        public ApiOptions build() {
            // Passes null for the tag ids, so two built options can differ only by their name.
            return new ApiOptions(apiName, null);
        }

        Builder(BuilderKey builderKey) {
        }
    }

    public static Builder builder() {
        return new Builder(null);
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        String str = apiName;
        if (str != null) {
            bundle.putString("api", str);
        }
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ApiOptions)) {
            return false;
        }
        return ObjectUtils.equal(apiName, ((ApiOptions) obj).apiName);
    }

    @Override
    public final int hashCode() {
        return ObjectUtils.hash(apiName);
    }
}
