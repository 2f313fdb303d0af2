/*
 * Builds a one-tab dialog showing a question icon beside a heading; buildResult returns a
 * FieldSpec of kind 1 whose name is the topic message. The tab accessors read the arrays that
 * buildLayout fills, so they only hold values after it has run.
 */
package app.ui;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class QuestionDialog extends DialogBase {

    private static final String[] tabNames = {"General"};
    private JPanel[] tabPanels = null;
    private Icon[] tabIcons = null;
    private JLabel iconLabel = new JLabel();
    private JLabel messageLabel = new JLabel();
    private String message = "";

    public QuestionDialog(JFrame owner,
                          ServerProfile connInfo,
                          Connection conn,
                          String title,
                          String formHeading,
                          String topicMessage) {

        super(owner, title, 510, 300, connInfo, conn,
              5);

        this.message = topicMessage;
        // The labels are created by field initializers before this body runs, so buildLayout can
        // place them; their text, border and icon are set afterwards.
        buildLayout();

        messageLabel.setBorder(new EmptyBorder(0, 15, 0, 0));
        messageLabel.setText(formHeading);
        iconLabel.setIcon(IconLoader.getIcon("CORE_QUESTION"));
    }


    @Override
    public final void buildLayout() {
        // Both arrays are sized from tabNames, so adding a tab name means filling its panel and
        // icon here as well.
        tabPanels = new JPanel[tabNames.length];
        tabIcons = new Icon[tabNames.length];

        tabPanels[0] = new JPanel(new BorderLayout());
        tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
        tabPanels[0].setBorder(new EmptyBorder(20, 20, 20, 20));
        tabPanels[0].add(iconLabel, BorderLayout.WEST);
        tabPanels[0].add(messageLabel, BorderLayout.CENTER);

        // Called last, once every tab panel and icon is in place.
        super.buildLayout();
    }


    @Override
    public final FieldSpec buildResult() {

        FieldSpec queryInfo = new FieldSpec();
        queryInfo.kind = 1;
        queryInfo.name = this.message;

        return queryInfo;
    }


    @Override
    public final int getTabCount() {
        return tabNames.length;
    }


    @Override
    public final String getTabTitle(int tabIndex) {
        return tabNames[tabIndex];
    }


    @Override
    public final JPanel getTabPanel(int tabIndex) {
        return tabPanels[tabIndex];
    }


    @Override
    public final Icon getTabIcon(int tabIndex) {
        return tabIcons[tabIndex];
    }
}
