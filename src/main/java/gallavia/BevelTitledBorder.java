/*
 * Draws a lowered bevel frame whose title is a Swing component rather than text. The constructors
 * choose the inner border. getBorderInsets reserves room for the title's preferred height, and
 * computeTitleRect places the title from those insets. paintBorder uses both to draw the frame,
 * blank the title area and ask the title component to repaint over it. This class only reads the
 * title component's preferred size and repaints it; it never adds or positions it.
 */
package gallavia;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class BevelTitledBorder extends TitledBorder{

    //////////////////////////////////////////////////////
    //                      CONSTRUCTORES
    //////////////////////////////////////////////////////

    public BevelTitledBorder (JComponent titleComponent)
    {
        this (null, titleComponent, TitledBorder.LEFT, TitledBorder.TOP);
    }
    
    public BevelTitledBorder (Border border)
    {
        this (border, null, TitledBorder.LEFT, TitledBorder.TOP);
    }
    
    public BevelTitledBorder (Border border, JComponent titleComponent)
    {
        this (border, titleComponent, TitledBorder.LEFT, TitledBorder.TOP);
    }
    
    public BevelTitledBorder (Border border, JComponent titleComponent, int titleJustification, int titlePosition)
    {
        // The superclass gets a lowered bevel with white highlights and two green-grey shadow
        // tones, and no title text, font or color, since titleComponent supplies the title.
        super (
        	BorderFactory.createBevelBorder(
                BevelBorder.LOWERED, 
                Color.white, 
                Color.white, 
                new Color(159, 170, 147), 
                new Color(111, 118, 102)),
            null,        
            titleJustification, 
            titlePosition, 
            null, 
            null
        );
        
        this.titleComponent = titleComponent;
        // A null argument keeps the bevel just handed to super, read back through getBorder; any
        // other border replaces it.
        if (border == null)
        {
        	this.border = super.getBorder ();
        }
        else
        {
        	this.border = border;
        }
    }

    //////////////////////////////////////////////////////
    //                      OPERACIONES
    //////////////////////////////////////////////////////
    
    public void paintBorder (Component component, Graphics graphics, int x, int y, int width, int height)
    {
        // Starts from the bounds shrunk by 2 pixels per side; the switch then moves the top or
        // bottom edge relative to the title.
        Rectangle borderRect = new Rectangle (x + 2, y + 2, width - 4, height - 4);
        Insets borderInsets = (border != null) ? border.getBorderInsets (component) : new Insets (0, 0, 0, 0);
        Rectangle boundsRect = new Rectangle (x, y, width, height);
        Insets insets = getBorderInsets (component);
        Rectangle tmpRect = computeTitleRect (boundsRect, insets);
 
        switch (titlePosition)
        {
        case TitledBorder.DEFAULT_POSITION:
        case TitledBorder.TOP:
                // With a 24-pixel top inset and a bevel top inset of 2, diff is 24/2 - 2 - 2 = 8.
                int diff = insets.top / 2 - borderInsets.top - 2;
                
                borderRect.y += diff;
                borderRect.height -= diff;
                break;
          
        case TitledBorder.ABOVE_TOP:
                diff = tmpRect.height + 2;

                borderRect.y += diff;
                borderRect.height -= diff;
                break;
        	
        case TitledBorder.BOTTOM:
                diff = insets.bottom / 2 - borderInsets.bottom - 2;
                borderRect.height -= diff;
                break;

        case TitledBorder.BELOW_BOTTOM:
                diff = tmpRect.height + 2;
                borderRect.height -= diff;
                break;

        default:
        }
        
        // Whatever the switch chose, the top edge is then set to 15 and the height shrinks by
        // another 15.
        borderRect.y = 15;
        borderRect.height -= 15;
        border.paintBorder (component, graphics, borderRect.x, borderRect.y, borderRect.width, borderRect.height);
        
        Color   color = graphics.getColor ();
        
        // Filling the title rectangle with the component's background erases the frame line under
        // the title; the saved color is restored afterwards.
        graphics.setColor(component.getBackground ());
        graphics.fillRect (tmpRect.x, tmpRect.y, tmpRect.width, tmpRect.height);
        graphics.setColor (color);
        if (titleComponent != null)
        {
            titleComponent.repaint ();
        }
    }

    /**
     * Fills and returns the passed Insets: 4 pixels plus the inner border's inset per side, then
     * the title height on its side. Example: a 20-pixel title at TOP over 2-pixel bevel insets
     * gives top 6 + (20 - 2) = 24, sides 6.
     */
    public Insets getBorderInsets (Component component, Insets insets)
    {
        Insets borderInsets = (border != null) ? border.getBorderInsets (component) : new Insets (0, 0, 0, 0);
        
        insets.top = 4 + borderInsets.top;
        insets.right = 4 + borderInsets.right;
        insets.bottom = 4 + borderInsets.bottom;
        insets.left = 4 + borderInsets.left;

        // With no component or title component, only the frame space is reserved.
        if (component == null || titleComponent == null)
        {
            return (insets);
        }
        
        int height = (titleComponent != null) ? titleComponent.getPreferredSize ().height : 0;

        switch (titlePosition)
        {
        case ABOVE_TOP:
                insets.top += height + 2;
                break;

        case DEFAULT_POSITION:
        case TOP:
                // At TOP the title straddles the frame line, so only its height beyond the inner
                // border's top inset is added.
                insets.top += Math.max(height, borderInsets.top) - borderInsets.top;
                break;

        case BELOW_TOP:
                insets.top += height + 2;
                break;

        case ABOVE_BOTTOM:
                insets.bottom += height + 2;
                break;

        case BOTTOM:
                insets.bottom += Math.max(height, borderInsets.bottom) - borderInsets.bottom;
                break;

        case BELOW_BOTTOM:
                insets.bottom += height + 2;
                break;

        default:
        }

        return (insets);
    }

    public JComponent getTitleComponent ()
    {
        return (titleComponent);
    }
    
    /**
     * Only stores the reference; the new size takes effect on the next insets or paint call.
     */
    public void setTitleComponent (JComponent component)
    {
        titleComponent = component;
    }

    /**
     * The result is relative to the origin, ignoring boundsRect.x and y. With the 24-pixel top
     * inset above, TOP gives y = 2 + (24 - 4 - 20) / 2 = 2.
     */
    public Rectangle computeTitleRect (Rectangle boundsRect, Insets insets)
    {
        Dimension size = (titleComponent != null) ? titleComponent.getPreferredSize() : new Dimension (0, 0);
        Rectangle  tmpRect = new Rectangle (0, 0, size.width, size.height);

        switch (titlePosition)
        {
        case TitledBorder.ABOVE_TOP:
                tmpRect.y = 2;
                break;

        case TitledBorder.DEFAULT_POSITION:
        case TitledBorder.TOP:
                tmpRect.y = 2 + (insets.top - 2 - 2 - size.height) / 2;
                break;

        case TitledBorder.BELOW_TOP:
                tmpRect.y = insets.top - size.height - 2;
                break;

        case TitledBorder.ABOVE_BOTTOM:
                tmpRect.y = boundsRect.height - insets.bottom + 2;
                break;

        case TitledBorder.BOTTOM:
                tmpRect.y = boundsRect.height - insets.bottom + 2 + (insets.bottom - 2 - 2 - size.height) / 2;
                break;

        case TitledBorder.BELOW_BOTTOM:
                tmpRect.y = boundsRect.height - size.height - 2;
                break;

        default:
        }

        switch (titleJustification)
        {
        case TitledBorder.LEFT:
        case TitledBorder.DEFAULT_JUSTIFICATION:
                // LEFT starts 5 pixels past the left inset, RIGHT mirrors that from the right
                // edge, and CENTER ignores insets.
                tmpRect.x = 5 + insets.left;
                break;

        case TitledBorder.RIGHT:
                tmpRect.x = boundsRect.width - insets.right - 5 - tmpRect.width;
                break;

        case TitledBorder.CENTER:
                tmpRect.x = (boundsRect.width - tmpRect.width) / 2;
                break;

        default:
        }

        return (tmpRect);
    }
    
    //////////////////////////////////////////////////////
    //                      ATRIBUTOS
    //////////////////////////////////////////////////////
    protected JComponent titleComponent;
}
