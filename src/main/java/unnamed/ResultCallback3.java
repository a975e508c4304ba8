package unnamed;

/**
 * 同 FinishCallback.
 */
public abstract class ResultCallback3<T> extends FinishCallback<T> {
}
