package com.draretra.euromillions;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's job scheduler drops the work that JobIntentService.enqueueWork hands it; this one
 * keeps it, so that the tests and the launcher can run the work as the system would.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class JobSchedulerShadow extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    static final List<Object[]> ENQUEUED = new ArrayList<>();

    @Override
    @Implementation(minSdk = 26)
    public int enqueue(JobInfo job, JobWorkItem work) {
        synchronized (ENQUEUED) {
            ENQUEUED.add(new Object[] {job, work});
        }
        return super.enqueue(job, work);
    }
}
