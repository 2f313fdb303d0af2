/*
 * Base for query editor windows that supplies tab caption strings and a drop target on the editor
 * pane. The drop listener passes dropped files to importFiles and inserts dropped schema tree
 * items or plain text at the caret. While a drag is over the pane, the caret follows the pointer,
 * and the original selection comes back if the drag leaves. Each static pane accessor returns the
 * instance's editorPane, so every insertion lands in the editor text.
 */
package app.ui;

import com.torsalor.datastudio.schematree.SchemaTreeDnD;
import com.torsalor.datastudio.schematree.SchemaTreeDnDTransferable;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JTabbedPane;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

public abstract class QAnalyzerEditorBase extends QAnalyzerBase
{
	/**
	 * Captions are read from the resources once, when the class loads.
	 */
	public static final String EDITOR = IconLoader.getString("QANALYZER_EDITOR");
	public static final String TAB_TEXT = IconLoader.getString("QANALYZER_TAB_TEXT");
	public static final String TAB_MESSAGES = IconLoader.getString("QANALYZER_TAB_MESSAGES");
	public static final String TAB_COMPILE_MESSAGES = IconLoader.getString("QANALYZER_TAB_COMPILE_MESSAGES");
	public static final String TAB_GRID = IconLoader.getString("QANALYZER_TAB_GRID");
	public static final String TAB_TEXT_HISTORY = IconLoader.getString("QANALYZER_TAB_TEXT_HISTORY");
	public static final String TAB_CLIENT_STATS = IconLoader.getString("QANALYZER_TAB_CLIENT_STATS");
	public static final String TAB_SCRIPTS = IconLoader.getString("QANALYZER_TAB_SCRIPTS");
	public static final String TAB_EXECUTIONPLAN = IconLoader.getString("QANALYZER_TAB_EXECUTIONPLAN");
	public static final String SELECTED_TEXT = IconLoader.getString("QANALYZER_SELECTED_TEXT");

	public abstract JTabbedPane getTabbedPane();

	public abstract HashMap getTabStateMap();

	public final void installDropTarget()
	{
		// Only link drops are accepted. The listener keeps the caret state seen on entry so that
		// leaving the pane can restore it.
		new DropTarget(editorPane, DnDConstants.ACTION_LINK, new CaretDropListener()
		{
			public QAnalyzerEditorBase owner = QAnalyzerEditorBase.this;
			// dot, mark and wasVisible hold the caret as it was when the drag entered, and onEnter
			// sets them.
			public int dot;
			public int mark;
			public boolean wasVisible;

			@Override
			public final void drop(DropTargetDropEvent evt)
			{

				try
				{
					DataFlavor fileFlavor = DataFlavor.javaFileListFlavor;
					DataFlavor stringFlavor = DataFlavor.stringFlavor;
					Transferable tr = evt.getTransferable();
					Object node = evt.getSource();
					// Drops whose source is not a DropTarget are passed to the base listener
					// unchanged.
					if (node instanceof DropTarget)
					{
						// Flavors are tried in order: file list, local schema item, non-local
						// schema item, then plain text. A transfer offering several flavors is
						// handled by the first match.
						if (evt.isDataFlavorSupported(fileFlavor))
						{
							evt.acceptDrop(DnDConstants.ACTION_LINK);
							List fileList = (List)tr.getTransferData(fileFlavor);
							owner.importFiles(fileList);
							evt.dropComplete(true);
						}
						else if (evt.isDataFlavorSupported(SchemaTreeDnDTransferable.localFlavor))
						{
							SchemaTreeDnD dnd = (SchemaTreeDnD)tr.getTransferData(SchemaTreeDnDTransferable.localFlavor);
							String droppedText = "";
							// An item marked as needing a separator is prefixed with a comma and a
							// space, so text "id" is inserted as ", id".
							if (dnd.needsSeparator)
								droppedText = ", ";
							droppedText = droppedText + dnd.text;
							evt.acceptDrop(DnDConstants.ACTION_LINK);
							// The position is read before inserting and is where onDragOver last
							// placed the caret.
							int pos = getEditorPane(owner).getCaretPosition();
							getMessagePane(owner).getDocument().insertString(pos, droppedText, null);
							evt.dropComplete(true);
						}
						else if (evt.isDataFlavorSupported(SchemaTreeDnDTransferable.nonLocalFlavor))
						{
							SchemaTreeDnD dnd = (SchemaTreeDnD)tr.getTransferData(SchemaTreeDnDTransferable.nonLocalFlavor);
							String droppedText = "";
							if (dnd.needsSeparator)
								droppedText = ", ";
							droppedText = droppedText + dnd.text;
							evt.acceptDrop(DnDConstants.ACTION_LINK);
							int pos = getGridPane(owner).getCaretPosition();
							getScriptPane(owner).getDocument().insertString(pos, droppedText, null);
							evt.dropComplete(true);
						}
						else if (evt.isDataFlavorSupported(stringFlavor))
						{
							String droppedText = "";
							droppedText += (String)tr.getTransferData(stringFlavor);
							evt.acceptDrop(DnDConstants.ACTION_LINK);
							int pos = getHistoryPane(owner).getCaretPosition();
							getStatsPane(owner).getDocument().insertString(pos, droppedText, null);
							evt.dropComplete(true);
						}
					}
					else
					{
						super.drop(evt);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}

			@Override
			public final void onEnter(JComponent comp)
			{
				JTextComponent c = (JTextComponent)comp;
				Caret caret = c.getCaret();
				// Records the caret before the drag moves it, and forces it visible so the insert
				// point shows.
				dot = caret.getDot();
				mark = caret.getMark();
				wasVisible = caret.isVisible();
				caret.setVisible(true);
			}

			@Override
			public final void onExit(JComponent comp)
			{
				JTextComponent c = (JTextComponent)comp;
				Caret caret = c.getCaret();
				// Setting the old mark and then moving to the old dot restores the selection with
				// its original direction.
				caret.setDot(mark);
				caret.moveDot(dot);
				caret.setVisible(wasVisible);
			}

			@Override
			public final void onDrop(JComponent comp)
			{
				JTextComponent c = (JTextComponent)comp;
				Caret caret = c.getCaret();
				// After a drop the caret stays where it landed, and only its visibility is
				// restored.
				caret.setVisible(wasVisible);
			}

			@Override
			public final void onDragOver(JComponent comp, Point current)
			{
				JTextComponent c = (JTextComponent)comp;
				// Maps the pointer to a document offset so the caret tracks the drag.
				c.setCaretPosition(c.viewToModel(current));
			}
		});
	}

	public abstract void importFiles(List files);

	public static JEditorPane getEditorPane(QAnalyzerEditorBase instance)
	{
		return instance.editorPane;
	}

	public static JEditorPane getMessagePane(QAnalyzerEditorBase instance)
	{
		return instance.editorPane;
	}

	public static JEditorPane getGridPane(QAnalyzerEditorBase instance)
	{
		return instance.editorPane;
	}

	public static JEditorPane getScriptPane(QAnalyzerEditorBase instance)
	{
		return instance.editorPane;
	}

	public static JEditorPane getHistoryPane(QAnalyzerEditorBase instance)
	{
		return instance.editorPane;
	}

	public static JEditorPane getStatsPane(QAnalyzerEditorBase instance)
	{
		return instance.editorPane;
	}
}
