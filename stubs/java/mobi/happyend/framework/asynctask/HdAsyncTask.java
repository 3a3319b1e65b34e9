// Stand-in for the happyend framework's HdAsyncTask (mobi.happyend.framework), which no registry
// serves: a replacement that runs the work on a background thread and its progress and result on
// the main thread; only what the app uses.
package mobi.happyend.framework.asynctask;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public abstract class HdAsyncTask<Params, Progress, Result> {

    private static final Executor EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HdAsyncTask");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** Runs on the calling thread before the work starts. */
    protected abstract void onPreExecute();

    /** Runs on a background thread. */
    protected abstract Result doInBackground(Params... params);

    /** Runs on the main thread for each publishProgress. */
    protected abstract void onProgressUpdate(Progress... values);

    /** Runs on the main thread with what doInBackground returned. */
    protected abstract void onPostExecute(Result result);

    @SafeVarargs
    public final HdAsyncTask<Params, Progress, Result> execute(final Params... params) {
        onPreExecute();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
        return this;
    }

    /** Called from doInBackground; hands the values to onProgressUpdate on the main thread. */
    @SafeVarargs
    protected final void publishProgress(final Progress... values) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onProgressUpdate(values);
            }
        });
    }
}
