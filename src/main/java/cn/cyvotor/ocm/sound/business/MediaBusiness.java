/*
 * Plays one sound at a time through a single static MediaPlayer shared by all callers. playSound
 * resets the player, or creates it on first use, sets the completion callback and source, and
 * prepares synchronously before starting. pause, resume and isPause track a paused flag beside the
 * player, and release frees the player so the next playSound builds a fresh one.
 */
package cn.cyvotor.ocm.sound.business;

import android.content.Context;
import android.media.MediaPlayer;

import cn.cyvotor.ocm.utils.LogUtils;

import java.io.IOException;

/**
 * 语音播放，全局一个 MediaPlayer。playSound 返回时已经开始播放。
 */
public class MediaBusiness {

    private static MediaPlayer mMediaPlayer;
    /**
     * True only between a pause and the next resume, playSound or release.
     */
    private static boolean isPause;

    //path 为本地文件路径或 url，从头播放
    public static void playSound(Context context, String path, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            // reset returns a used player to its idle state so a new data source can be set.
            mMediaPlayer.reset();
        }
        isPause = false;
        try {
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(path);
            // prepare blocks until the source is ready, which is why playback has already begun
            // when playSound returns.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IOException e) {
            LogUtils.e("playSound " + e.getMessage());
        }
    }

    //也会在子线程里轮询
    public static boolean isPlaying() {
        // The field is read once into a local so the null check and isPlaying act on the same
        // object.
        MediaPlayer player = mMediaPlayer;
        return player != null && player.isPlaying();
    }

    public static boolean isPause() {
        return isPause;
    }

    public static void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    public static void resume() {
        // Resumes only a pause made by pause(); a finished or never-started track is not
        // restarted.
        if (mMediaPlayer != null && isPause) {
            mMediaPlayer.start();
            isPause = false;
        }
    }

    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        isPause = false;
    }
}
