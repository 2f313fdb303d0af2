/*
 * Builds a fixed toolbar of twelve icon-only buttons for the script editor, grouped by separators
 * into file, print, editing, search and case-change sets. Each button carries an action command
 * string and reports to the one listener given to the constructor, which must tell the buttons
 * apart by that string. Icons and tooltip texts come from IconLoader by key, so the look and
 * wording follow its resources. A panel holding a one-space label ends the row.
 */
package app.ui;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public final class EditorToolBar extends JToolBar {
   public EditorToolBar(ActionListener listener) {
      // The toolbar keeps no reference to the listener; each button holds it.
      this.buildButtons(listener);
   }

   private void buildButtons(ActionListener listener) {
      // Keeps the bar docked where its container places it; users cannot drag it out.
      this.setFloatable(false);
      // Asks the look and feel to draw button borders only while the mouse is over a button.
      this.setRollover(true);
      JButton button;
      (button = new JButton("", IconLoader.getIcon("MENU_OPEN"))).setActionCommand("OPEN");
      button.addActionListener(listener);
      // These centre any text below the icon. The text is empty here.
      button.setHorizontalTextPosition(SwingConstants.CENTER);
      button.setVerticalTextPosition(SwingConstants.BOTTOM);
      // Tooltips, read from IconLoader keys, are the only visible text.
      button.setToolTipText(IconLoader.getString("TOOLBAR_OPEN_SCRIPT"));
      this.add(button);
      (button = new JButton("", IconLoader.getIcon("MENU_SAVE"))).setActionCommand("SAVE_QUERY");
      button.addActionListener(listener);
      button.setHorizontalTextPosition(SwingConstants.CENTER);
      button.setVerticalTextPosition(SwingConstants.BOTTOM);
      button.setToolTipText(IconLoader.getString("TOOLBAR_SAVE_QUERY"));
      this.add(button);
      (button = new JButton("", IconLoader.getIcon("MENU_SAVEAS"))).setActionCommand("SAVE_QUERY_AS");
      button.addActionListener(listener);
      button.setHorizontalTextPosition(SwingConstants.CENTER);
      button.setVerticalTextPosition(SwingConstants.BOTTOM);
      button.setToolTipText(IconLoader.getString("TOOLBAR_SAVE_QUERY_AS"));
      this.add(button);
      // The separators split the row into groups: open and save, print, clipboard and undo, find
      // and replace, then case change.
      this.addSeparator();
      (button = new JButton("", IconLoader.getIcon("MENU_PRINT"))).setActionCommand("PRINT");
      button.addActionListener(listener);
      button.setHorizontalTextPosition(SwingConstants.CENTER);
      button.setVerticalTextPosition(SwingConstants.BOTTOM);
      button.setToolTipText(IconLoader.getString("TOOLBAR_PRINT"));
      this.add(button);
      this.addSeparator();
      (button = new JButton("", IconLoader.getIcon("MENU_CUT"))).setActionCommand("CUT");
      button.addActionListener(listener);
      button.setHorizontalTextPosition(SwingConstants.CENTER);
      button.setVerticalTextPosition(SwingConstants.BOTTOM);
      button.setToolTipText(IconLoader.getString("TOOLBAR_CUT"));
      this.add(button);
      (button = new JButton("", IconLoader.getIcon("MENU_COPY"))).setActionCommand("COPY");
      button.addActionListener(listener);
      button.setHorizontalTextPosition(SwingConstants.CENTER);
      button.setVerticalTextPosition(SwingConstants.BOTTOM);
      button.setToolTipText(IconLoader.getString("TOOLBAR_COPY"));
      this.add(button);
      (button = new JButton("", IconLoader.getIcon("MENU_PASTE"))).setActionCommand("PASTE");
      button.addActionListener(listener);
      button.setHorizontalTextPosition(SwingConstants.CENTER);
      button.setVerticalTextPosition(SwingConstants.BOTTOM);
      button.setToolTipText(IconLoader.getString("TOOLBAR_PASTE"));
      this.add(button);
      (button = new JButton("", IconLoader.getIcon("MENU_UNDO"))).setActionCommand("UNDO");
      button.addActionListener(listener);
      button.setHorizontalTextPosition(SwingConstants.CENTER);
      button.setVerticalTextPosition(SwingConstants.BOTTOM);
      button.setToolTipText(IconLoader.getString("TOOLBAR_UNDO"));
      this.add(button);
      this.addSeparator();
      (button = new JButton("", IconLoader.getIcon("MENU_FIND"))).setActionCommand("FIND");
      button.addActionListener(listener);
      button.setHorizontalTextPosition(SwingConstants.CENTER);
      button.setVerticalTextPosition(SwingConstants.BOTTOM);
      button.setToolTipText(IconLoader.getString("TOOLBAR_FIND"));
      this.add(button);
      (button = new JButton("", IconLoader.getIcon("MENU_REPLACE"))).setActionCommand("FIND_REPLACE");
      button.addActionListener(listener);
      button.setHorizontalTextPosition(SwingConstants.CENTER);
      button.setVerticalTextPosition(SwingConstants.BOTTOM);
      button.setToolTipText(IconLoader.getString("TOOLBAR_REPLACE"));
      this.add(button);
      this.addSeparator();
      (button = new JButton("", IconLoader.getIcon("MENU_TOLOWER"))).setActionCommand("TOLOWER");
      button.addActionListener(listener);
      button.setHorizontalTextPosition(SwingConstants.CENTER);
      button.setVerticalTextPosition(SwingConstants.BOTTOM);
      button.setToolTipText(IconLoader.getString("TOOLBAR_TOLOWER"));
      this.add(button);
      (button = new JButton("", IconLoader.getIcon("MENU_TOUPPER"))).setActionCommand("TOUPPER");
      button.addActionListener(listener);
      button.setHorizontalTextPosition(SwingConstants.CENTER);
      button.setVerticalTextPosition(SwingConstants.BOTTOM);
      button.setToolTipText(IconLoader.getString("TOOLBAR_TOUPPER"));
      this.add(button);
      JPanel panel;
      (panel = new JPanel()).setLayout(new FlowLayout(FlowLayout.LEFT));
      panel.add(new JLabel(" "));
      this.add(panel);
   }
}
