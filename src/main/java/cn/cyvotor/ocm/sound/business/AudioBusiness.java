/*
 * Records microphone audio into a new file per take under one directory, through a single shared
 * instance. prepareAudio first stops any running take, creates the directory if needed, names the
 * file with a random UUID, records it as AAC in an MPEG-4 container and remembers its path. stop
 * ends recording and keeps the file, delete also removes the file, and release only forgets the
 * path. Starting and ending a take both go through stop, so at most one MediaRecorder is held at a
 * time.
 */
package cn.cyvotor.ocm.sound.business;

import android.media.MediaRecorder;

import cn.cyvotor.ocm.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * 录音：每次 prepareAudio 在 dir 下新建一个 .mp3 文件并开始录制
 */
public class AudioBusiness {

    /**
     * Created on the first getInstance call; later calls return this same object and ignore their
     * dir argument.
     */
    private static AudioBusiness mInstance;

    private final String mDir;
    /**
     * Non-null only while a take exists; stop releases it and sets it back to null.
     */
    private MediaRecorder mMediaRecorder;
    //当前录音文件，未录音时为 ""
    private String mCurrentFilePath = "";

    private AudioBusiness(String dir) {
        mDir = dir;
    }

    public static synchronized AudioBusiness getInstance(String dir) {
        // synchronized keeps two simultaneous first calls from building two instances.
        if (mInstance == null) {
            mInstance = new AudioBusiness(dir);
        }
        return mInstance;
    }

    //开始录音
    public void prepareAudio() {
        // Ends and releases any earlier recorder first, leaving its file on disk.
        stop();
        File dir = new File(mDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, UUID.randomUUID().toString() + ".mp3");
        mCurrentFilePath = file.getAbsolutePath();

        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // The setters run in the order MediaRecorder requires: audio source, then output format,
        // then encoder and output file, all before prepare.
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mMediaRecorder.setOutputFile(mCurrentFilePath);
        try {
            file.createNewFile();
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (IOException e) {
            // A failed prepare or start is only logged; mCurrentFilePath and mMediaRecorder still
            // point at the unstarted take, so a later stop or delete cleans them up.
            LogUtils.e("prepareAudio " + e.getMessage());
        }
    }

    //停止录音，文件保留
    public void stop() {
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                // stop() throws when no audio was received yet, e.g. stopped right after start
                LogUtils.e("stop " + e.getMessage());
            }
            // release runs even when stop threw, so the recorder is freed either way.
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    public String getCurrentFilePath() {
        return mCurrentFilePath;
    }

    //删除当前录音文件（重录）
    public void delete() {
        stop();
        // The empty-path check skips deletion when no take has been made.
        if (!mCurrentFilePath.equals("")) {
            new File(mCurrentFilePath).delete();
            mCurrentFilePath = "";
        }
    }

    //页面销毁时调用：停止录音，下一个页面从没有录音开始
    public void release() {
        stop();
        // The file stays on disk; only the remembered path is cleared.
        mCurrentFilePath = "";
    }
}
