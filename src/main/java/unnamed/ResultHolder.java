/*
 * Immutable pair of a result value and an error.
 */
package unnamed;

public class ResultHolder<T> {

    public final T data;

    public final Throwable error;

    public ResultHolder(T data, Throwable error) {
        this.data = data;
        this.error = error;
    }
}
