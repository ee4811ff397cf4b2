/*
 * Shows a timer as mm:ss text, driven by an Android CountDownTimer that ticks once per second
 * after start is called with a Timeout item and an offset. Each tick formats either the remaining
 * time or the elapsed time and notifies the tick listener. When the run ends, or on a chosen tick,
 * alert vibrates the device, plays an optional sound and calls the finished listener. The item,
 * direction and offset are kept across state saves through SavedState. Attaching to a window
 * restarts the timer and detaching cancels it.
 */
package com.zenbetor.vizard.presentation.view.component;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.CountDownTimer;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import com.example.Timeout;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Text view that shows a running mm:ss timer counting up or down.
 */
public class CountTimerView extends AppCompatTextView {

    public enum Direction {
       COUNT_UP,
       COUNT_DOWN
    }

    /**
     * Formats a millisecond count as minutes and seconds, so 65000 ms shows 01:05; minutes roll
     * over every hour.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());

    public Direction direction = Direction.COUNT_DOWN;

    /**
     * Only has effect in COUNT_UP, where the alert then fires on a tick instead of at the end of
     * the run.
     */
    public boolean continueAfterEnd;

    public FinishedListener finishedListener;

    public TickListener tickListener;

    public CountDownTimer countDownTimer;

    /**
     * -1 means no sound is loaded, so alert skips playback until setSound is called.
     */
    public int soundId = -1;

    public SoundPool soundPool;

    public Timeout timerItem;

    /**
     * Extra time added to the item's remaining millis; kept so it can be saved and reused when the
     * timer restarts.
     */
    public long offsetMillis;

    public CountTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A local zone with a fractional-hour offset, such as half an hour, would otherwise add to
        // the minutes shown.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        AudioAttributes aa = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // One stream is enough, since alert plays a single short sound.
        soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(aa).build();

        init();
    }

    public void init() {
    }

    public void reset() {
        cancelTimer();
        // Under UTC, Date(0) formats as 00:00.
        setText(timeFormat.format(new Date(0)));
        timerItem = null;
        offsetMillis = 0;
    }

    public void start(Timeout item, long offsetMillis) {
        if (item == null) return;
        // Cancelling first keeps two timers from writing the text at the same time.
        if (countDownTimer != null) countDownTimer.cancel();
        this.offsetMillis = offsetMillis;
        timerItem = item;
        // Runs for the remaining millis plus the offset, ticking every 1000 ms; for example, 30000
        // remaining and a 5000 offset give a 35-second run.
        countDownTimer = new CountDownTimer(item.getRemainingMillis() + offsetMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // COUNT_UP shows the duration plus one second minus what is left: with a 60000 ms
                // duration and 59000 ms left, 60000 + 1000 - 59000 = 2000, which shows 00:02.
                setText(timeFormat.format(new Date(direction == Direction.COUNT_DOWN ? millisUntilFinished : item.getDurationMillis() + 1000 - millisUntilFinished)));
                if ((direction == Direction.COUNT_UP) && continueAfterEnd)
                {
                    // Integer division compares whole seconds: with offset 5000, a tick with 5000
                    // to 5999 ms left gives 5 - 5 = 0 and alerts, while a tick with 3000 ms left
                    // gives 3 - 5 = -2, so the listener receives true from then on.
                    if (millisUntilFinished / 1000 - offsetMillis / 1000 == 0) {
                        alert();
                    } else {
                        if (tickListener != null) {
                            tickListener.onTick((millisUntilFinished / 1000 - offsetMillis / 1000) < 0);
                        }
                    }
                } else {
                    if (tickListener != null) tickListener.onTick(false);
                }
            }

            @Override
            public void onFinish() {
                // In COUNT_UP with continueAfterEnd, the alert has already fired on a tick, so it
                // is not repeated here.
                if ((direction != Direction.COUNT_UP) || !continueAfterEnd) {
                    alert();
                }
            }
        }.start();
    }

    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // start ignores a null item, so a view that was never started or was reset stays idle;
        // otherwise it schedules a new run from the item's remaining millis plus the offset.
        start(timerItem, offsetMillis);
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops ticks from updating a view that is no longer shown.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        timerItem = ss.savedItem;
        direction = ss.savedDirection;
        offsetMillis = ss.savedMillis;
        // start cancels any run begun earlier, so a restart on attach afterwards still leaves only
        // one timer.
        start(timerItem, offsetMillis);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.savedItem = timerItem;
        ss.savedDirection = direction;
        ss.savedMillis = offsetMillis;
        return ss;
    }

    public void setContinueAfterEnd(boolean continueAfterEnd) {
        this.continueAfterEnd = continueAfterEnd;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }


    public void setOnFinishedListener(FinishedListener finishedListener) {
        this.finishedListener = finishedListener;
    }

    public void setOnTickListener(TickListener tickListener) {
        this.tickListener = tickListener;
    }

    public void setSound(int resId) {
        // SoundPool loads asynchronously, and the returned id is stored at once.
        soundId = soundPool.load(getContext(), resId, 1);
    }

    public final void alert() {
        // vibrate the phone
        Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) {
            // Vibrates for 400 ms.
            v.vibrate(400);
        }

        if (soundId >= 0) {
            // Plays once (loop 0) at 0.99 volume on both channels, priority 1 and a 0.99 playback
            // rate; a sound that is still loading may not play.
            soundPool.play(soundId, 0.99f, 0.99f, 1, 0, 0.99f);
        }

        if (finishedListener != null) {
            finishedListener.onFinished();
        }

    }

    static public class SavedState extends View.BaseSavedState {
        public Timeout savedItem;

        public Direction savedDirection;

        public long savedMillis;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            // A zero flag means no item was written, which leaves savedItem null.
            if (in.readInt() != 0) {
                savedItem = (Timeout) in.readSerializable();
            }
            // Any stored ordinal other than COUNT_UP's reads back as COUNT_DOWN.
            savedDirection = Direction.COUNT_UP.ordinal() == in.readInt() ? Direction.COUNT_UP : Direction.COUNT_DOWN;
            savedMillis = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(savedItem != null ? 1 : 0);
            if (savedItem != null) {
                out.writeSerializable(savedItem);
            }
            // The write order must match the read order in SavedState(Parcel): presence flag and
            // item first, then direction ordinal, then offset.
            out.writeInt(savedDirection.ordinal());
            out.writeLong(savedMillis);
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    public interface FinishedListener {
        void onFinished();
    }

    public interface TickListener {
        /**
         * end is true only in COUNT_UP with continueAfterEnd, once the remaining whole seconds
         * drop below the offset's.
         */
        public void onTick(boolean end);
    }
}
