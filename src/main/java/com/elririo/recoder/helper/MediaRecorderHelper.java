/*
 * Records microphone audio as AMR-NB into uniquely named files under the default audio directory
 * and reports through a caller-supplied Handler. startRecorder creates the file, configures and
 * starts a MediaRecorder, acquires a screen-dim wake lock and schedules a self-reposting amplitude
 * task. stopRecorder, resetRecorder and releaseRecorder undo this: they cancel the amplitude task
 * and schedule a delayed wake-lock release. Recorder info and error events are forwarded to the
 * Handler, with what and extra as arg1 and arg2. mIsRecording guards the stop and reset paths, so
 * calling them while idle does nothing.
 */
package com.elririo.recoder.helper;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

import org.belveto.framework.controller.util.imp.UniqueStrCreator;

public class MediaRecorderHelper {

    private static final String TAG = "MediaRecorderHelper";

    /**
     * Interval between amplitude reports, in milliseconds.
     */
    private static final int AMPLITUDE_COLLECT_DURATION = 250;

    /**
     * This is the constant used to calculate dB value from amplitude.
     */
    private static final double AMPLITUDE_REFERENCE_POWER = 200.0;


    /**
     * Handler Message: The event of reporting the amplitude of last
     * {@link #AMPLITUDE_COLLECT_DURATION} ms.
     */
    public static final int MSG_AMPLITUDE_REPORT = 1;

    /**
     * Handler Message: The {@link MediaRecorder} reported information.
     */
    public static final int MSG_MEDIA_RECORDER_INFO = 2;

    /**
     * Handler Message: The {@link MediaRecorder} encountered an error.
     */
    public static final int MSG_MEDIA_RECORDER_ERROR = 3;

    /**
     * Target of every MSG_* message and the queue on which the amplitude and wake-lock tasks run;
     * it must be non-null for startRecorder and the stop and reset paths.
     */
    private final Handler mHandler;

    /**
     * Root directory for audio recording.
     */
    private final File mAudioDir;


    /**
     * Wake lock for audio recording.
     */
    private final PowerManager.WakeLock mWakeLock;

    private MediaRecorder mRecorder;

    /**
     * True only between a successful start and the next stop or reset.
     */
    private boolean mIsRecording;

    /**
     * Passed to setMaxDuration; reaching it raises a max-duration info event, which stops
     * recording.
     */
    private final int mMaxDurationMs;

    /**
     * This is the start timestamp of the audio recording.
     */
    private long mStartTime;

    /**
     * The audio file that is currently being recorded.
     */
    private File mCurrentAudioFile;

    /**
     * Delay in milliseconds before <code>mWakeLockReleaseTask</code> runs.
     */
    private static final int WAKE_LOCK_HANGTIME = 2000;

    /**
     * Wake lock release task.
     */
    private final Runnable mWakeLockReleaseTask = new Runnable() {
        @Override
        public void run() {
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
    };

    private final Runnable mAmplitudeReportTask = new Runnable() {
        @Override
        public void run() {
            // The task stops rescheduling itself once mRecorder is null, and the stop and reset
            // paths also remove it from the handler.
            if (mHandler != null && mRecorder != null) {
                final int amplitude = mRecorder.getMaxAmplitude();
                // Natural-log scale with a floor of 0. Amplitude 2000 gives 20*ln(10) ≈ 46, while
                // any amplitude up to 200 gives ln(1) = 0. The division is floating point because
                // the reference is a double.
                final int decibels = (int) (20 * Math.log(Math.max(1, amplitude / AMPLITUDE_REFERENCE_POWER)));
                // arg1 carries the dB value and arg2 the raw maximum amplitude since the previous
                // call.
                mHandler.obtainMessage(MSG_AMPLITUDE_REPORT, decibels,
                        amplitude).sendToTarget();
                mHandler.postDelayed(this, AMPLITUDE_COLLECT_DURATION);
            }
        }
    };

    public MediaRecorderHelper(Context context, Handler handler, int maxDurationMs) {
        mHandler = handler;

        // Ignored error if the directory exists.
        mAudioDir = new File(SDCardStoragePath.DEFAULT_AUDIO_PATH);
        // The mkdirs result is not checked; isAudioRecordingValid reports whether the directory
        // really exists.
        mAudioDir.mkdirs();

        mMaxDurationMs = maxDurationMs;

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // SCREEN_DIM_WAKE_LOCK keeps the screen on at low brightness while recording.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
                TAG);
    }

