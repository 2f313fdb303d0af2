package app.ui;

public final class ConnectionOptions extends FormattedNode {

    @Override
    public final void applySettings(FormatSettings options) {
        // Set after super.applySettings, so these two break values are the ones that remain.
        super.applySettings(options);
        super.breakBefore = options.breakBeforeSetting;
        super.breakAfter = options.breakAfterSetting;
    }
}
