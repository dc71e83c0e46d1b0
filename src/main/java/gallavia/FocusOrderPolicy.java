/*
 * Replaces Swing's layout-based tab order with a fixed ring of components, found by walking
 * hard-coded child indices down from the focus-cycle root. getComponentAfter and
 * getComponentBefore rebuild the same references on every call. They then map the current
 * component to its neighbour in a ring that runs from three_0 through the seven_* fields, the two
 * tables and the six_* fields to three_6, then back to the start. The table stops are skipped when
 * their values are not positive, and a component outside the ring gets null. The container tree
 * must match these indices, or the casts and getComponent calls fail.
 */
package gallavia;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.LayoutFocusTraversalPolicy;

class FocusOrderPolicy extends LayoutFocusTraversalPolicy {
    /**
     * Walks child 0 of the root, then its child 1, then child 0 again to reach three, the panel
     * holding the first and last stops. Each nested index below picks one stop, so any change to
     * the panel layout shifts these lookups.
     */
    public Component getComponentAfter(Container aContainer, Component aComponent) {
        Component next = null;
        Container one = (Container) aContainer.getComponent(0);
        Container two = (Container) one.getComponent(1);
        Container three = (Container) two.getComponent(0);
        Component three_0 = three.getComponent(0);
        Component three_1_2 = ((Container) three.getComponent(1)).getComponent(2);
        Container five = (Container) three.getComponent(2);
        Container six = (Container) five.getComponent(0);
        Container seven = (Container) six.getComponent(1);
        Component seven_0 = seven.getComponent(0);
        Component seven_1 = seven.getComponent(1);
        Component seven_2 = seven.getComponent(2);
        Component six_2_2_0 = ((Container) ((Container) six.getComponent(2)).getComponent(2)).getComponent(0);
        Container eight = (Container) six.getComponent(6);
        Component Ptable = eight.getComponent(0);
        Component eight_1_0_0 = ((Container) ((Container) eight.getComponent(1)).getComponent(0)).getComponent(0);
        Component six_7 = six.getComponent(7);
        Component six_8 = six.getComponent(8);
        Component six_9 = six.getComponent(9);
        Component six_10 = six.getComponent(10);
        Container five_1 = (Container) five.getComponent(1);
        Component three_3 = three.getComponent(3);
        Component three_4 = three.getComponent(4);
        Component three_5 = three.getComponent(5);
        Component three_6 = three.getComponent(6);

        // Components are matched by equals. Any component that is not one of the listed stops
        // leaves next as null.
        if (aComponent.equals(three_0)) {
            next = three_1_2;
        } else if (aComponent.equals(three_1_2)) {
            next = seven_0;
        } else if (aComponent.equals(seven_0)) {
            next = seven_1;
        } else if (aComponent.equals(seven_1)) {
            next = seven_2;
        } else if (aComponent.equals(seven_2)) {
            next = six_2_2_0;
        } else if (aComponent.equals(six_2_2_0)) {
            // the tables are only visited when their value is positive
            if (((StateTable) Ptable).getState(0) > 0)
                next = Ptable;
            else
                next = six_7;
        } else if (aComponent.equals(Ptable)) {
            // From Ptable, focus reaches the second table only when its selected value is
            // positive; otherwise it jumps to six_7. Going forward, the second table can only be
            // entered through Ptable.
            if (((StateTable3) eight_1_0_0).getSelectedValue() > 0)
                next = eight_1_0_0;
            else
                next = six_7;
        } else if (aComponent.equals(eight_1_0_0)) {
            next = six_7;
        } else if (aComponent.equals(six_7)) {
            next = six_8;
        } else if (aComponent.equals(six_8)) {
            next = six_9;
        } else if (aComponent.equals(six_9)) {
            next = six_10;
        } else if (aComponent.equals(six_10)) {
            next = three_3;
        } else if (aComponent.equals(three_3)) {
            next = three_4;
        } else if (aComponent.equals(three_4)) {
            next = three_5;
        } else if (aComponent.equals(three_5)) {
            next = three_6;
        } else if (aComponent.equals(three_6)) {
            // three_6 wraps to three_0, which closes the forward ring. getLastComponent and
            // getFirstComponent return these same two ends.
            next = three_0;
        }
        return next;
    }

