/*
 * Checks CountDownTimer against the wall clock: a task stores the seconds value of each
 * onUpdateTime call and counts onFinishTime calls.
 */
package br.com.caltavex.app.base.utils;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountDownTimerTest {
  private final List<Integer> seconds = new ArrayList<>();
  private int finished;

  private CountDownTimer.TimerTask task(long target) {
    return new CountDownTimer.TimerTask(target) {
      @Override public void onUpdateTime(int h, int m, int s) { seconds.add(s); }
      @Override public void onFinishTime() { finished++; }
    };
  }

  @Test
  public void pastTargetFinishesAtOnceWithoutSubscribing() {
    CountDownTimer timer = new CountDownTimer();
    // A target one second in the past finishes right away, exactly once, and the timer is never
    // left running.
    timer.onStartTimer(System.currentTimeMillis() - 1000, task(0));

    assertEquals(1, finished);
    assertFalse(timer.isRunning());
  }

  @Test
  public void futureTargetTicksOnTheMainThreadThenFinishes() throws Exception {
    long target = System.currentTimeMillis() + 2500;
    CountDownTimer timer = new CountDownTimer();
    timer.onStartTimer(target, task(target));
    assertTrue(timer.isRunning());

    long end = System.currentTimeMillis() + 5000;
    // Sleeps in 50 ms steps and drains the main looper each time, since ticks are posted to it,
    // until the finish arrives or 5 s pass.
    while (finished == 0 && System.currentTimeMillis() < end) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(1, finished);
    // For a target 2500 ms ahead, three onUpdateTime calls are expected before the single finish.
    assertEquals(3, seconds.size());
  }
}