    public boolean isAudioRecordingValid() {
        return mAudioDir.isDirectory();
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    public long getStartTime() {
        return mStartTime;
    }

    /**
     * Before any start, mStartTime is 0, so this returns the time since boot; after a stop it
     * keeps growing from the old start.
     */
    public long getElapsedTimeFromStart() {
        return SystemClock.elapsedRealtime() - mStartTime;
    }

    /**
     * Creates a new AMR file in the audio directory and starts recording into it.
     *
     * @return true if the process is started successfully, otherwise false.
     */
    public boolean startRecorder() {

        File audioFile = null;
        try {
            // Creates an empty file under a fresh unique name; if this throws, nothing has been
            // started.
            audioFile = createAmrFile(mAudioDir);
        } catch (IOException e) {
            return false;
        }

        try {
            // A recorder left over from an earlier failed start is reused after reset; the stop,
            // reset and release paths set it to null.
            if (mRecorder == null) {
                mRecorder = new MediaRecorder();
            } else {
                mRecorder.reset();
            }
        } catch (RuntimeException e) {
            // Each failure after the file exists deletes it, so a false return leaves no empty
            // file behind.
            audioFile.delete();
            return false;
        }
        // Set audio source,format,file and encoder
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setOutputFile(audioFile.getAbsolutePath());
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // This is the maximum duration of audio recording.
        mRecorder.setMaxDuration(mMaxDurationMs);

        mRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {

            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                // Unknown, max-duration and max-file-size infos stop recording before the event is
                // forwarded, so the handler gets the message with recording already ended.
                switch (what) {
                    case MediaRecorder.MEDIA_RECORDER_INFO_UNKNOWN:
                    case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
                    case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
                        stopRecorder();
                        break;
                }

                mHandler.obtainMessage(MSG_MEDIA_RECORDER_INFO, what,
                        extra).sendToTarget();
            }
        });

        mRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {

            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                // An unknown error discards the recording and its file. A dead media server goes
                // through releaseRecorder, which also resets. Other codes only forward the
                // message.
                switch (what) {
                    case MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN:
                        // A recording error occurred.
                        resetRecorder();
                        break;
                    case MediaRecorder.MEDIA_ERROR_SERVER_DIED:
                        // The media server died; the recorder must be released.
                        releaseRecorder();
                        break;
                    default:
                        break;
                }

                mHandler.obtainMessage(MSG_MEDIA_RECORDER_ERROR, what,
                        extra).sendToTarget();
            }
        });

        // The empty file is deleted before prepare; the output path stays set, and the recorder
        // writes the audio file there itself.
        audioFile.delete();
        try {
            mRecorder.prepare();
        } catch (IllegalStateException e) {
            audioFile.delete();
            return false;
        } catch (IOException e) {
            audioFile.delete();
            return false;
        }
        try {
            mRecorder.start();
        } catch (RuntimeException e) {
            audioFile.delete();
            return false;
        }
        // State is set only after start succeeds, so a failed start leaves mIsRecording false and
        // stop or reset will ignore it. mRecorder may still be non-null until releaseRecorder
        // runs.
        mIsRecording = true;
        mStartTime = SystemClock.elapsedRealtime();
        mCurrentAudioFile = audioFile;

        // The wake lock stays held until the delayed release after a stop or reset; the first
        // amplitude report follows 250 ms later.
        mWakeLock.acquire();
        mHandler.postDelayed(mAmplitudeReportTask, AMPLITUDE_COLLECT_DURATION);
        return true;
    }

    public boolean stopRecorder() {
        boolean result = true;

        if (mIsRecording) {
            // Stop reporting amplitude before stopping the recorder.
            mHandler.removeCallbacks(mAmplitudeReportTask);
            try {
                // A failed stop deletes the file and returns false, but mCurrentAudioFile still
                // refers to it.
                mRecorder.stop();
            } catch (Exception e) {
                // The recording failed to stop; discard the file.
                mCurrentAudioFile.delete();
                result = false;
            }

            try {
                mRecorder.release();
            } catch (Exception e) {
                // Do nothing.
            }

            // After a stop the recorder is always discarded and the next start builds a new one;
            // the finished file stays available through getCurrentRecordingFile.
            mRecorder = null;
            releaseWakeLockDelayed();
            mIsRecording = false;

            return result;
        }

        // Stopping while idle reports success without doing anything.
        return result;
    }

    /**
     * Reset recorder when an error occurs.
     */
    public void resetRecorder() {
        // Unlike stopRecorder, this always deletes the file and clears mCurrentAudioFile.
        if (mIsRecording) {
            mHandler.removeCallbacks(mAmplitudeReportTask);
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
            releaseWakeLockDelayed();
            mIsRecording = false;
            mCurrentAudioFile.delete();
            mCurrentAudioFile = null;
        }
    }

    public void releaseRecorder() {
        // resetRecorder handles an active recording. The extra release covers a recorder left by a
        // failed start. The file reference is cleared even after a successful stop, but that file
        // is not deleted.
        resetRecorder();
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        mCurrentAudioFile = null;
    }

    private void releaseWakeLockDelayed() {
        // Removing any pending task first leaves at most one release scheduled, 2000 ms after the
        // latest stop or reset.
        mHandler.removeCallbacks(mWakeLockReleaseTask);
        mHandler.postDelayed(mWakeLockReleaseTask, WAKE_LOCK_HANGTIME);
    }

    public File getCurrentRecordingFile() {
        return mCurrentAudioFile;
    }

	public static File createAmrFile(File dir) throws IOException {
		String suffix = "amr";
		return createFile(dir, suffix);
	}

	public static File createFile(File dir, String suffix) throws IOException {
		dir.mkdirs();
		// The directory is made if needed, and the file is named dir/unique string.suffix, so
		// suffix amr gives an .amr file; the createNewFile result is not checked.
		String name = UniqueStrCreator.createUniqueString('R') + "." + suffix;
		File result = new File(dir.getAbsolutePath() + "/" + name);
		result.createNewFile();
		return result;
	}
}
