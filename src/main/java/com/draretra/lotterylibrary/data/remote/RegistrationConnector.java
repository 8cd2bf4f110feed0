package com.draretra.lotterylibrary.data.remote;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.draretra.lotterylibrary.R;
import com.draretra.lotterylibrary.f.d.session.SessionParams;

import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * Registers the push token of this install with the server: a form POST of the session parameters
 * to registration_url. It blocks until the server answers, so it must run off the main thread; a
 * failure is thrown.
 */
public class RegistrationConnector {

    private final Context context;

    public RegistrationConnector(Context context) {
        this.context = context;
    }

    public void register(final SessionParams sessionParams) throws InterruptedException, ExecutionException {
        String url = context.getString(R.string.registration_url);
        RequestQueue queue = Volley.newRequestQueue(context);

        RequestFuture<String> future = RequestFuture.newFuture();
        StringRequest request = new StringRequest(Request.Method.POST, url, future, future) {
            @Override
            protected Map<String, String> getParams() {
                return sessionParams.toMap();
            }
        };
        // Same policy as the update services: 4000 ms, one retry.
        request.setRetryPolicy(new DefaultRetryPolicy(4000, 1, 1));
        queue.add(request);

        // Blocks until the server answers; an error response or a timeout is thrown as an
        // ExecutionException. The queue's dispatcher threads are stopped either way.
        try {
            future.get();
        } finally {
            queue.stop();
        }
    }
}
