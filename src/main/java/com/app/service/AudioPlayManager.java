/*
 * Wraps one shared MediaPlayer in a process-wide singleton that plays a remote URL, a queue of
 * URLs or a local file, and passes player events on to registered AudioLinstener objects. play()
 * either resumes the current URL or hands a new one to playNewUrl, which resets the player and
 * prepares asynchronously; onPrepared then starts playback and reports onStartPlay. onCompletion
 * takes the next entry from urls, so a list given to play(List) plays through in order. The
 * isPlaying and isPaused flags are kept by this class itself, and release() drops the player,
 * which the play methods rebuild with initMediaPlayer.
 */
package com.app.service;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.app.activity.QiBaseActivity;
import com.app.model.RuntimeData;
import com.app.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 *AudioPlayManager 音频播放功能逻辑处理
 */

public class AudioPlayManager implements   MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {

    /**
     * Holds the URL last passed to play(), cleared when the player is released or used for a local
     * file; a repeat of that same URL resumes playback instead of restarting it.
     */
    private String audioUrl = "";
    private final String TAG="XX";


    /**
     * Listeners get onError with 1 from an IllegalStateException in playNewUrl, 2 from any failure
     * in playLocal and 3 from the player's own error callback.
     */
    public interface AudioLinstener {
        /**错误码1,网络对方地址错误，2，本地播放错误，3，播放错误*/
        void onError(int code);
        void onStartPlay(String url);
        void onCompletion();
    }

    private Context context;
    private static AudioPlayManager _instance;
    private MediaPlayer mMediaPlayer;
    private boolean isPlaying = false;
    private boolean isPaused = false;
    private QiBaseActivity currentActivity = null;
    /**
     * Stays null until the first regLinstener call, which is why every notification loop checks
     * it; being a HashSet, its iteration order is not the order of registration.
     */
    private Set<AudioLinstener> linsteners = null;
    /**
     * Pending URLs, whose head onCompletion removes and plays; play(List) replaces this with the
     * caller's own list object, so that list shrinks in place.
     */
    private List<String> urls = new ArrayList<String>();


    private AudioPlayManager(Context context) {
        this.context = context;
        initMediaPlayer();
    }

    /**
     * Creates the singleton on first use; once it exists, the context given to later calls is
     * ignored, so the first caller decides which Context setDataSource uses.
     */
    public static AudioPlayManager instance(Context context)
    {
        if(_instance==null)
        {
            _instance=new AudioPlayManager(context);
        }
        return _instance;
    }

    public static AudioPlayManager instance()
    {
        if(_instance==null)
            _instance = instance(RuntimeData.getInstance().getContext().getApplicationContext());
        return _instance;
    }


    /**
     * Adding a listener that is already present removes and re-adds it, so each listener is held
     * once and notified once per event.
     */
    public void regLinstener(AudioLinstener linstener)
    {
        if(linsteners == null)
        {
            linsteners = new HashSet<AudioLinstener>();
        }
        if(!linsteners.contains(linstener))
        {
            linsteners.add(linstener);
        }else
        {
            linsteners.remove(linstener);
            linsteners.add(linstener);
        }
    }

    public void unRegLinstener(AudioLinstener linstener)
    {
        if(linsteners != null && linstener != null)
        {
            linsteners.remove(linstener);
        }
    }

