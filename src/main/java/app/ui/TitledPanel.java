package app.ui;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 *
 * A panel with a titled border whose title is a component.
 *
 */

public class TitledPanel extends JPanel
{
    public ComponentTitledBorder border;

    public JComponent content;
    public JPanel body;

    // -- if enabled status should track the components enabled status, this
    // should be true. Otherwise, it should be false.

    public boolean syncEnabled;

    // -- custom listener for enabled state when syncEnabled is true
    public EnabledListener enabledListener;

    /**
     * Uses a placeholder label as the title component.
     */
    public TitledPanel()
    {
        this(new JLabel("Title"));
    }

    public TitledPanel(JComponent content)
    {
        this.content = content;
        border = new ComponentTitledBorder(new EtchedBorder(EtchedBorder.LOWERED), content);
        setBorder(border);

        body = new JPanel();

        // With no layout manager, doLayout places the title component and the body by hand.
        setLayout(null);
        add(content);
        add(body);

        syncEnabled = false;
        enabledListener = null;
    }

    @Override
    public Dimension getPreferredSize()
    {
        // A body without a layout gives a fixed 100 by 40 size.
        if (body.getLayout() == null)
        {
            return new Dimension(100, 40);
        }

        Insets i = getInsets();
        Dimension d = body.getLayout().preferredLayoutSize(body);

        // The width comes from the body alone. The height adds the title height, 10 pixels and the
        // top inset: a 200x100 body with a 20-pixel title and a 25 top inset gives 200x155.
        d.height += content.getPreferredSize().getHeight() + 10 + i.top;
        return d;
    }

    @Override
    public void doLayout()
    {
        Insets i = getInsets();
        Rectangle r = getBounds();

        Insets titleI = border.getBorderInsets(this);

        // Child bounds are relative to this panel, so the origin is zeroed.
        r.x = 0;
        r.y = 0;

        Rectangle titleR = border.getTitleRect(r, i);

        // -- centre the title component within the space above the border insets
        titleR.y += (i.top - titleI.top) / 2;

        content.setBounds(titleR);

        // The body fills the area inside the insets. A 300x200 panel with insets 20 top and 5
        // elsewhere gives a body at (5,20) sized 290x175.
        r.x += i.left;
        r.y += i.top;
        r.width -= (i.left + i.right);
        r.height -= (i.top + i.bottom);

        body.setBounds(r);
    }

    /**
     * The listener fires only when syncEnabled is true and a listener is set.
     */
    @Override
    public void setEnabled(boolean flag)
    {
        super.setEnabled(flag);
        if (this.syncEnabled && enabledListener != null)
        {
            enabledListener.enabledChanged(flag);
        }
    }

} // class TitledPanel
