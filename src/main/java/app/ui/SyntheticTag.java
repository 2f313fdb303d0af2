/*
 * Empty, stateless type; EolMarker's public constructor takes one and ignores it.
 */
package app.ui;

public final class SyntheticTag {

    public SyntheticTag() {
    }
}
