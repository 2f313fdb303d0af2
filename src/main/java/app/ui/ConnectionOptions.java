package app.ui;

public final class ConnectionOptions extends FormattedNode {

    @Override
    public final void applyOptions(FormatSettings options) {
        // Set after super.applyOptions, so these two break values are the ones that remain.
        super.applyOptions(options);
        super.breakBefore = options.breakBeforeSetting;
        super.breakAfter = options.breakAfterSetting;
    }
}
