/*
 * A volatile cancel flag, reported by isValid and readable across threads.
 */
package app.ui;

public final class ExportCancelToken implements Validatable {
    public volatile boolean cancelled = false;

   @Override
   public final boolean isValid() {
      return this.cancelled;
   }
}
