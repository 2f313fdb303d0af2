/*
 * Callback with a single method that receives one result object of any type.
 */
package app.ui;

public interface ResultHandler {
    void accept(Object result);
}
