/*
 * Runs one-shot delayed callbacks on the looper of the thread that creates the service. run files
 * each callback in a SparseArray under a random key and posts a delayed empty message whose what
 * is that key. When the message arrives the callback gets true, while cancel passes false. Both
 * paths drop the entry and its message through removeCallback.
 */
package club.brivoza.architecture.core.units.services.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import club.brivoza.architecture.core.units.ServiceController;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Randoms;

public class TimerService
		extends ServiceController {

	public static TimerService getInstance() {
		return getInstance(TimerService.class, 5);
	}

	private final SparseArray<Callback<Boolean>> callbacks = new SparseArray<>();
	private final Handler handler = new Handler(Looper.myLooper()) {
		@Override public void handleMessage(Message msg) {
			synchronized (callbacks) {
				// Handler.Callback shadows the simple name inside this class
				club.brivoza.architecture.java.tools.codeflow.callback.Callback<Boolean> callback;
				synchronized (callbacks) {
					callback = callbacks.get(msg.what);
					Asserts.notNull(callback, msg, callbacks);
					// Removed before the call, so a callback may schedule itself again from inside
					// call without failing the duplicate check in run.
					removeCallback(callback);
				}
				callback.call(true);
			}
		}
	};

	@Override protected void onStart() {
	}

	public final void run (int delayMillis, Callback<Boolean> callback) {
		Asserts.isTrue(delayMillis >= 0, delayMillis, callback);
		synchronized (callbacks) {
			Asserts.isTrue(callbacks.indexOfValue(callback) < 0, callback);
			int key = Randoms.get(Integer.MAX_VALUE);
			callbacks.put(key, callback);
			handler.sendEmptyMessageDelayed(key, delayMillis);
		}
	}

	public final void cancel (Callback<Boolean> callback) {
		Asserts.notNull(callback);
		removeCallback(callback);
		// removeCallback asserts the callback is still pending, so cancelling one that already
		// fired or was never run fails that assertion.
		callback.call(false);
	}

	private void removeCallback (Callback<Boolean> callback) {
		Asserts.notNull(callback);
		synchronized (callbacks) {
			int index = callbacks.indexOfValue(callback);
			Asserts.isTrue(index >= 0, index, callback);
			int key = callbacks.keyAt(index);
			Asserts.isTrue(key >= 0, key, callback);
			callbacks.remove(key);
			handler.removeMessages(key);
		}
	}
}
