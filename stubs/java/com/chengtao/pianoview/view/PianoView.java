// A small stand-in for the PianoView library, written for this app.
package com.chengtao.pianoview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.chengtao.pianoview.entity.AutoPlayEntity;
import com.chengtao.pianoview.entity.Piano;
import com.chengtao.pianoview.listener.OnLoadAudioListener;
import com.chengtao.pianoview.listener.OnPianoAutoPlayListener;
import com.chengtao.pianoview.listener.OnPianoListener;

import java.util.ArrayList;

/**
 * An 88-key keyboard (A0 to C8, 52 white keys of 48dp) scrolled sideways with scroll(progress).
 * Key sounds are sine tones made on a background thread when the view is first attached to a
 * window. Key k is MIDI note 21 + k; its group is the octave number, so middle C is group 4.
 */
public class PianoView extends View {
    private static final int FIRST_MIDI = 21;
    private static final int KEY_COUNT = 88;
    private static final int WHITE_COUNT = 52;
    private static final int[] WHITE_SEMITONES = {0, 2, 4, 5, 7, 9, 11};
    private static final int[] BLACK_SEMITONES = {1, 3, 6, 8, 10};
    private static final int SAMPLE_RATE = 22050;
    private static final int TONE_SAMPLES = SAMPLE_RATE * 6 / 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint();
    private final int whiteWidth;
    private final int blackWidth;
    private final int[] keyLeft = new int[KEY_COUNT];
    private final boolean[] keyBlack = new boolean[KEY_COUNT];
    private AudioTrack track;
    private int blackHeight;
    private int scrollProgress;
    private int pressedKey = -1;
    private boolean initFinished;
    private boolean loadStarted;
    private byte[][] sounds;
    private ArrayList<AutoPlayEntity> autoPlayList;
    private int autoPlayIndex;
    private OnPianoListener pianoListener;
    private OnPianoAutoPlayListener autoPlayListener;
    private OnLoadAudioListener loadAudioListener;

    private final Runnable autoPlayStep = this::playNextStep;

    public PianoView(Context context) {
        this(context, null);
    }

