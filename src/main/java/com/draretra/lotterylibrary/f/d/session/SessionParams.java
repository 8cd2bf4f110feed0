/*
 * Gathers the old and new token, app, country and region for a session request and turns them into
 * a string map with six fixed keys, where the os entry is always "ANDROID".
 */
package com.draretra.lotterylibrary.f.d.session;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public final class SessionParams
{
    private final String oldToken;
    private final String token;
    private final String os;
    private final String country;
    private final String region;
    private final String app;

    /**
     * Arguments come as app, then country, then region, which differs from the field order, so
     * swapping two of them at a call site still compiles.
     */
    public SessionParams(final String oldToken, final String token, final String app, final String country, final String region)
    {
        this.oldToken = oldToken;
        this.token = token;
        this.os = "ANDROID";
        this.country = country;
        this.region = region;
        this.app = app;
    }

    public SessionParams(final String oldToken, final String token, final String app, final String country)
    {
        this(oldToken, token, app, country, "");
    }

    public Map<String, String> toMap()
    {
        Map<String, String> params = new HashMap<>();
        params.put("old_token", oldToken);
        params.put("token", token);
        params.put("os", os);
        params.put("country", country);
        params.put("region", region);
        params.put("app", app);
        return params;
    }
}
