/*
 * Each test sets up the service with Robolectric and calls onStartJob with reflected
 * JobParameters. It then reads the finished flag on ShadowJobService before and after the main
 * looper runs its queued tasks. The first test expects the finish to be queued rather than done at
 * once, with no reschedule asked. The second expects onStopJob to drop that queued finish, so
 * idling finishes nothing.
 */
package com.telveza.hdj.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;

import com.telveza.hdj.service.JobSchedulerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowJobService;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;

/** The background job finishes through the service's handler. */
@RunWith(RobolectricTestRunner.class)
public class JobSchedulerServiceTest {

    /** JobParameters has only hidden constructors: fill one with zero values. */
    private static JobParameters params() throws Exception {
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            Class<?>[] types = c.getParameterTypes();
            // Takes the first declared constructor with two or more parameters; any parameter that
            // is not boolean, int or long is left null.
            if (types.length > 1) {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    if (types[i] == boolean.class) {
                        args[i] = false;
                    } else if (types[i] == int.class) {
                        args[i] = 0;
                    } else if (types[i] == long.class) {
                        args[i] = 0L;
                    }
                }
                c.setAccessible(true);
                return (JobParameters) c.newInstance(args);
            }
        }
        throw new AssertionError("no JobParameters constructor");
    }

    @Test
    public void startFinishesTheJobThroughTheHandler() throws Exception {
        JobSchedulerService service = Robolectric.setupService(JobSchedulerService.class);
        ShadowJobService shadow = shadowOf(service);
        assertTrue(service.onStartJob(params()));
        assertFalse(shadow.getIsJobFinished());
        ShadowLooper.idleMainLooper();
        assertTrue(shadow.getIsJobFinished());
        assertFalse(shadow.getIsRescheduleNeeded());
    }

    @Test
    public void stopDropsThePendingFinish() throws Exception {
        JobSchedulerService service = Robolectric.setupService(JobSchedulerService.class);
        service.onStartJob(params());
        // Returning false from onStopJob tells the scheduler not to reschedule the job.
        assertFalse(service.onStopJob(params()));
        ShadowLooper.idleMainLooper();
        assertFalse(shadowOf(service).getIsJobFinished());
    }
}
