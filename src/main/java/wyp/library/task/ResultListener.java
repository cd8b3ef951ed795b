package wyp.library.task;

/**
 * Receives the result of a background request.
 */
public interface ResultListener {
  /** The request identified by requestCode succeeded with result. */
  void onSuccess(int requestCode, Object result);

  /** The request identified by requestCode failed with error. */
  void onFailure(int requestCode, Object error);
}
