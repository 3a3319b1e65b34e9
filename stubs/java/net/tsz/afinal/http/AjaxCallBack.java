package net.tsz.afinal.http;

/**
 * Stand-in for afinal's AjaxCallBack: what a FinalHttp request reports, always on the main thread.
 * onStart before the request, onLoading while the reply is read (every getRate() ms, when
 * isProgress()), then onSuccess or onFailure.
 */
public abstract class AjaxCallBack<T> {

    private boolean progress = true;
    private int rate = 1000;

    public boolean isProgress() {
        return progress;
    }

    public int getRate() {
        return rate;
    }

    /**
     * Whether onLoading is called, and at most how often (ms).
     */
    public AjaxCallBack<T> progress(boolean progress, int rate) {
        this.progress = progress;
        this.rate = rate;
        return this;
    }

    public void onStart() {
    }

    /**
     * count is the length of the reply (-1 when unknown), current the bytes read so far.
     */
    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    /**
     * errorNo is the HTTP status of a non-2xx reply, or 0 for an I/O error.
     */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
