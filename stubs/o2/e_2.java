// Stand-in for the task type of the in-app update library: already complete with its result.
package o2;

public class e_2<R> {
    private final R result;

    public e_2(R result) {
        this.result = result;
    }

    /** Calls the listener with the result. */
    public void d(Listener<R> listener) {
        listener.onSuccess(result);
    }

    /** Success listener. */
    public interface Listener<R> {
        void onSuccess(R result);
    }
}