    /**
     * play, playNewUrl and playLocal call this when mMediaPlayer is null; the other methods do
     * nothing or return -1 in that case.
     */
    public void initMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnCompletionListener(this);
    }

    /**
     * Returns the live queue, not a copy, so changing it alters what onCompletion plays next.
     */
    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public String getPlayUrl() {
        return audioUrl;
    }

    /**
     * -1 covers both a released player and any exception from MediaPlayer; otherwise the result is
     * the player's position in milliseconds.
     */
    public int getCurrentPosition() {
        if (mMediaPlayer == null) {
            return -1;
        }
        int position = 0;

        try {
            position = mMediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            Logger.d(TAG, "AudioPlayManager:MediaPlayer:getCurrentPosition:" + e.toString());
            position = -1;
        }
        return position;
    }

    /**
     * Reports -1 unless playback has started. isPlaying turns true only in onPrepared, resume or
     * playLocal, so the duration is not read before preparation.
     */
    public int getDuration() {
        if (mMediaPlayer == null)  return -1;
        if(!isPlaying) return -1;

        int duration = 0;
        try {
            duration = mMediaPlayer.getDuration();
        } catch (Exception e) {
            Logger.d(TAG, "AudioPlayManager:MediaPlayer:getDuration:" + e.toString());
            duration = -1;
        }

        return duration;
    }

    /**
     * Example: for [a, b, c] the list itself becomes the queue, a is removed and played, and [b,
     * c] is left for onCompletion to take one by one. A null or empty list leaves queue and
     * playback untouched.
     */
    public void play(List<String> urls) {

        if (urls != null && urls.size() > 0) {
            this.urls = urls;
            play(urls.remove(0));
        }

    }

    public void play(String url) {

        if(TextUtils.isEmpty(url))
            return;
        if (mMediaPlayer == null) {
            initMediaPlayer();
        }
        // A repeat of the current URL calls start() on the already prepared player, so pause
        // followed by play(sameUrl) continues where it stopped.
        if (url.equals(audioUrl)) {
            resume();
        } else {
            playNewUrl(url);
        }

        // Assigned after the branch so the equals check compares against the previous URL;
        // onPrepared reports this value to listeners.
        audioUrl = url;
    }

    /**
     * Unlike release, keeps the MediaPlayer for reuse; clearing the queue also empties a list once
     * passed to play(List).
     */
    public void stop() {
        urls.clear();
        audioUrl = "";
        stopPlay();
    }

    /**
     * stopPlay returns the player to the idle state that setDataSource requires. prepareAsync
     * returns at once and playback starts only in onPrepared, so isPlaying stays false until then.
     * Only an IllegalStateException reaches listeners; the other failures are just logged.
     */
    public void playNewUrl(String url) {
        if (mMediaPlayer == null) {
            initMediaPlayer();
        }
        try {
            stopPlay();
            mMediaPlayer.setDataSource(context, Uri.parse(url));
            mMediaPlayer.prepareAsync();//prepare之后自动播音
        } catch (IllegalArgumentException e) {
            Logger.d(TAG,"AudioPlayManager:MediaPlayer IllegalArgumentException:" + e.toString());
        } catch (IllegalStateException e) {
            Logger.d(TAG,"AudioPlayManager:MediaPlayer IllegalStateException:" + e.toString());
            if (linsteners != null) {
                for (AudioLinstener linstener : linsteners) {
                    linstener.onError(1);
                }
            }
        } catch (IOException e) {
            Logger.d(TAG,"AudioPlayManager:MediaPlayer IOException:" + e.toString());
        }finally{
            Logger.e(TAG,"AudioPlayManager:mediaPlayer:播放音乐:" + url);
        }

    }

    /**
     * isPlaying is set only if start() succeeds, but isPaused is cleared either way.
     */
    public void resume() {
        if (mMediaPlayer == null) {
            return;
        }
        try {
            mMediaPlayer.start();
            isPlaying = true;
        } catch (Exception e) {
            Logger.d(TAG, "AudioPlayManager:MediaPlayer resume:" + e.toString());
        }
        isPaused=false;
    }

    /**
     * isPlaying stays true while paused, so getDuration still answers and a later completion is
     * still handled.
     */
    public void pause() {
        if (mMediaPlayer == null) {
            return;
        }
        try {
            mMediaPlayer.pause();
            isPaused = true;
        } catch (Exception e) {
            Logger.d(TAG, "AudioPlayManager:MediaPlayer pause:" + e.toString());
        }
    }

    /**
     * Afterwards getDuration and getCurrentPosition return -1 until a play method builds a fresh
     * player.
     */
    public void release() {
        audioUrl = "";
        if(mMediaPlayer != null) {
            stopPlay();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Shares the playback player, so it stops whatever is playing and clears audioUrl, prepares
     * synchronously to read the length in milliseconds, then resets again. Returns -1 if the
     * player was released, since it is not rebuilt here, or on an IOException; other exceptions
     * reach the caller.
     */
    public int getLocalDuration(String path){
        stopPlay();
        audioUrl = "";
        try {
            if (mMediaPlayer == null) {
                return -1;
            }
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepare();
        } catch (IOException e) {
            Logger.d(TAG, "AudioPlayManager:getLocalDuration:" + e.toString());
            return -1;
        }
        int duration = mMediaPlayer.getDuration();
        stopPlay();
        return duration;
    }

    /**
     * Prepares synchronously on the calling thread and starts directly, without going through
     * onStartPlay in this method. Clearing audioUrl means a later play() of the previous URL
     * reloads it instead of resuming.
     */
    public void playLocal(String path){
        audioUrl = "";
        if (mMediaPlayer == null) {
            initMediaPlayer();
        }
        try {

            stopPlay();
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            isPlaying = true;
            isPaused = false;
        } catch (Exception e) {
            Logger.d(TAG, "AudioPlayManager:playLocal:" + e.toString());
            if(linsteners != null)
            {
                for(AudioLinstener linstener : linsteners)
                {
                    linstener.onError(2);
                }
            }

        }


    }

    /**
     * reset() leaves the player idle so a new data source can be set; isPaused is left as it was.
     */
    private void stopPlay() {
        if (mMediaPlayer != null) {
            isPlaying = false;
            if(mMediaPlayer.isPlaying() || isPlaying) mMediaPlayer.stop();
            mMediaPlayer.reset();
        }
    }

    public void seekTo(int msec) {
        if (mMediaPlayer == null){
            return;
        }
        try{
            mMediaPlayer.seekTo(msec);
        } catch (Exception e) {
            Logger.d(TAG, "AudioPlayManager:seekTo:" + e.toString());
        }
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isPaused() {
        return isPaused;
    }

    /**
     * Reached after prepareAsync from playNewUrl; each listener gets the URL that play() stored.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        isPlaying = true;
        isPaused = false;
        mediaPlayer.start();
        if (linsteners != null) {
            for (AudioLinstener linstener : linsteners) {
                linstener.onStartPlay(audioUrl);
            }
        }

        if(currentActivity != null)
        {
            currentActivity.hideProgress();
        }
        Logger.e(TAG, "mediaPlayer:onPrepared");
        Logger.e(TAG, "mediaPlayer总时长:" + mediaPlayer.getDuration());


    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        Logger.e("wzc", percent+"% buffer");

    }

    /**
     * The switches only build readable names for the log; every listener then gets code 3.
     * Returning false makes MediaPlayer go on to call onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        String whatDetail = "" + what;
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                whatDetail = "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                whatDetail = "MEDIA_ERROR_SERVER_DIED";
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                whatDetail = "MEDIA_ERROR_UNKNOWN";
                break;

            case MediaPlayer.MEDIA_ERROR_IO:// -1004 (0xfffffc14)
                whatDetail = "MEDIA_ERROR_IO";
                break;

            case MediaPlayer.MEDIA_ERROR_MALFORMED:// -1007 (0xfffffc11)
                whatDetail = "MEDIA_ERROR_MALFORMED";
                break;

            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:// -110 (0xffffff92)
                whatDetail = "MEDIA_ERROR_TIMED_OUT";
                break;

            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:// -1010 (0xfffffc0e)
                whatDetail = "MEDIA_ERROR_UNSUPPORTED";
                break;

        }
        String extraDetail = "" + extra;
        switch (extra) {
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:// 800
                extraDetail = "MEDIA_INFO_BAD_INTERLEAVING";
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:// 702
                extraDetail = "MEDIA_INFO_BUFFERING_END";
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:// 701
                extraDetail = "MEDIA_INFO_METADATA_UPDATE";
                break;
            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:// 802
                extraDetail = "MEDIA_INFO_METADATA_UPDATE";
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:// 801
                extraDetail = "MEDIA_INFO_NOT_SEEKABLE";
                break;
            case MediaPlayer.MEDIA_INFO_UNKNOWN:// 1
                extraDetail = "MEDIA_INFO_UNKNOWN";
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:// 3
                extraDetail = "MEDIA_INFO_VIDEO_RENDERING_START";
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:// 700
                extraDetail = "MEDIA_INFO_VIDEO_TRACK_LAGGING";
                break;
        }
        Logger.warn(TAG, "AudioPlayManager:MediaPlayer错误:" + whatDetail + "," + extraDetail);
        if(linsteners != null)
        {
            for(AudioLinstener linstener : linsteners)
            {
                linstener.onError(3);
            }
        }
        return false;
    }

    /**
     * Handled only while isPlaying is true, so a completion after stopPlay has cleared the flag
     * notifies nobody and does not advance the queue.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (isPlaying) {
            if (linsteners != null) {
                for (AudioLinstener linstener : linsteners) {
                    linstener.onCompletion();
                }
            }
            if (urls.size() > 0) {
                play(urls.remove(0));
            }
            // Cleared after the next URL is queued for preparation; onPrepared sets it again once
            // that URL is ready.
            isPlaying = false;
        }
    }


}
