/*
 * Stateless marker that SqlTextPrinter.eol queues to break a printed line.
 */
package app.ui;

public final class EolMarker {
    private EolMarker(SqlTextPrinter sqltextprinter) {
    }

    public EolMarker(SqlTextPrinter sqltextprinter, SyntheticTag tag) {
        this(sqltextprinter);
    }
}
