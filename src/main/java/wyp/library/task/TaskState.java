package wyp.library.task;

/**
 * States a background task goes through.
 */
public enum TaskState {
  /** The task failed; its listener gets onFailure. */
  FAILD_STATE
}
