/*
 * Shows the given text in a scrolling, read-only area above a right-aligned Close button, inside a
 * ten-pixel margin; the Close button disposes the dialog and is also the root pane's default
 * button.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * Modal dialog that shows a block of text read-only, so the user can read and copy it, with a
 * Close button.
 */
public final class TextInfoDialog extends ResizableDialog
{
    public TextInfoDialog(Dialog owner, String text)
    {
        super(owner, "Information", 450, 300, true);
        JTextArea textArea = new JTextArea(text);
        textArea.setEditable(false);
        // Puts the caret at the start so the scroll pane opens on the first line of the text.
        textArea.setCaretPosition(0);
        JButton closeButton = new JButton("Close");
        closeButton.addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent actionevent)
            {
                dispose();
            }

        }
);
        JButton buttons[] = {
            closeButton
        };
        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(new JScrollPane(textArea), "Center");
        mainPanel.add(new ButtonPanel(buttons, ButtonPanel.ALIGN_RIGHT), "South");
        mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(mainPanel, "Center");
        // Pressing Enter in the dialog activates Close, which disposes it.
        getRootPane().setDefaultButton(closeButton);
    }
}
