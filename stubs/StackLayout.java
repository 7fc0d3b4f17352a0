/*
 * Stand-in for an outside layout manager that no package registry serves. It does only what
 * ProfileData.getInformationPanel needs: the components are stacked from top to bottom, each as
 * wide as the container and as high as it prefers.
 */

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class StackLayout implements LayoutManager {

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        Insets insets = parent.getInsets();
        Dimension size = new Dimension(0, 0);
        for (Component comp : parent.getComponents()) {
            Dimension d = comp.getPreferredSize();
            size.width = Math.max(size.width, d.width);
            size.height += d.height;
        }
        size.width += insets.left + insets.right;
        size.height += insets.top + insets.bottom;
        return size;
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        int width = parent.getWidth() - insets.left - insets.right;
        int y = insets.top;
        for (Component comp : parent.getComponents()) {
            int height = comp.getPreferredSize().height;
            comp.setBounds(insets.left, y, width, height);
            y += height;
        }
    }
}
