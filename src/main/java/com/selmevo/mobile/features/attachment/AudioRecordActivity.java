/*
 * Starts recording as soon as onCreate runs and shows a single stop button as the whole screen.
 * The button and the recorder's max-duration event both end in stopRecording, which sets RESULT_OK
 * with the path only when stop succeeds, then releases the recorder, nulls it and finishes.
 * onDestroy releases any recorder that is still held.
 */
package com.selmevo.mobile.features.attachment;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selmevo.mobile.R;
import com.voipswitch.util.Logger;

import java.io.IOException;

/**
 * Records a voice message (3GP, AMR) into the extra fileSavePath for at most durationLimit
 * seconds. Stopping, by the button or the limit, finishes with the file in the extra path.
 */
public class AudioRecordActivity extends Activity implements View.OnClickListener, MediaRecorder.OnInfoListener {
    private MediaRecorder recorder;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button stop = new Button(this);
        stop.setText(R.string.audio_record_stop);
        stop.setOnClickListener(this);
        setContentView(stop);
        path = getIntent().getStringExtra("fileSavePath");
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // MediaRecorder needs this order: audio source, then output format, then encoder and
        // output file, then prepare before start.
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // The limit extra is in seconds, 30 when absent, while MediaRecorder takes milliseconds,
        // so 30 gives 30000.
        recorder.setMaxDuration(getIntent().getIntExtra("durationLimit", 30) * 1000);
        recorder.setOnInfoListener(this);
        recorder.setOutputFile(path);
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Logger.error("AudioRecordActivity: recording failed: " + e);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        stopRecording();
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) stopRecording();
    }

    private void stopRecording() {
        // The recorder is nulled after the first stop, so a click that arrives after the limit has
        // fired does nothing.
        if (recorder == null) return;
        try {
            recorder.stop();
            setResult(RESULT_OK, new Intent().putExtra("path", path));
        } catch (RuntimeException e) {
            // stop throws when no valid audio was recorded, for example when stopped right after
            // starting; no result is set then.
            Logger.error("AudioRecordActivity: nothing recorded: " + e);
        }
        recorder.release();
        recorder = null;
        finish();
    }

    @Override
    protected void onDestroy() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        super.onDestroy();
    }
}
