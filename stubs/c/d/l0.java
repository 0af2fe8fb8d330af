/*
 * Stand-in for the push-notification SDK that MyApp starts, which these machines lack: its builder
 * keeps the listener and the flag it is given, and b() records the start. No network.
 */
package c.d;

import android.content.Context;
import android.util.Log;

public class l0 {

    public static e_2 started;

    public static e_2 J(Context context) {
        return new e_2(context);
    }

    /** The listener that the app hands the builder. */
    public interface l {
    }

    public static class e_2 {

        public final Context context;
        public l listener;
        public boolean flag;

        public e_2(Context context) {
            this.context = context;
        }

        public e_2 c(l listener) {
            this.listener = listener;
            return this;
        }

        public e_2 a(boolean flag) {
            this.flag = flag;
            return this;
        }

        public void b() {
            started = this;
            Log.i("l0", "push notifications started for " + context.getPackageName());
        }
    }
}
