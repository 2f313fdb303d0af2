/*
 * Builds an Outlook-style tab panel with a vertical bar of toggle buttons in a scroll pane on the
 * west and a content panel in the center. The content panel shows one component at a time. addTab
 * creates a button for each component, records the pair in a map and wires the button to swap the
 * center component. The first tab added is shown at once. setSelectedIndex does the same swap by
 * position in the bar. The field currentComponent is shared by the button listeners and
 * setSelectedIndex, so each knows which component to remove before adding the next.
 */
package com.torsalor.datastudio.options;

import com.l2fprod.common.swing.JButtonBar;
import com.l2fprod.common.swing.plaf.blue.BlueishButtonBarUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

public class COutlookTabbedPane extends JPanel {
    private Component currentComponent = null;
    private HashMap componentsByButton = new HashMap();
    private Dimension buttonSize, barSize;
    private ButtonGroup buttonGroup = new ButtonGroup();
    private JButtonBar buttonBar = new JButtonBar(SwingConstants.VERTICAL);
    private JScrollPane scrollPane;
    private JPanel contentPanel = new JPanel();

    public COutlookTabbedPane(Dimension buttonsPrefSize) {
        super();
        contentPanel.setLayout(new BorderLayout());
        // Null falls back to 70x50 buttons; the bar is 10 px wider than a button, so the default
        // gives a bar 80 wide.
        buttonSize = (buttonsPrefSize != null) ? buttonsPrefSize : new Dimension(70, 50);
        barSize = new Dimension(((int) buttonSize.getWidth()) + 10, (int) buttonSize.getHeight());
        
        scrollPane = new JScrollPane(buttonBar);
        scrollPane.setPreferredSize(new Dimension(barSize.width + 5, -1));
        
        //Using a BlueishButtonBarUI 		
        buttonBar.setUI(new BlueishButtonBarUI());
        buttonBar.setLayout(new FlowLayout(FlowLayout.CENTER));
        buttonBar.setPreferredSize(barSize);
        
        setLayout(new BorderLayout());

        //adding components
        add(scrollPane, BorderLayout.WEST);
        add(contentPanel, BorderLayout.CENTER);
    }

    public void addTab(String name, Component c) {
        addTab(name, null, c, null);
    }

    public void addTab(String name, Icon icon, Component c) {
        addTab(name, icon, c, null);
    }

    public void addTab(String name, Icon icon, final Component c, String tooltip) {
        final JToggleButton button = new JToggleButton(name);
        button.setPreferredSize(buttonSize);
        buttonGroup.add(button);
        if (icon != null) {
            button.setIcon(icon);
        }
        if (tooltip != null) {
            button.setToolTipText(tooltip);
        }

        componentsByButton.put(button, c);
        button.addActionListener(new AbstractAction(name, icon) {
            public void actionPerformed(ActionEvent evt) {
                if (currentComponent != null) {
                    contentPanel.remove(currentComponent);
                }
                // The assignment records the new component before the panel relayouts, so the next
                // switch removes the right one.
                contentPanel.add(BorderLayout.CENTER, currentComponent = c);
                contentPanel.revalidate();
                contentPanel.repaint();
            }
        });
        // Only the first button added is selected and shown automatically; later tabs wait for a
        // click or setSelectedIndex.
        if (buttonGroup.getButtonCount() == 1) {
            button.setSelected(true);
            currentComponent = c;
            contentPanel.add(BorderLayout.CENTER, c);
            contentPanel.revalidate();
            contentPanel.repaint();
        }
        buttonBar.add(button);
        // Bar height grows by the button height plus 5 for each tab: three default tabs give
        // 3*(50+5)=165, and the scroll pane scrolls once this exceeds its visible height.
        barSize.setSize(barSize.width, buttonGroup.getButtonCount() * (buttonSize.height + 5));
        buttonBar.setPreferredSize(barSize);
    }

    public void setSelectedIndex(int index) {
        // setSelected does not fire an ActionEvent, so the listener will not run and the swap is
        // repeated below. The index counts the bar's children, which are the buttons in the order
        // they were added, and an out-of-range index throws ArrayIndexOutOfBoundsException.
        JToggleButton button = (JToggleButton) buttonBar.getComponent(index);
        button.setSelected(true);
        Component c = (Component) componentsByButton.get(button);
        if (c != null) {
            if (currentComponent != null) {
                contentPanel.remove(currentComponent);
            }
            currentComponent = c;
            contentPanel.add(BorderLayout.CENTER, c);
            contentPanel.revalidate();
            contentPanel.repaint();
        }
    }
}