    /**
     * Mirrors getComponentAfter over the same lookups: each stop returns its forward predecessor.
     * Both maps must be edited together to keep Tab and Shift-Tab consistent.
     */
    public Component getComponentBefore(Container aContainer, Component aComponent) {
        Component next = null;
        Container one = (Container) aContainer.getComponent(0);
        Container two = (Container) one.getComponent(1);
        Container three = (Container) two.getComponent(0);
        Component three_0 = three.getComponent(0);
        Component three_1_2 = ((Container) three.getComponent(1)).getComponent(2);
        Container five = (Container) three.getComponent(2);
        Container six = (Container) five.getComponent(0);
        Container seven = (Container) six.getComponent(1);
        Component seven_0 = seven.getComponent(0);
        Component seven_1 = seven.getComponent(1);
        Component seven_2 = seven.getComponent(2);
        Component six_2_2_0 = ((Container) ((Container) six.getComponent(2)).getComponent(2)).getComponent(0);
        Container eight = (Container) six.getComponent(6);
        Component Ptable = eight.getComponent(0);
        Component eight_1_0_0 = ((Container) ((Container) eight.getComponent(1)).getComponent(0)).getComponent(0);
        Component six_7 = six.getComponent(7);
        Component six_8 = six.getComponent(8);
        Component six_9 = six.getComponent(9);
        Component six_10 = six.getComponent(10);
        Container five_1 = (Container) five.getComponent(1);
        Component three_3 = three.getComponent(3);
        Component three_4 = three.getComponent(4);
        Component three_5 = three.getComponent(5);
        Component three_6 = three.getComponent(6);

        if (aComponent.equals(three_0)) {
            next = three_6;
        } else if (aComponent.equals(three_1_2)) {
            next = three_0;
        } else if (aComponent.equals(seven_0)) {
            next = three_1_2;
        } else if (aComponent.equals(seven_1)) {
            next = seven_0;
        } else if (aComponent.equals(seven_2)) {
            next = seven_1;
        } else if (aComponent.equals(six_2_2_0)) {
            next = seven_2;
        } else if (aComponent.equals(Ptable)) {
            // Backward moves between the tables and six_2_2_0 are fixed. Only the step back from
            // six_7 tests the table values.
            next = six_2_2_0;
        } else if (aComponent.equals(eight_1_0_0)) {
            next = Ptable;
        } else if (aComponent.equals(six_7)) {
            // the tables are only visited when their value is positive
            if (((StateTable3) eight_1_0_0).getSelectedValue() > 0)
                next = eight_1_0_0;
            else if (((StateTable) Ptable).getState(0) > 0)
                next = Ptable;
            else
                next = six_2_2_0;
        } else if (aComponent.equals(six_8)) {
            next = six_7;
        } else if (aComponent.equals(six_9)) {
            next = six_8;
        } else if (aComponent.equals(six_10)) {
            next = six_9;
        } else if (aComponent.equals(three_3)) {
            next = six_10;
        } else if (aComponent.equals(three_4)) {
            next = three_3;
        } else if (aComponent.equals(three_5)) {
            next = three_4;
        } else if (aComponent.equals(three_6)) {
            next = three_5;
        }
        return next;
    }

    /**
     * Only prints the classes of the first two children of the root's child 0 to standard output
     * and returns null, so getInitialComponent falls back to the window.
     */
    public Component getDefaultComponent(Container aContainer) {
        Container one = (Container) aContainer.getComponent(0);
        System.out.println(one.getComponent(0).getClass());
        System.out.println(one.getComponent(1).getClass());
        return null;
    }

    /**
     * Follows the same 0, 1, 0 child path as the traversal methods and returns three_0, the start
     * of the ring.
     */
    public Component getFirstComponent(Container aContainer) {
        Container one = (Container) aContainer.getComponent(0);
        Container two = (Container) one.getComponent(1);
        Container three = (Container) two.getComponent(0);
        return three.getComponent(0);
    }

    /**
     * Returns child 6 of the same panel, three_6, whose forward successor wraps back to the first
     * component.
     */
    public Component getLastComponent(Container aContainer) {
        Container one = (Container) aContainer.getComponent(0);
        Container two = (Container) one.getComponent(1);
        Container three = (Container) two.getComponent(0);
        return three.getComponent(6);
    }

    /**
     * Since the default component is null, initial focus goes to the window when it is focusable
     * and is null otherwise.
     */
    public Component getInitialComponent(Window aWindow) {
        Component Default = getDefaultComponent(aWindow);

        if (Default == null && aWindow.isFocusableWindow()) {
            Default = aWindow;
        }
        return Default;
    }
}
