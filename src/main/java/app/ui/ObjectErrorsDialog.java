/*
 * Dialog with one "General" tab that shows a grid of rows loaded for a database object. The
 * constructor picks a loader from the exact, case-sensitive objectType: procedure, function,
 * package, package body, trigger, view or type. It wraps the result in an ErrorsTableModel and
 * then builds the layout. loadNames fills the first tab panel, so tabPanels and errorsModel must
 * be set before buildLayout runs. The tab accessors index parallel name, panel and icon arrays.
 */
package app.ui;

import java.awt.BorderLayout;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public final class ObjectErrorsDialog extends DialogBase {

  private static final String tabNames[] = { "General" };
  private JPanel tabPanels[] = null;
  private Icon tabIcons[] = null;

  private ErrorsTableModel errorsModel = null;

  public ObjectErrorsDialog(
    DialogBase parent, ServerProfile connInfo,
    Connection conn, String cat, String user, String name, int mode,
    String objectType)
  {
    super(
      parent, "Errors", 525, 280, connInfo, conn, mode);

    // The panel and icon arrays take their size from tabNames, so every tab index is valid in all
    // three arrays.
    tabPanels = new JPanel[tabNames.length];
    tabPanels[0] = new JPanel();

    tabIcons = new Icon[tabNames.length];
    tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");

    // Stays null for any objectType not listed below, and the model is then built from null.
    ArrayList errors = null;

    // objectType must be non-null, because equals is called on it.
    if (objectType.equals("PROCEDURE")) {
      errors = ObjectLister.listErrors(connInfo, conn, cat, user, name);
    }
    else if (objectType.equals("FUNCTION")) {
      errors = RoutineCatalog.listFunctionErrors(connInfo, conn, cat, user, name);
    }
    else if (objectType.equals("PACKAGE")) {
      errors = DbPackageLoader.findPackageObject(connInfo, conn, cat, user, name);
    }
    else if (objectType.equals("PACKAGE BODY")) {
      errors = PackageBodyQueries.listPackageBodyObjects(connInfo, conn, cat, user, name);
    }
    else if (objectType.equals("TRIGGER")) {
      errors = TriggerLoader.getTriggers(connInfo, conn, cat, user, name);
    }
    else if (objectType.equals("VIEW")) {
      errors = ViewLoader.listViews(connInfo, conn, cat, user, name);
    }
    else if (objectType.equals("TYPE")) {
      errors = DbTypeLoader.listAllTypes(connInfo, conn, cat, user, name);
    }

    errorsModel = new ErrorsTableModel(errors);

    buildLayout();
  }

  @Override
  public void buildLayout() {
    // The tab panel is filled before the base layout step runs.
    loadNames();

    super.buildLayout();
  }

  private void loadNames() {
    JPanel panel;

    panel = new JPanel();
    panel.setLayout(new BorderLayout());
    panel.add(new JScrollPane(new EditableGridTable(errorsModel)), BorderLayout.CENTER);

    tabPanels[0].setLayout(new BorderLayout());
    tabPanels[0].add(panel, BorderLayout.CENTER);
  }

  @Override
  public int getTabCount() {
    return tabNames.length;
  }

  @Override
  public String getTabTitle(int i) {
    return tabNames[i];
  }

  @Override
  public JPanel getTabPanel(int i) {
    return tabPanels[i];
  }

  @Override
  public Icon getTabIcon(int i) {
    return tabIcons[i];
  }

}
