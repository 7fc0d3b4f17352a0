/*
 * Stand-in for an outside layout manager that no package registry serves. It does only what
 * ProfileData.getInformationPanel needs: a component added with NEW_PARAGRAPH starts a new row,
 * one added with no constraint follows on the current row, and the first components of the rows
 * share one column width.
 */

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashSet;
import java.util.Set;

public class ParagraphLayout implements LayoutManager2 {

    public final static Object NEW_PARAGRAPH = "NEW_PARAGRAPH";

    private final static int GAP = 5;

    // The components that start a row.
    private Set<Component> paragraph_starts = new HashSet<Component>();

    public void addLayoutComponent(Component comp, Object constraints) {
        if (NEW_PARAGRAPH.equals(constraints)) {
            paragraph_starts.add(comp);
        }
    }

    public void addLayoutComponent(String name, Component comp) {
        addLayoutComponent(comp, name);
    }

    public void removeLayoutComponent(Component comp) {
        paragraph_starts.remove(comp);
    }

    /**
     * Places the components, or only measures them when place is false, and returns the size
     * they take.
     */
    private Dimension layout(Container parent, boolean place) {
        Insets insets = parent.getInsets();
        Component[] comps = parent.getComponents();

        // The width of the column that the first components of the rows share.
        int first_width = 0;
        for (int i = 0; i < comps.length; i++) {
            if (i == 0 || paragraph_starts.contains(comps[i])) {
                first_width = Math.max(first_width, comps[i].getPreferredSize().width);
            }
        }

        int width = 0;
        int y = insets.top;
        int x = insets.left;
        int row_height = 0;
        for (int i = 0; i < comps.length; i++) {
            Dimension d = comps[i].getPreferredSize();
            boolean row_start = i == 0 || paragraph_starts.contains(comps[i]);
            if (row_start) {
                y += row_height + ((i == 0) ? 0 : GAP);
                x = insets.left;
                row_height = 0;
            }
            if (place) {
                comps[i].setBounds(x, y, d.width, d.height);
            }
            x += (row_start ? first_width : d.width) + GAP;
            row_height = Math.max(row_height, d.height);
            width = Math.max(width, x - GAP);
        }

        return new Dimension(width + insets.right, y + row_height + insets.bottom);
    }

    public Dimension preferredLayoutSize(Container parent) {
        return layout(parent, false);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return layout(parent, false);
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void layoutContainer(Container parent) {
        layout(parent, true);
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    public void invalidateLayout(Container target) {
    }
}
