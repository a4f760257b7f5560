/*
 * Tests the scheduled message job under Robolectric by writing rows straight into the
 * scheduled_message table, running onStartJob directly on a built service, and reading back what
 * ShadowSmsManager recorded, what DataSource still lists and which job JobScheduler holds.
 * ScheduledMessageJob.Companion.schedule sets the job's delay from the stored messages and cancels
 * the job when none remain.
 */
package xyz.fenvaria.messenger.shared.service.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.Context;
import android.telephony.SmsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.Calendar;
import java.util.List;

import app.data.DataSource;
import app.database.DatabaseHelper;
import app.database.ScheduledMessage;

@RunWith(RobolectricTestRunner.class)
public class ScheduledMessageJobTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The recipient goes in display_name and the text in media_path, as the sent address and
     * getMediaPath asserts show; repeat_type 0 is sent once and deleted, while 2 moves on by a
     * week.
     */
    private void schedule(String to, String text, long timestamp, int repeatType) {
        ContentValues values = new ContentValues();
        values.put("display_name", to);
        values.put("media_path", text);
        values.put("mime_type", "text/plain");
        values.put("timestamp", timestamp);
        values.put("repeat_type", repeatType);
        new DatabaseHelper(context).getWritableDatabase().insert("scheduled_message", null, values);
    }

    private JobInfo pendingJob() {
        List<JobInfo> jobs = ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        // The first pending job, or null; the tests expect at most one.
        return jobs.isEmpty() ? null : jobs.get(0);
    }

    @Test
    public void dueMessageIsSentThroughSmsManagerAndRemovedAndTheNextIsScheduled() {
        long now = System.currentTimeMillis();
        schedule("5550100", "Happy birthday!", now - 60_000L, 0);
        schedule("5550199", "See you tomorrow", now + 3_600_000L, 0);

        // As the main screen starts it: the job comes due at once for the message already due.
        ScheduledMessageJob.Companion.schedule(context, null);
        assertEquals(0L, pendingJob().getMinLatencyMillis());

        // Null job parameters are enough for the work asserted here.
        Robolectric.buildService(ScheduledMessageJob.class).create().get().onStartJob(null);

        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("5550100", sent.getDestinationAddress());
        assertEquals("Happy birthday!", sent.getText());
        List<ScheduledMessage> left = DataSource.INSTANCE.getScheduledMessages(context);
        assertEquals(1, left.size());
        assertEquals("See you tomorrow", left.get(0).getMediaPath());
        long latency = pendingJob().getMinLatencyMillis();
        // The message is due at now + 3,600,000 and the job is rescheduled at some later moment,
        // so the delay is at most 3,600,000; the lower bound leaves 100 seconds for the test to
        // run.
        assertTrue(latency > 3_500_000L && latency <= 3_600_000L);
    }

    @Test
    public void dueWeeklyMessageMovesToItsNextWeekAndNothingLeftCancelsTheJob() {
        Calendar due = Calendar.getInstance();
        due.add(Calendar.MINUTE, -1);
        schedule("5550100", "Team call at ten", due.getTimeInMillis(), 2);

        Robolectric.buildService(ScheduledMessageJob.class).create().get().onStartJob(null);

        // Calendar adds a calendar week in the default time zone, so across a daylight saving
        // change this is not the old time plus 604,800,000 ms; the job must agree with it.
        due.add(Calendar.WEEK_OF_YEAR, 1);
        List<ScheduledMessage> left = DataSource.INSTANCE.getScheduledMessages(context);
        assertEquals(1, left.size());
        assertEquals(due.getTimeInMillis(), left.get(0).getTimestamp());

        DataSource.INSTANCE.deleteScheduledMessage(context, left.get(0).getId());
        ScheduledMessageJob.Companion.schedule(context, null);
        assertNull(pendingJob());
    }
}
