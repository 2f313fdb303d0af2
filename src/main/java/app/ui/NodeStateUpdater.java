/*
 * Formatting node that takes its line-break and upper-case flags from the format settings, always
 * breaking before itself. Before writing, a node of type 4 nested deeper than level 1 cancels that
 * break and sets its parent's indent level to the tracker's wrapped line count.
 */
package app.ui;

public final class NodeStateUpdater extends LevelAwareAstNode
{
    public final void applySettings(FormatSettings settings)
    {
        super.applySettings(settings);
        breakBefore = true;
        breakAfter = settings.lineBreak;
        upperCase = settings.upperCase;
    }

    public final void prepareWrite(TextPositionTracker tracker)
    {
        // Only type 4 at level 2 or deeper goes on; a type 4 node at level 1 keeps breakBefore
        // true.
        if (!(isType4() && level > 1))
        {
            return;
        }
        breakBefore = false;
        // The parent's indent becomes the number of wrapped lines counted so far, so the parent's
        // layout follows what has already been written.
        int newIndent = tracker.getWrappedLineCount();
        parent.setIndentLevel(newIndent);
    }

    private boolean isType4()
    {
        if (getType() == 4)
        {
            return true;
        }
        else {
            return false;
        }
    }


}
