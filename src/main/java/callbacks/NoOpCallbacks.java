/*
 * Supplies one shared callback object whose call and accept methods both ignore their input, for
 * places that need a callback but no action.
 */
package callbacks;

public abstract class NoOpCallbacks {

  private static final NoOpCallback NO_OP = new NoOpCallback();

  public static final class NoOpCallback implements Callback, Action {

    NoOpCallback() {
    }

    @Override
    public void call() {
      // do nothing
    }

    @Override
    public void accept(Object value) {
      // do nothing
    }
  }

  public static NoOpCallback getInstance() {
    return NO_OP;
  }
}
