/*
 * Mouse listener that reads cells from the result panel: one click shows column 3's text in the
 * detail pane, and a double click selects the source range from column 4 to column 5.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JEditorPane;

public final class SelectionClickListener extends MouseAdapter {
   private JEditorPane sourcePane;
   private JEditorPane detailPane;
   private ResultSetPanel dataSource;

   public SelectionClickListener(ScriptWindow scriptWindow, JEditorPane sourcePane, JEditorPane detailPane, ResultSetPanel dataSource) {
      this.sourcePane = sourcePane;
      this.detailPane = detailPane;
      this.dataSource = dataSource;
   }

   @Override
   public final void mouseReleased(MouseEvent event) {
   }

   @Override
   public final void mouseClicked(MouseEvent event) {
      if (event.getClickCount() == 1) {
         String text = (String)this.dataSource.getCellValue(3);
         this.detailPane.setText(text);
         // Resetting the caret to 0 shows the new text from its start.
         this.detailPane.setCaretPosition(0);
      } else if (event.getClickCount() == 2) {
         Integer start = (Integer)this.dataSource.getCellValue(4);
         Integer end = (Integer)this.dataSource.getCellValue(5);
         this.sourcePane.select(start, end);
      }

   }
}
