package com.zennorel.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/** A POST request that sends its parameters as form fields (an unset value as empty) and answers with the body as text. */
public class FormRequest extends StringRequest {
    public final Map<String, String> params;

    public FormRequest(String url, Map<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        params.replaceAll((key, value) -> value == null ? "" : value);
        return params;
    }
}
