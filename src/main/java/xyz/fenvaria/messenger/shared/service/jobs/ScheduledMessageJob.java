package xyz.fenvaria.messenger.shared.service.jobs;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.telephony.SmsManager;
import android.util.Log;

import java.util.Calendar;
import java.util.List;

import app.core.DateTimeUtils;
import app.data.DataSource;
import app.database.WallpaperRef;

/**
 * Sends the scheduled messages that are due, removes them or moves a repeating one to its next
 * time, and schedules itself for the next one.
 */
public final class ScheduledMessageJob extends JobService {
    public static final Companion Companion = new Companion();

    private static final int JOB_ID = 3001;

    @Override
    public boolean onStartJob(JobParameters params) {
        sendDueMessages(this);
        Companion.schedule(this, null);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    private static void sendDueMessages(Context context) {
        long now = DateTimeUtils.INSTANCE.getCurrentTimeMillis();
        for (WallpaperRef message : DataSource.INSTANCE.getScheduledMessages(context)) {
            if (message.getTimestamp() > now) {
                break;
            }
            send(message);
            if (message.getRepeatType() == 0) {
                DataSource.INSTANCE.deleteScheduledMessage(context, message.getId());
            } else {
                DataSource.INSTANCE.updateScheduledMessageTimestamp(context, message.getId(),
                        nextTime(message.getTimestamp(), message.getRepeatType(), now));
            }
        }
    }

    /** Text goes to each number as SMS; media needs MMS, which SmsManager does not build from a uri. */
    private static void send(WallpaperRef message) {
        if (message.getMimeType() == null || !message.getMimeType().startsWith("text/")) {
            Log.w("ScheduledMessageJob", "Not sent, no MMS: " + message.getMimeType());
            return;
        }
        SmsManager smsManager = SmsManager.getDefault();
        for (String number : message.getDisplayName().split(",")) {
            smsManager.sendTextMessage(number.trim(), null, message.getMediaPath(), null, null);
        }
    }

    /** Repeat types 1 to 3 are daily, weekly and monthly, any other yearly; the first time after now. */
    private static long nextTime(long timestamp, int repeatType, long now) {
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
                List<WallpaperRef> messages = DataSource.INSTANCE.getScheduledMessages(context);
                if (messages.isEmpty()) {
                    scheduler.cancel(JOB_ID);
                    return;
                }
                time = messages.get(0).getTimestamp();
            }
            long delay = Math.max(0L, time - DateTimeUtils.INSTANCE.getCurrentTimeMillis());
            scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, ScheduledMessageJob.class))
                    .setMinimumLatency(delay)
                    .setOverrideDeadline(delay)
                    .build());
        }

        // Default-argument bridge: bit 2 leaves the time to the earliest scheduled message.
        public static void schedule$default(Companion companion, Context context, Long time, int mask, Object marker) {
            if ((mask & 2) != 0) {
                time = null;
            }
            companion.schedule(context, time);
        }
    }
}
