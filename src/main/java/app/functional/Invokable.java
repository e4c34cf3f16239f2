/*
 * Lets code store a side effect and trigger it later through call().
 */
package app.functional;

/**
 * An action with no argument and no result.
 */
public interface Invokable {

  void call();

}
