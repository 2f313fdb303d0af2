/*
 * Shows text in an editor pane with line numbers and button controls, and records in the public
 * saved flag which button closed it. A caller constructs it and makes it visible. Once it closes,
 * the caller reads saved and, if it is true, calls getText for the edited content. The readOnly
 * flag changes both the title, to "View", and which buttons are placed.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import org.netbeans.editor.BaseTextUI;
import org.netbeans.editor.EditorUI;
import org.netbeans.editor.Utilities;

public final class EditDialog extends ResizableDialog implements ActionListener {
    private JEditorPane    editor = null;
    
    /**
     * Set true only by the "Ok" command and false by "Cancel"; closing the window any other way
     * leaves it as it was.
     */
    public boolean         saved = false;
    private boolean        readOnly = false;
    
    public EditDialog(final JFrame parent, String text, boolean readOnly) {
        super(parent, "Edit", 500, 350, true);
        this.readOnly = readOnly;
        setTitle((this.readOnly) ? "View" : "Edit");
        
        initEditor(text);
    }
    
    private void initEditor(String text) {
        JEditorPane f = new JEditorPane();
        
        EditorFileFilter fileFilter = EditorFileFilter.getDefault();
        // Created with the default filter's content type so the pane gets that type's editor kit
        // before the text is set.
        editor = new JEditorPane(fileFilter.contentType, "");
        editor.setText(text);
        
        EditorUI eUI = Utilities.getEditorUI(editor);
        eUI.setLineNumberEnabled(true);
        
        // A NetBeans BaseTextUI supplies its own extended wrapper component; any other UI falls
        // back to a plain JScrollPane around the editor.
        JComponent ed = (editor.getUI() instanceof BaseTextUI) ?
        Utilities.getEditorUI(editor).getExtComponent() :
            new JScrollPane(editor);
        
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(ed, BorderLayout.CENTER);
        
        JPanel buttons = new JPanel();
        buttons.setLayout(
                      (DateFormats.isMac()) ?
                          new FlowLayout(FlowLayout.CENTER) :
                              new FlowLayout(FlowLayout.RIGHT)
        );
        buttons.setBorder(new EmptyBorder(5,5,0,0));
        
        JButton okButton = null;
        JButton cancelButton = null;
        
        // In read-only mode only the Close button is placed on the panel, so the dialog can be
        // dismissed but saved is never set true.
        if (readOnly) {
            okButton = new JButton("Save");
            cancelButton = new JButton("Close");
            buttons.add(cancelButton);
        } else {
            okButton = new JButton("Save");
            cancelButton = new JButton("Cancel");
            buttons.add(okButton);
            buttons.add(cancelButton);
        }
        
        okButton.setMnemonic(KeyEvent.VK_S);
        cancelButton.setMnemonic(KeyEvent.VK_A);
        
        // These strings are what actionPerformed matches on, so changing one here needs the same
        // change there.
        okButton.setActionCommand("Ok");
        cancelButton.setActionCommand("Cancel");
        
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }
    
    public final String getText() {
        return editor.getText();
    }
    
    private void cancel() {
        saved = false;
        setVisible(false);
    }
    
    /**
     * The flag is set before hiding so it is already in place when the caller continues after the
     * dialog closes.
     */
    private void save() {
        saved = true;
        setVisible(false);
    }
    
    public final void actionPerformed(ActionEvent E) {
        if      (E.getActionCommand().equals("Ok")) save();
        else if (E.getActionCommand().equals("Cancel")) cancel();
    }
}
