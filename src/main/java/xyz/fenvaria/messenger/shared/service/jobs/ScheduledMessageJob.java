/*
 * Sends due scheduled messages and keeps one pending job aimed at the next one. onStartJob sends
 * every row whose time has passed, deletes one-shot rows and moves repeating ones forward. It then
 * calls Companion.schedule, which reschedules for the earliest remaining row or cancels the job
 * when none remain. Both sendDueMessages and schedule treat the list from DataSource as ordered by
 * timestamp, earliest first.
 */
package xyz.fenvaria.messenger.shared.service.jobs;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.core.DateTimeUtils;
import app.data.DataSource;
import app.database.ScheduledMessage;
import xyz.fenvaria.messenger.shared.service.ReplyService;

/**
 * Sends the scheduled messages that are due, removes them or moves a repeating one to its next
 * time, and schedules itself for the next one.
 */
public final class ScheduledMessageJob extends JobService {
    public static final Companion Companion = new Companion();

    /**
     * One fixed id, so scheduling again replaces the pending job and cancel finds it.
     */
    private static final int JOB_ID = 3001;

    @Override
    public boolean onStartJob(JobParameters params) {
        sendDueMessages(this);
        Companion.schedule(this, null);
        // All the work ran synchronously above, so false tells JobScheduler the job is already
        // finished.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    private static void sendDueMessages(Context context) {
        long now = DateTimeUtils.INSTANCE.getCurrentTimeMillis();
        for (ScheduledMessage message : DataSource.INSTANCE.getScheduledMessages(context)) {
            if (message.getTimestamp() > now) {
                // The first row still in the future ends the pass, since every later row is later
                // still.
                break;
            }
            send(context, message);
            if (message.getRepeatType() == 0) {
                DataSource.INSTANCE.deleteScheduledMessage(context, message.getId());
            } else {
                DataSource.INSTANCE.updateScheduledMessageTimestamp(context, message.getId(),
                        nextTime(message.getTimestamp(), message.getRepeatType(), now));
            }
        }
    }

    /** Stored in the conversation of its numbers and sent as the app sends: text as SMS, media as MMS. */
    private static void send(Context context, ScheduledMessage message) {
        long conversationId = DataSource.INSTANCE.findOrCreateConversation(context, message.getDisplayName());
        // Text rows hold their text in the mediaPath field and go out as SMS. Other rows hold an
        // attachment uri and go out as an MMS with no text.
        if (message.getMimeType().startsWith("text/")) {
            ReplyService.send(context, conversationId, message.getDisplayName(), message.getMediaPath());
        } else {
            ReplyService.send(context, conversationId, message.getDisplayName(), "",
                    Collections.singletonMap(Uri.parse(message.getMediaPath()), message.getMimeType()));
        }
    }

    /** Repeat types 1 to 3 are daily, weekly and monthly, any other yearly; the first time after now. */
    private static long nextTime(long timestamp, int repeatType, long now) {
        // Adds one step at a time until the result is past now, so missed repeats are skipped
        // rather than sent. For example, a daily message due at 09:00 two days ago, checked at
        // 10:00 today, advances to yesterday 09:00, then today 09:00, and lands on tomorrow 09:00.
        int field = repeatType == 1 ? Calendar.DAY_OF_YEAR
                : repeatType == 2 ? Calendar.WEEK_OF_YEAR
                : repeatType == 3 ? Calendar.MONTH : Calendar.YEAR;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        do {
            calendar.add(field, 1);
        } while (calendar.getTimeInMillis() <= now);
        return calendar.getTimeInMillis();
    }

    public static final class Companion {
        private Companion() {
        }

        /** Runs the job at time, or, when null, at the earliest scheduled message; none cancels it. */
        public final void schedule(Context context, Long time) {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (time == null) {
                List<ScheduledMessage> messages = DataSource.INSTANCE.getScheduledMessages(context);
                if (messages.isEmpty()) {
                    scheduler.cancel(JOB_ID);
                    return;
                }
                time = messages.get(0).getTimestamp();
            }
            // Overdue times clamp to 0. Minimum latency and deadline are equal, so the job is due
            // at that moment; a time 90 s ahead gives 90000 ms for both.
            long delay = Math.max(0L, time - DateTimeUtils.INSTANCE.getCurrentTimeMillis());
            scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, ScheduledMessageJob.class))
                    .setMinimumLatency(delay)
                    .setOverrideDeadline(delay)
                    .build());
        }
    }
}
