/*
 * Lays out clickable JLabel tabs in a bar on the east side and shows the selected tab's component
 * in the center panel. tabComponents links each label to its component. selectTab looks the label
 * up by position, swaps the center content, and marks the chosen label opaque light gray while the
 * others become transparent. Each click handler keeps the index its tab had when added.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class TabbedPanel extends JPanel {
	private Component selectedComponent = null;
	private HashMap tabComponents = new HashMap(); // JLabel -> Component
    private Dimension tabSize = null;
	private Dimension tabBarSize = null;
	private JPanel contentPanel = new JPanel();
	private JPanel tabBar = new JPanel();
	public int selectedIndex = 0;
    public int tabCount = 0;
	public TabbedPanel(Dimension tabSize, Dimension tabBarSize) {
        this.contentPanel.setLayout(new java.awt.BorderLayout());
		this.tabSize = tabSize;
        this.tabBarSize = tabBarSize;
        tabBar.setLayout(new FlowLayout(FlowLayout.CENTER));
		tabBar.setPreferredSize(tabBarSize);
        this.setLayout(new java.awt.BorderLayout());
		add(tabBar, BorderLayout.EAST);
		add(contentPanel, BorderLayout.CENTER);  
	}
	
	public final void addTab(String label, Icon icon, Component component) {
		addTab(label, icon, component, null);
	}
	
    private void addTab(String label, Icon icon, Component component, String tx) {
		final CustomLabel l = new CustomLabel(true);
        l.setOpaque(true);
		l.setText(" "+label+" ");
        if (tabSize != null) l.setPreferredSize(tabSize);
        if (icon != null) l.setIcon(icon);
        if (tx != null) { l.setToolTipText(tx); }
        tabComponents.put(l, component);
        tabBar.add(l);
        tabBar.setPreferredSize(tabBarSize);
        // The first tab added is selected at once, so its component shows without a click.
        if (tabBar.getComponentCount() == 1) selectTab(0);
        // Fixed here and captured by the click listener below, so it must equal the label's
        // position in tabBar for clicks to select the right tab.
        final int index = tabBar.getComponentCount()-1;
		
        l.addMouseListener(new javax.swing.event.MouseInputAdapter() {
	        public final void mouseClicked(MouseEvent e) {
				selectTab(index);
	        }
	    });
        tabCount++;
	}
	
	public final void selectTab(int index) {
        // Indices past the last tab are ignored, but a negative index makes getComponent throw
        // ArrayIndexOutOfBoundsException.
        if (index >= tabBar.getComponentCount()) { return; }
        JLabel tab = (JLabel)tabBar.getComponent(index);
		this.selectedIndex = index;
		Component component = (Component)tabComponents.get(tab);
		if (component != null) {
	        if (selectedComponent != null) contentPanel.remove(selectedComponent);
	        this.selectedComponent = component;
            contentPanel.add(BorderLayout.CENTER, selectedComponent);
            contentPanel.revalidate();
			contentPanel.repaint();
			contentPanel.requestFocus();
		}
		Component[] tabs = tabBar.getComponents();
        // The labels are removed and re-added in the same order while each gets its opacity and
        // background, so positions and the captured indices stay valid.
        tabBar.removeAll();
        for (int i=0; i < tabs.length; i++) {
            if (tab.equals(tabs[i])) {
                ((JLabel)tabs[i]).setOpaque(true);
                tabs[i].setBackground(Color.LIGHT_GRAY);
            }
            else {
                ((JLabel)tabs[i]).setOpaque(false);
            }
            tabBar.add(tabs[i]);
		}
        tabBar.revalidate();
		tabBar.repaint();
	}
}
