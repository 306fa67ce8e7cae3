/*
 * Records audio with a circular progress ring and a timer, plays the recording back, and lets the
 * user discard it and record again. Time is counted in 200 ms ticks, so five ticks make one
 * second, and `mTime/5` is the length in seconds. A recording thread and a playback thread each
 * sleep in 200 ms steps, update the shared counters and post message codes to `mHandler`, which
 * changes the views on the thread that created the view. Recording starts through `checkPerm` or
 * the permission callbacks, and `recordFinish` depends on the audio manager that `startRecord`
 * sets.
 */
package cn.cyvotor.ocm.custom;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyvotor.ocm.R;
import cn.cyvotor.ocm.sound.business.AudioBusiness;
import cn.cyvotor.ocm.sound.business.MediaBusiness;
import cn.cyvotor.ocm.sound.utils.CircleProgressBar;
import cn.cyvotor.ocm.sound.utils.DensityUtil;
import cn.cyvotor.ocm.utils.CommonUtils;
import cn.cyvotor.ocm.utils.LogUtils;
import cn.cyvotor.ocm.view.bean.UploadInfo;
import cn.cyvotor.ocm.view.bean.UserManager;

import io.reactivex.annotations.NonNull;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SoundView extends ConstraintLayout implements AudioManager.OnAudioFocusChangeListener, View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Request code used both for the microphone permission request and for the settings dialog
     * shown after a permanent denial.
     */
    public static final int CODE_RECORD = 100;

    private Context context;

    TextView idTvAnswer, idTvRecordZy, idTvRestartRecord,idTvTryListen,idTvTime,idTvSecond,idTvSend;

    ImageView idBtStartLuyin;

    CircleProgressBar idCpb;

    /**
     * Recording progress in seconds: 0.2 is added per tick, matching the ring maximum of `maxTime`
     * set in `startRecord`.
     */
    private float progress;
    /**
     * Playback progress in seconds, advanced the same way by the playback thread.
     */
    private float listenerProgress;

    private String dir;

    private AudioBusiness mAudioManage;

    public boolean isRecording = false;
    public boolean isListening = false;

    /**
     * Recording length in ticks, so 60 means 12 seconds. It is also used as the playback limit.
     */
    private int mTime;
    /**
     * Playback ticks elapsed since playback started.
     */
    private int stime;

    private Thread recordThread;
    private Thread tryListenThread;
    private AudioManager am;

    FrameLayout idFlRecord;
    LinearLayout idLlTime,tryLl,restartLl;
    ConstraintLayout clSound;
    /**
     * Recording limit in seconds, compared against `mTime/5`.
     */
    private int maxTime = 300;
    /**
     * When non-empty, playback uses this path instead of the recorder's current file.
     */
    private String soundPath="";
    private boolean isRestart=false;

    public SoundView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }
    public void onPause(){
        if (am!=null) {
            am.abandonAudioFocus(this);
        }
        if (MediaBusiness.isPlaying()){
            MediaBusiness.pause();
        }
    }
    /**
     * Restores the finished state for an existing recording. `time` is in seconds and is stored as
     * ticks, so 12 becomes 60.
     */
    public void isHaveSound(int time,String path){
        mTime=time*5;
        soundPath=path;
        isRecording=false;
        isListening=false;
        idTvRecordZy.setText("录音完成");
        idTvTime.setText( CommonUtils.formatTime(mTime/5));
        idBtStartLuyin.setVisibility(GONE);
        idCpb.setVisibility(View.VISIBLE);
        idTvRecordZy.setText("录音完成");
        isShowView(View.VISIBLE,tryLl,restartLl);
    }
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_sound, this);
        idTvAnswer = findViewById(R.id.id_tv_answer);
        idTvTryListen = findViewById(R.id.id_tv_try_listen);
        idBtStartLuyin = findViewById(R.id.id_bt_start_luyin);
        idCpb = findViewById(R.id.id_cpb);
        idTvTime = findViewById(R.id.id_tv_time);
        idTvSecond=findViewById(R.id.id_tv_second);
        idLlTime=findViewById(R.id.id_ll_time);
        idFlRecord = findViewById(R.id.id_fl_record);
        idTvRecordZy=findViewById(R.id.id_tv_record_zy);
        idTvRestartRecord=findViewById(R.id.id_tv_restart_record);
        clSound=findViewById(R.id.cl_sound);
        tryLl=findViewById(R.id.try_ll);
        restartLl=findViewById(R.id.restart_ll);

        idBtStartLuyin.setOnClickListener(this);
        idCpb.setOnClickListener(this);
        tryLl.setOnClickListener(this);
        restartLl.setOnClickListener(this);

        // Uses internal cache when external storage is removable or not mounted. Otherwise it
        // uses the external cache.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || Environment.isExternalStorageRemovable()) {
            dir = context.getCacheDir().getAbsolutePath();
        } else {
            dir = context.getExternalCacheDir().getAbsolutePath();
        }
        // The recorder instance is created with the chosen cache directory.
        mAudioManage=AudioBusiness.getInstance(dir);
    }

    /**
     * Confirming runs `restartRecord`, which deletes the current recording; closing changes
     * nothing.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提醒?");
        builder.setMessage("你确定要重录吗?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                restartRecord();
                dialogInterface.dismiss();
            }
        });

        /**
         为AlertDialog添加取消的按钮，监听是一样的
         */
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        /**
         最后将这个AlertDialog创建并且显示
         */
        builder.show();
    }

    private void checkPerm() {
        String[] perms = {Manifest.permission.RECORD_AUDIO};
        // The context must be an `Activity` for the request. The result reaches this view only if
        // `onRequestPermissionsResult` is called on it.
        if (EasyPermissions.hasPermissions(context, perms)) {
            startRecord();
        } else {
            EasyPermissions.requestPermissions((Activity) context, "录音需要音频权限", CODE_RECORD, perms);
        }
    }

    public void startRecord() {
        idCpb.setMaxProgressWidth(0);
        idCpb.setFirstProgressWidth(2);
        // The ring maximum is set in seconds, so `progress` fills it over the 300-second limit.
        idCpb.setMaxProgress(maxTime);
        idCpb.setCanDisplayDot(false);//设置是否显示圈圈
        idCpb.setFirstProgressColor(ContextCompat.getColor(context,R.color.color_white));

        am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, max, AudioManager.FLAG_PLAY_SOUND);
        int p = am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        // Without transient focus, nothing is recorded; the ring styling above has already been
        // applied.
        if (p != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return;
        }
        am.unregisterMediaButtonEventReceiver(new ComponentName(context, context.getPackageName()));
        // `mTime` and `progress` are not reset here; `restartRecord` zeroes them, so recording
        // continues from the current counters.
        mAudioManage.prepareAudio();
        isRecording = true;
        // `recordFinish` nulls this field, so each session gets a fresh `Thread`; a finished
        // `Thread` cannot be started again.
        if (recordThread == null) {
            recordThread = new Thread(recordRunnable);
        }
        if (!recordThread.isAlive()) {
            recordThread.start();
        }
        idTvRecordZy.setText("正在录音");
        idBtStartLuyin.setVisibility(GONE);
        isShowView(View.VISIBLE,idCpb,idLlTime);
    }

    private final Runnable listenRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop ends only when `MediaBusiness` reports that playback has stopped.
            // `SystemClock.sleep` ignores interrupts, so `interrupt()` alone does not end it.
            while (MediaBusiness.isPlaying()) {
                try {
                    SystemClock.sleep(200);
                    listenerProgress += 0.2;
                    stime++;
                    int w=3;
                    // Once playback runs past the recorded length, message 4 resets the button
                    // label and the listening state.
                    if (stime>mTime){
                        w=4;
                    }
                    mHandler.sendEmptyMessage(w);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("ListenerRunnable" + e.getMessage());
                }
            }
        }
    };
    /**
     * The action is chosen from the button's current label, "停止" or "试听", and the label is then
     * switched. The ring maximum is the recorded length in seconds.
     */
    public void tryListenVoice(){
        idCpb.setMaxProgressWidth(0);
        idCpb.setFirstProgressWidth(2);
        idCpb.setMaxProgress(mTime/5);
        idCpb.setCanDisplayDot(false);//设置是否显示圈圈
        idCpb.setFirstProgressColor(ContextCompat.getColor(context,R.color.color_white));
        String text=idTvTryListen.getText().toString();
        if (text.equals("停止")){
            isListening = false;
            MediaBusiness.pause();
            // Stopping shows the full recorded length again on both the ring and the timer.
            idCpb.setFirstProgress(progress);
            idTvTime.setText( CommonUtils.formatTime(mTime/5));
            idTvTryListen.setText("试听");
            if (tryListenThread != null) {
                tryListenThread.interrupt();
                tryListenThread = null;
            }
        }else if (text.equals("试听")){
            LogUtils.d("isListeningi试听试听试听试听sListeningisListeningisListening");
            isListening = true;
            String path = soundPath;
            // With no saved path, the recorder's current file is played.
            if (soundPath.equals("")){
                path = mAudioManage.getCurrentFilePath();
            }

            LogUtils.e("voicePath"+path);
            // Only paths containing ".mp3" are played; anything else shows a toast.
            if (!TextUtils.isEmpty(path)&&path.contains(".mp3")){
                listenerProgress=0;
                stime=0;
                idCpb.setFirstProgress(0);
                idTvTime.setText( "");
                idTvTryListen.setText("停止");
                MediaBusiness.playSound(context, path, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The end of playback resets the label and the listening state, also
                        // before the tick count passes the recorded length.
                        mHandler.sendEmptyMessage(4);
                        LogUtils.d("listenerVoice", "试听完成");
                    }
                });
                // The playback thread is recreated after message 4 or `restartRecord` has cleared
                // it.
                if (tryListenThread == null) {
                    tryListenThread = new Thread(listenRunnable);
                }
                if (!tryListenThread.isAlive()) {
                    tryListenThread.start();
                }
            }else {
                Toast.makeText(context,"语音文件不合法",Toast.LENGTH_LONG).show();
            }
        }
    }

    private final Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            while (isRecording) {
                try {
                    SystemClock.sleep(200);
                    // A stop during the sleep ends the loop without another tick.
                    if (!isRecording) {
                        break;
                    }
                    int w=0;
                    progress += 0.2;
                    mTime++;
                    // The limit is passed at tick 1505, because 1505/5 = 301 > 300 while 1504/5 =
                    // 300 is not. Message 1 then finishes the recording.
                    if (mTime/5>maxTime){
                        w=1;
                    }
                    mHandler.sendEmptyMessage(w);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("recordRunnable" + e.getMessage());
                }
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A last tick that comes after recordFinish changes nothing.
                    if (!isRecording) {
                        break;
                    }
                    idTvRecordZy.setText("正在录音");
                    idCpb.setFirstProgress(progress);
                    // The timer text changes only on whole seconds, every fifth tick.
                    if (mTime % 5 == 0) {
                        idTvTime.setText(CommonUtils.formatTime(mTime/5));
                    }
                    break;
                case 1:
                    recordFinish();
                    break;
                case 3:
                    LogUtils.d("listenerProgress=="+listenerProgress);
                    idCpb.setFirstProgress(listenerProgress);
                    if (stime % 5 == 0) {
                        // The shown time is capped at `maxTime` seconds.
                        int s=stime/5>maxTime?maxTime:stime/5;
                        idTvTime.setText(CommonUtils.formatTime(s));
                    }
                    break;
                case 4:
                    isListening = false;
                    idTvTryListen.setText("试听");
                    if (tryListenThread != null) {
                        tryListenThread.interrupt();
                        tryListenThread = null;
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * The listener is notified before the state is reset. This is reached from message 1 or a ring
     * click while recording, and both happen only after `startRecord` has set `am`.
     */
    public void recordFinish(){
        if (listener!=null){
            listener.OnSoundFinishListener();
        }
        isRecording = false;
        if (recordThread != null) {
            recordThread.interrupt();
            recordThread = null;
        }
        am.abandonAudioFocus(this);
        mAudioManage.stop();
        idTvRecordZy.setText("录音完成");
        isShowView(View.VISIBLE,tryLl,restartLl);
        // The two action panels slide in from opposite sides, each by the same offset, while
        // scaling up.
        setTranslate(tryLl,getWindowWidth(),"x");
        setTranslate(restartLl,-getWindowWidth(),"x");

        // For users whose role id is "3", the file path and the length in seconds are also written
        // to the stored upload info.
        if (UserManager.getUserInfo().getRole_id().equals("3")){
            UploadInfo mUploadInfo= CommonUtils.getUploadInfo();
            mUploadInfo.setSound_path(mAudioManage.getCurrentFilePath());
            mUploadInfo.setOcm_ma_desc_voice_time(mTime/5+"");
            CommonUtils.saveUploadInfo(mUploadInfo);
        }
        LogUtils.d("mTime======="+mTime/5);
        LogUtils.d("语音文件路径"+mAudioManage.getCurrentFilePath());
    }
    /**
     * Deletes the recorder's file, zeroes the time and progress counters, and returns the views to
     * the start-recording state. The listener is told before the delete.
     */
    public void restartRecord(){
        if (listener!=null){
            listener.OnSoundEmptyListener();
        }
        mAudioManage.delete();
        idTvRecordZy.setText("点击开始录制");
        idTvTryListen.setText("试听");
        idTvTime.setText("");
        mTime=0;
        soundPath="";

        isShowView(View.VISIBLE,idTvRecordZy,idBtStartLuyin);
        isShowView(View.GONE,idCpb,tryLl,restartLl,idLlTime);
        idTvTime.setText("");

        if (tryListenThread != null) {
            tryListenThread.interrupt();
            tryListenThread = null;
        }
        idCpb.setFirstProgress(10);
        progress=0;
        listenerProgress=0;

    }

    /**
     * Applies one visibility value to every view passed.
     */
    public void isShowView(int visibility,View... view){
        for (int i=0;i<view.length;i++){
            view[i].setVisibility(visibility);
        }
    }
    /**
     * "x" animates `translationX`; any other string animates `translationY`. The view moves from
     * `fromXDelta` to 0 while its scale grows from 0 to 1, over 500 ms at a linear rate.
     */
    public void setTranslate(View v,int fromXDelta,String str){
        ObjectAnimator animator;
        if (str.equals("x")){
            animator =ObjectAnimator.ofFloat(v,"translationX",fromXDelta,0f);
        }else {
            animator =ObjectAnimator.ofFloat(v,"translationY",fromXDelta,0f);
        }
        ObjectAnimator scalex=ObjectAnimator.ofFloat(v,"scaleX",0f,1f);
        ObjectAnimator scaley=ObjectAnimator.ofFloat(v,"scaleY",0f,1f);
        AnimatorSet set=new AnimatorSet();
        set.setDuration(500);
        set.setInterpolator(new LinearInterpolator());
        set.play(animator).with(scalex).with(scaley);
        set.start();
    }
    /**
     * Half the screen width minus 32 dp in pixels. For example, a 1080-pixel screen where 32 dp is
     * 96 pixels gives 540 − 96 = 444.
     */
    public int getWindowWidth() {
        int width = CommonUtils.getScreenWidth(context);
        width /= 2;
        width -= DensityUtil.dp2px(context, 32);
        return width;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                break;
            // Only a permanent loss gives focus up; the other focus changes are ignored.
            case AudioManager.AUDIOFOCUS_LOSS:
                am.abandonAudioFocus(this);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                break;
            default:
                break;
        }
    }

    public String getSoundFile(){
        return mAudioManage.getCurrentFilePath();
    }
    public int getSoundFileTime(){
        // Converts ticks to whole seconds, for example 62 ticks gives 12.
        return mTime/5;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_bt_start_luyin:
                checkPerm();
                break;
            case R.id.id_cpb:
                // Clicking the ring stops recording only while the label shows recording is in
                // progress.
                String text=idTvRecordZy.getText().toString();
                if (text.equals("正在录音")){
                    recordFinish();
                }
                break;
            case R.id.try_ll:
                tryListenVoice();
                break;
            case R.id.restart_ll:
                showDialog();
                break;
        }
    }

    /**
     * true hides the whole sound layout; false shows it.
     */
    public void goneView(boolean bl){
        if (bl){
            clSound.setVisibility(GONE);
        }else {
            clSound.setVisibility(VISIBLE);
        }
    }
    /**
     * Releases the shared media player and the recorder, then drops the context, so the view
     * should not be used afterwards.
     */
    public void onDestroy(){
        //关闭媒体库
        MediaBusiness.release();
        //释放录音
        if (mAudioManage != null) {
            mAudioManage.release();
        }
        if (context != null) {
            context = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Starts recording for any granted request code.
        startRecord();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial that is not permanent does nothing. A permanent denial offers the app settings
        // screen.
        if (EasyPermissions.somePermissionPermanentlyDenied((Activity) context, perms)) {
            new AppSettingsDialog.Builder((Activity) context)
                    .setTitle("权限申请")
                    .setRationale("语音回答需要录音权限,需要打开设置页面么?")
                    .setPositiveButton("确认")
                    .setNegativeButton("取消")
                    .setRequestCode(CODE_RECORD)
                    .build()
                    .show();
        }
    }
    /**
     * `OnSoundFinishListener` is called from `recordFinish` and `OnSoundEmptyListener` from
     * `restartRecord`; both are skipped when this is null.
     */
    private onListener listener;
    public void setFinishListener(onListener listener){
        this.listener=listener;
    }
    public interface onListener{
         void OnSoundFinishListener();
         void OnSoundEmptyListener();
    }
}
