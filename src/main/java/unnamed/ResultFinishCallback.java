package unnamed;

/**
 * 同 FinishCallback.
 */
public abstract class ResultFinishCallback<T> extends FinishCallback<T> {
}