    public PianoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        whiteWidth = Math.round(48 * getResources().getDisplayMetrics().density);
        blackWidth = whiteWidth * 3 / 5;
        int whites = 0;
        for (int key = 0; key < KEY_COUNT; key++) {
            keyBlack[key] = indexOf(BLACK_SEMITONES, (FIRST_MIDI + key) % 12) >= 0;
            keyLeft[key] = keyBlack[key] ? whites * whiteWidth - blackWidth / 2 : whites++ * whiteWidth;
        }
    }

    private static int indexOf(int[] values, int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        return -1;
    }

    public void setPianoListener(OnPianoListener listener) {
        pianoListener = listener;
    }

    public void setAutoPlayListener(OnPianoAutoPlayListener listener) {
        autoPlayListener = listener;
    }

    public void setLoadAudioListener(OnLoadAudioListener listener) {
        loadAudioListener = listener;
    }

    /** Visible width in pixels. */
    public int getLayoutWidth() {
        return getWidth();
    }

    /** Full keyboard width in pixels. */
    public int getPianoWidth() {
        return WHITE_COUNT * whiteWidth;
    }

    /** Scrolls to progress (0 to 100) percent of the hidden width. */
    public void scroll(int progress) {
        scrollProgress = Math.max(0, Math.min(100, progress));
        applyScroll();
    }

    private void applyScroll() {
        int range = Math.max(0, getPianoWidth() - getLayoutWidth());
        scrollTo(range * scrollProgress / 100, 0);
    }

    /**
     * Calls onPianoAutoPlayStart now, then plays one step per main-thread message, waiting each
     * step's break time, and calls onPianoAutoPlayEnd after the last pause.
     */
    public void autoPlay(ArrayList<AutoPlayEntity> list) {
        releaseAutoPlay();
        autoPlayList = list;
        autoPlayIndex = 0;
        if (autoPlayListener != null) {
            autoPlayListener.onPianoAutoPlayStart();
        }
        handler.post(autoPlayStep);
    }

    /** Stops auto-play without calling onPianoAutoPlayEnd. */
    public void releaseAutoPlay() {
        handler.removeCallbacks(autoPlayStep);
        autoPlayList = null;
        releaseKey();
    }

    private void playNextStep() {
        if (autoPlayList == null || autoPlayIndex >= autoPlayList.size()) {
            releaseAutoPlay();
            if (autoPlayListener != null) {
                autoPlayListener.onPianoAutoPlayEnd();
            }
            return;
        }
        AutoPlayEntity entity = autoPlayList.get(autoPlayIndex++);
        int key = keyOf(entity.getType(), entity.getGroup(), entity.getPosition());
        if (key >= 0) {
            pressKey(key);
        }
        handler.postDelayed(autoPlayStep, Math.max(0, entity.getBreakTime()));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        blackHeight = h * 62 / 100;
        applyScroll();
        if (!initFinished && w > 0 && h > 0) {
            initFinished = true;
            if (pianoListener != null) {
                pianoListener.onPianoInitFinish();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!loadStarted) {
            loadStarted = true;
            loadSounds();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        releaseAutoPlay();
        releaseTrack();
        super.onDetachedFromWindow();
    }

    /**
     * Runs once. Start is called now; progress and then finish (or error) are posted to the main
     * thread in order.
     */
    private void loadSounds() {
        final OnLoadAudioListener listener = loadAudioListener;
        if (listener != null) {
            listener.loadPianoAudioStart();
        }
        new Thread(() -> {
            try {
                byte[][] made = new byte[KEY_COUNT][];
                for (int key = 0; key < KEY_COUNT; key++) {
                    made[key] = makeTone(key);
                    int percent = (key + 1) * 100 / KEY_COUNT;
                    if (listener != null) {
                        handler.post(() -> listener.loadPianoAudioProgress(percent));
                    }
                }
                handler.post(() -> {
                    sounds = made;
                    if (listener != null) {
                        listener.loadPianoAudioFinish();
                    }
                });
            } catch (Exception e) {
                if (listener != null) {
                    handler.post(() -> listener.loadPianoAudioError(e));
                }
            }
        }, "PianoView sounds").start();
    }

    /** 16-bit mono PCM: a sine with a little octave overtone, fading out. */
    private static byte[] makeTone(int key) {
        double freq = 440 * Math.pow(2, (FIRST_MIDI + key - 69) / 12.0);
        byte[] pcm = new byte[TONE_SAMPLES * 2];
        for (int n = 0; n < TONE_SAMPLES; n++) {
            double t = (double) n / SAMPLE_RATE;
            double edge = Math.min(1, Math.min(n, TONE_SAMPLES - n) / (SAMPLE_RATE * 0.01));
            double wave = Math.sin(2 * Math.PI * freq * t) + 0.3 * Math.sin(4 * Math.PI * freq * t);
            short sample = (short) (wave / 1.3 * edge * Math.exp(-4 * t) * 0.8 * Short.MAX_VALUE);
            pcm[2 * n] = (byte) sample;
            pcm[2 * n + 1] = (byte) (sample >> 8);
        }
        return pcm;
    }

    /** One key sounds at a time: a new key stops the previous one. */
    @SuppressWarnings("deprecation")
    private void playSound(int key) {
        if (sounds == null) {
            return;
        }
        byte[] pcm = sounds[key];
        try {
            releaseTrack();
            track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, pcm.length,
                    AudioTrack.MODE_STATIC);
            track.write(pcm, 0, pcm.length);
            track.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releaseTrack() {
        if (track != null) {
            track.release();
            track = null;
        }
    }

    private void pressKey(int key) {
        pressedKey = key;
        invalidate();
        playSound(key);
    }

    private void releaseKey() {
        pressedKey = -1;
        invalidate();
    }

    /** Key index for a type, group and position, or -1 when off the keyboard. */
    private static int keyOf(Piano.PianoKeyType type, int group, int position) {
        int[] semitones = type == Piano.PianoKeyType.BLACK ? BLACK_SEMITONES : WHITE_SEMITONES;
        if (position < 0 || position >= semitones.length) {
            return -1;
        }
        int key = 12 * (group + 1) + semitones[position] - FIRST_MIDI;
        return key >= 0 && key < KEY_COUNT ? key : -1;
    }

    /** Key under a point in keyboard coordinates, or -1. A black key wins over the white below. */
    private int keyAt(float x, float y) {
        int white = -1;
        for (int key = 0; key < KEY_COUNT; key++) {
            boolean black = keyBlack[key];
            if (x >= keyLeft[key] && x < keyLeft[key] + (black ? blackWidth : whiteWidth)) {
                if (black && y < blackHeight) {
                    return key;
                } else if (!black) {
                    white = key;
                }
            }
        }
        return white;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            int key = keyAt(event.getX() + getScrollX(), event.getY());
            if (key >= 0) {
                pressKey(key);
                notifyClick(key);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            releaseKey();
        }
        return true;
    }

    private void notifyClick(int key) {
        if (pianoListener == null) {
            return;
        }
        int midi = FIRST_MIDI + key;
        int semitone = midi % 12;
        boolean black = keyBlack[key];
        Piano.PianoVoice voice = Piano.PianoVoice.values()[
                indexOf(WHITE_SEMITONES, black ? semitone - 1 : semitone)];
        pianoListener.onPianoClick(black ? Piano.PianoKeyType.BLACK : Piano.PianoKeyType.WHITE,
                voice, midi / 12 - 1, indexOf(black ? BLACK_SEMITONES : WHITE_SEMITONES, semitone));
    }

    /** White keys first, then black keys over them; the gray background shows as key edges. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.DKGRAY);
        for (int pass = 0; pass < 2; pass++) {
            for (int key = 0; key < KEY_COUNT; key++) {
                boolean black = keyBlack[key];
                if (black == (pass == 1)) {
                    paint.setColor(key == pressedKey ? (black ? 0xFF1E88E5 : 0xFF90CAF9)
                            : black ? Color.BLACK : Color.WHITE);
                    canvas.drawRect(keyLeft[key] + 1, 0, keyLeft[key] + (black ? blackWidth : whiteWidth) - 1,
                            black ? blackHeight : getHeight(), paint);
                }
            }
        }
    }
}
