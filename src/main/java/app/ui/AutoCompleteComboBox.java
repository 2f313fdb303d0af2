/*
 * Turns an editable JComboBox into a type-ahead field. A custom document on the editor's text
 * field fires an "INSERT" event through changeSupport after each non-empty insertion, and the
 * listener on changeSupport matches the editor text against the model, then completes or restores
 * it. Matching first tries a case-insensitive exact match, then, in strict mode only, a
 * case-insensitive prefix match, and it leaves the completed tail selected so the next keystroke
 * overwrites it. The shared updating flag stops the listener's own setText calls, which insert
 * text again, from re-entering the matching. Key and mouse listeners on the editor open the popup
 * while typing and select all text after a click.
 */
package app.ui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public final class AutoCompleteComboBox extends JComboBox {
    /**
     * Carries the "INSERT" events from the editor document to the matching listener; setupEditor
     * wires both ends.
     */
    public PropertyChangeSupport changeSupport 
    = new PropertyChangeSupport(this);
    /**
     * When true, typed text that matches no item is completed by prefix or replaced by the last
     * match; when false, free text stays, and selectByText and selectItem may write unknown values
     * into the editor.
     */
    public boolean strict = true;
    /**
     * Re-entrancy guard: true while the matching listener runs, so the insertions caused by its
     * own setText calls are ignored.
     */
    public boolean updating = false;
    private String fallbackText = null;
    /**
     * Text of the item the listener last completed; strict mode falls back to it on a miss. It
     * starts empty, so a strict miss before any match empties the editor.
     */
    public String matchedText = "";
    /**
     * Holds a copy of matchedText, set alongside it on each match.
     */
    public JTextField shadowField = new JTextField();

    public AutoCompleteComboBox() {       
        setupEditor();      
    }
    
    public AutoCompleteComboBox(ComboBoxModel aModel) {
        super(aModel);
        setupEditor();
    }

    /**
     * Items are added after setupEditor, so the matching listener is already in place while the
     * model fills.
     */
    public AutoCompleteComboBox(String[] aValues) {
        super(new DefaultComboBoxModel());
        setupEditor();
        if (aValues != null) {
            addItems(aValues);
        }
    }

    public AutoCompleteComboBox(Object[] oValues) {
        super(new DefaultComboBoxModel());
        setupEditor();
        if (oValues != null) {
            addItems(oValues);            
        }        
    }

    public AutoCompleteComboBox(ArrayList aValues) {
        super(new DefaultComboBoxModel());
        setupEditor();
        if (aValues != null) {
            addItems(aValues);            
        }        
    }
    
    /**
     * Keeps JComboBox's default empty model; items must be added later through addItems or
     * addItem.
     */
    public AutoCompleteComboBox(boolean aStrict) {
        this.strict = aStrict;
        setupEditor();
    }

    public AutoCompleteComboBox(String[] aValues,boolean aStrict) {
        super(new DefaultComboBoxModel());
        this.strict = aStrict;
        setupEditor();
        if (aValues != null) {
            addItems(aValues);            
        }
    }

    public AutoCompleteComboBox(ArrayList aValues,boolean aStrict) {
        super(new DefaultComboBoxModel());
        this.strict = aStrict;
        setupEditor();
        if (aValues != null) {
            addItems(aValues);            
        }
    }

    /**
     * Adds each element in list order; a null list adds nothing.
     */
    public final void addItems(ArrayList aValues) {
        if (aValues != null) {
            for (int i=0;i<aValues.size();i++) {
                addItem(aValues.get(i));
            }
        }
    }
    
    /**
     * Callers must pass a non-null array; the constructors check for null before calling.
     */
    public final void addItems(Object[] oValues) {
        for (int i=0;i<oValues.length;i++) {
            addItem(oValues[i]);
        }        
    }

    /**
     * Select-all and focus are deferred with invokeLater, so they run after the current mouse
     * event has finished being handled rather than inside it.
     */
    private void selectEditorText() {
        Runnable doSelect = new Runnable() {
            public void run() {
                ComboBoxEditor oComboEditor = getEditor();
                JTextField txtField = (JTextField)oComboEditor.getEditorComponent();
                txtField.selectAll();
                txtField.requestFocus();
            }
        };
        SwingUtilities.invokeLater(doSelect);
    }

    /**
     * Editable mode is switched on first so that the editor's text field exists to hook; the
     * editor component is assumed to be a JTextField. Nothing is wired if the editor or its
     * component is null.
     */
    private void setupEditor() {       
        this.setEditable(true);        
        if (getEditor() != null) {
            JTextField txtField = (JTextField)getEditor().getEditorComponent();
            if (txtField != null) {
                setFont(txtField.getFont());
                // Replacing the document is what makes every insertion, whether typed, pasted or
                // from setText, reach the matching listener.
                txtField.setDocument(new PlainDocument() {
                    public void insertString(int aOffset, String aString, AttributeSet aAttrSet) 
                    throws BadLocationException {
                        // A null string is dropped without inserting or firing; an empty one is
                        // inserted but fires nothing.
                        if (aString == null) {
                            return;
                        }
                        super.insertString(aOffset,aString,aAttrSet);
                        if (aString.length() != 0) {
                            // The old and new values differ (false, true), so
                            // PropertyChangeSupport always delivers the event.
                            changeSupport.firePropertyChange("INSERT",false,true);
                        }
                    }
                });
                
                // possibly pop-up as user types
                txtField.addKeyListener(new KeyListener() {
                    public void keyPressed(KeyEvent e) {}   
                    public void keyTyped(KeyEvent e) {}                      
                    public void keyReleased(KeyEvent e) {
                        // Tab, Enter and Escape are skipped so moving focus, confirming or
                        // dismissing does not reopen the list.
                        if (e.getKeyCode() != KeyEvent.VK_TAB && e.getKeyCode() != KeyEvent.VK_ENTER && e.getKeyCode() != KeyEvent.VK_ESCAPE && !isPopupVisible()) {
                            // pop up the drop down list when user types
                            setPopupVisible(true); 
                        }                          
                    }
                });
                
                // ensure correct selection text for mouse events.
                MouseListener mListener = new MouseListener() {
                    public void mouseClicked(MouseEvent e) {}
                    public void mousePressed(MouseEvent e) {}
                    // The same listener is put on both the field and the combo box, so releasing
                    // the mouse on either selects all editor text.
                    public void mouseReleased(MouseEvent e) {
                        selectAllText(AutoCompleteComboBox.this);                        
                    }
                    public void mouseEntered(MouseEvent e) {}
                    public void mouseExited(MouseEvent e) {}
                };
                txtField.addMouseListener(mListener);
                addMouseListener(mListener);

                // listen for event triggers within the text field
                changeSupport.addPropertyChangeListener(new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent evt) {
                        // Events that arrive while updating is true come from this listener's own
                        // edits and are skipped.
                        if (!isUpdating(AutoCompleteComboBox.this)) {
                            if (!evt.getPropertyName().equals("INSERT")) {
                                return;
                            }                       
                            // Set before any setText or setSelectedIndex below, since those insert
                            // into the document and would otherwise run this matching again.
                            setUpdating(AutoCompleteComboBox.this, true);
                            boolean bFound = false;    
                            ComboBoxEditor oComboEditor = getEditor();
                            JTextField txtField 
                            = (JTextField)oComboEditor.getEditorComponent();
                            String sCurrentText = txtField.getText();
                            // match user input to list
                            ComboBoxModel oCurrentModel = getModel();
                            // Exact pass: equalsIgnoreCase needs equal lengths, so the selection
                            // set below is empty and the caret ends at the end of the text; only
                            // the item's casing is applied, so in non-strict mode typing "apple"
                            // becomes "Apple".
                            for (int i=0;i<oCurrentModel.getSize();i++) {
                                String sSelectedText 
                                = oCurrentModel.getElementAt(i).toString();
                                if (sSelectedText.
                                equalsIgnoreCase(sCurrentText)) {
                                    matchedText = sSelectedText;
                                    shadowField.setText(matchedText);
                                    setSelectedIndex(i);
                                    txtField.setText(sSelectedText);
                                    txtField.setSelectionStart(sCurrentText.length());
                                    txtField.setSelectionEnd(sSelectedText.length());
                                    bFound = true;
                                    break;
                                }                                
                            }
                            // in strict mode, fall back to a prefix match
                            if (!bFound && isStrict(AutoCompleteComboBox.this)) {
                                for (int i=0;i<oCurrentModel.getSize();i++) {
                                    String sSelectedText = oCurrentModel.getElementAt(i).toString();
                                    if (sSelectedText.toLowerCase().
                                    startsWith(sCurrentText.toLowerCase())) {
                                        matchedText = sSelectedText;
                                        shadowField.setText(matchedText);
                                        setSelectedIndex(i);
                                        txtField.setText(sSelectedText);
                                        txtField.setSelectionStart(sCurrentText.length());
                                        txtField.setSelectionEnd(sSelectedText.length());
                                        bFound = true;
                                        break;
                                    }
                                }
                            }
                            // In non-strict mode this listener leaves unmatched text as typed and
                            // does not touch the selection.
                            if (!bFound) {
                                if (isStrict(AutoCompleteComboBox.this)) {
                                    // restore the last matched text if no match found
                                    if (getFallbackText(AutoCompleteComboBox.this) == null) {
                                        selectByText(matchedText);
                                        txtField.setText(matchedText);
                                        txtField.setSelectionStart(0);
                                        txtField.setSelectionEnd(matchedText.length());
                                    } else {
                                        // Bad entry.  Use fail-safe fallback text
                                        selectByText(getFallbackText(AutoCompleteComboBox.this));
                                        txtField.setText(getFallbackText(AutoCompleteComboBox.this));
                                        txtField.setSelectionStart(0);
                                        txtField.setSelectionEnd(getFallbackText(AutoCompleteComboBox.this).length());
                                    }
                                }                                
                            }
                            // Cleared only at the end of the pass, after all of the listener's own
                            // edits have been made.
                            setUpdating(AutoCompleteComboBox.this, false);
                        }                            
                    }
                });   
            }
        }         
    }

    /**
     * Returns the selected item's toString, or null when nothing is selected.
     */
    public final String getSelectedText() {
        String sSelectedText = null;
        if (getSelectedItem() != null) {
            sSelectedText = getSelectedItem().toString();
        }
        return sSelectedText;
    }

    /**
     * Selects the first item whose toString equals the text, ignoring case; a null argument
     * changes nothing.
     */
    public final void selectByText(String aItemText) {
        if (aItemText == null) {
            return;
        }
        ComboBoxModel oComboModel = getModel();
        int iModelSize = oComboModel.getSize();
        for(int i=0;i<iModelSize;i++) {
            String sItemText = oComboModel.getElementAt(i).toString();
            if(aItemText.equalsIgnoreCase(sItemText)) {
                setSelectedIndex(i);
                return;
            }
        }
        // In non-strict mode unknown text goes into the editor and the current selection is kept;
        // the INSERT event this causes finds no exact match, so the text stays.
        if (getEditor() != null && !strict) {
            JTextField txtField = (JTextField)getEditor().getEditorComponent();
            if (txtField != null) {
                // selects new items, if allowed
                txtField.setText(aItemText);
                return;
            }            
        }
        // no match: clear the selection
        setSelectedIndex(-1);
    }

    /**
     * Follows the same flow as selectByText, but compares the items themselves with equals, and
     * when no item matches the editor gets the argument's toString.
     */
    public final void selectItem(Object aItem) {
        if (aItem == null) return;
        ComboBoxModel oComboModel = getModel();
        int iModelSize = oComboModel.getSize();
        for(int i=0;i<iModelSize;i++) {
            Object oItem = oComboModel.getElementAt(i);
            if(oItem.equals(aItem)) {
                setSelectedIndex(i);
                return;
            }
        }
        if (getEditor() != null && !strict) {
            JTextField txtField = (JTextField)getEditor().getEditorComponent();
            if (txtField != null) {
                // selects new items, if allowed
                txtField.setText(aItem.toString());
                return;
            }            
        }
        // no match: clear the selection
        setSelectedIndex(-1);
    }

    // registers the listener on the combo box and on its editor field
    public final synchronized void addKeyListenerWithEditor(KeyListener aListener) {
        // Keys typed into the editable field go to the text field's own listeners, so registering
        // on the combo box alone would miss them.
        super.addKeyListener(aListener);
        if (getEditor() != null) {
            JTextField txtField = (JTextField)getEditor().getEditorComponent();
            if (txtField != null) {
                txtField.addKeyListener(aListener);
            }
        }
    }
    
    /**
     * These static accessors take the combo box explicitly; the anonymous listeners in setupEditor
     * call them with AutoCompleteComboBox.this.
     */
    public static void selectAllText(AutoCompleteComboBox aComboBox) {
        aComboBox.selectEditorText();
    }

    public static boolean isUpdating(AutoCompleteComboBox aComboBox) {
        return aComboBox.updating;
    }

    /**
     * Returns the value just stored, not the previous one.
     */
    public static boolean setUpdating(AutoCompleteComboBox aComboBox,boolean aUpdating) {
        aComboBox.updating = aUpdating;
        return aUpdating;
    }

    public static boolean isStrict(AutoCompleteComboBox aComboBox) {
        return aComboBox.strict;
    }            

    /**
     * When this returns null, the strict miss path restores matchedText instead.
     */
    public static String getFallbackText(AutoCompleteComboBox aComboBox) {
        return aComboBox.fallbackText;
    }            
}
