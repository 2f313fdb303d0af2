package app.ui;

/**
 * Formatting node for a logical operator (AND / OR): it breaks the line before or after itself as
 * the beautifier's logical line-break options say.
 */
public final class LogicalOperatorNode extends FormattedNode {

    @Override
    public final void applySettings(FormatSettings settings) {
        super.applySettings(settings);
        breakBefore = settings.beforeLogical;
        breakAfter = settings.afterLogical;
    }
}
