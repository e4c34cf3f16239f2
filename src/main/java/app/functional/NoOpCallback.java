/*
 * Implements both callback interfaces with bodies that do nothing, ignoring the constructor
 * argument.
 */
package app.functional;

public final class NoOpCallback implements Invokable, ValueConsumer {

  public NoOpCallback(int kind) {}

  @Override
  public final void call() {
    // do nothing
  }

  @Override
  public final void accept(Object v) {
    // do nothing
  }

}
